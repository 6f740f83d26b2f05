/*
 * Moves the clip start 5 seconds earlier on each click, after two checks: the start may not fall
 * below 0, and the clip may not grow longer than maxLoopDurationMillis. On success it seeks to the
 * new start and refreshes the time text and the clip labels, passing the three stored paths.
 */
package com.lannovik;

import android.view.View;

class ClipStartJumpBackListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;
    private final String pathOne;
    private final String pathTwo;
    private final String pathThree;

    ClipStartJumpBackListener( PigoVPMediaPlayer player, String pathOne, String pathTwo, String pathThree ) {
        this.player = player;
        this.pathOne = pathOne;
        this.pathTwo = pathTwo;
        this.pathThree = pathThree;
    }

    @Override
    public void onClick( View view ) {
        player.animateIcon( player.fm5Secsbtn, player.shortAnimDuration );
        // Example: a clipStart of 3000 would become -2000, so the move is refused with a toast and
        // nothing changes.
        if ( player.clipStart - 5000 < 0 ) {
            player.toastMessage( "Clip Start Time should not be less than 0" );
        } else if ( player.clipEnd - ( player.clipStart - 5000 ) > player.maxLoopDurationMillis ) {
            player.toastMessage( "Pigos currently supports clip length of maximum 10 mins" );
        } else {
            player.clipStart -= 5000;
            player.mediaPlayer.seekTo( player.clipStart );
            // Both offset strings are reformatted before updateClipLabels reads them.
            player.clipStartOffsetStr = player.formatTime( player.clipStart );
            player.clipEndOffsetStr = player.formatTime( player.clipEnd );
            player.videoTimeTV.setText( player.formatTime( player.clipStart ) );
            player.updateClipLabels( pathOne, pathTwo, pathThree, player.clipStartOffsetStr, player.clipEndOffsetStr );
        }
    }
}
