/*
 * Handles the end of playback. If no clip start is marked and no clip has been created, it closes
 * the player, and when looping is on it restarts the same playlist entry in a new player activity.
 * Otherwise it shows the ending clip mark dialog.
 */
package com.lannovik;

import android.content.Intent;
import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final PigoVPMediaPlayer player;

    PlaybackCompletionListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onCompletion( MediaPlayer mediaPlayer ) {
        // isExiting is set before either branch, so it is also true while the clip dialog is
        // showing.
        player.isExiting = true;
        if ( !player.isClipStartMarked && !player.isClipCreated ) {
            player.actionBar.show();

            // Exits the screen
            player.finish();

            // Start the video from the beginning
            if ( player.isVideoLooping ) {
                // The new activity gets the playlist, position, loop flag and aspect ratio, so the
                // replay keeps the current ratio and keeps looping.
                Intent i = new Intent( player.mContext, PigoVPMediaPlayer.class );
                i.putExtra( "fileFullPathStrArr", player.playlistPaths );
                i.putExtra( "positionInt", player.playListLocation );
                i.putExtra( "isVideoLooping", player.isVideoLooping );
                i.putExtra( "aspectRatio", player.aspectRatio );
                // NO_HISTORY keeps the restarted player off the back stack once the user leaves
                // it.
                i.addFlags( i.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY );
                player.startActivity( i );
            }
        } else {
            player.showEndingClipMarkDialog();
        }
    }
}
