/*
 * Makes volumeSeekBar VISIBLE; HideOverlayRunnable sets the same bar INVISIBLE again.
 */
package com.lannovik;

import android.view.View;

class ShowOverlayRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    ShowOverlayRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        player.volumeSeekBar.setVisibility( View.VISIBLE );
    }
}
