/*
 * Hides the volume value text and, unless the controls overlay is showing, the volume seek bar as
 * well.
 */
package com.lannovik;

import android.view.View;

class HideVolumeInfoRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    HideVolumeInfoRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        player.currentVolumeValueTV.setVisibility( View.INVISIBLE );
        // While controlsOverlayShown is true, the bar stays visible along with the overlay.
        if ( !player.controlsOverlayShown ) {
            player.volumeSeekBar.setVisibility( View.INVISIBLE );
        }
    }
}
