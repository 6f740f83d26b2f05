/*
 * On each click, pulses the play/pause button and hands playback control to togglePlayPause.
 */
package com.lannovik;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    PlayPauseClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        player.animateControl( player.playPauseButton, player.shortAnimDuration );
        player.togglePlayPause();
    }
}
