/*
 * Skips playback 5 seconds ahead on a click and shows the new position over the total duration as
 * white timed info.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;

class ForwardClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    ForwardClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        player.animateControl( player.fastforwardButton, player.shortAnimDuration );
        // While mediaPlayer is null only the button pulse happens.
        if ( player.mediaPlayer != null ) {
            int currentPos = player.mediaPlayer.getCurrentPosition();
            // Example: at 12000 ms the seek target is 17000 ms, and the info shows
            // formatTime(17000) over the formatted duration.
            int newPos = currentPos + 5000;
            if ( newPos < 0 ) newPos = 0;
            player.mediaPlayer.seekTo( newPos );
            player.updateProgress();
            player.showTimedInfo( player.formatTime( newPos ) + "/" + player.formatTime( player.mediaPlayer.getDuration() ), Color.WHITE );
        }
    }
}
