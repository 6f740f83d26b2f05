/*
 * Accepts a picked subtitle file only when its path ends in .srt or .SRT. It then stores the path
 * on the player and starts a new SubtitleLoadTask; any other file gets a toast.
 */
package com.lannovik;

import com.lannovik.media.FileListener;
import java.io.File;

class SrtFileSelectedListener implements FileListener {

    final PigoVPMediaPlayer player;

    SrtFileSelectedListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void handleFile( File file ) {
        String fullPath;
        fullPath = file.toString();
        // Mixed case such as .Srt fails both checks and is rejected.
        if ( fullPath.endsWith( ".srt" ) || fullPath.endsWith( ".SRT" ) ) {
            player.subtitleFileFullPathStr = fullPath;
            // The new task is kept in subtitleLoadTaskField, replacing any earlier reference held
            // there.
            player.subtitleLoadTaskField = new SubtitleLoadTask( player );
            player.subtitleLoadTaskField.execute();
        } else {
            player.toastMessage( "Only '.srt' files are supported." );
        }
    }
}
