/*
 * Skips playback 5 seconds back on a click, clamped at 0, and shows the new position over the
 * duration as white timed info.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;

class RewindClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    RewindClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        player.animateControl( player.rewindButton, player.shortAnimDuration );

        if ( player.mediaPlayer != null ) {
            int currentPos = player.mediaPlayer.getCurrentPosition();
            int newPos = currentPos - 5000;
            // Example: at 3000 ms the target is 3000 - 5000 = -2000, which is raised to 0, so the
            // seek goes to the start.
            if ( newPos < 0 ) newPos = 0;
            player.mediaPlayer.seekTo( newPos );
            player.updateProgress();
            player.showTimedInfo( player.formatTime( newPos ) + "/" + player.formatTime( player.mediaPlayer.getDuration() ), Color.WHITE );
        }
    }
}
