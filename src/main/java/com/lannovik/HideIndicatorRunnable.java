/*
 * Hides volumeSeekBar with INVISIBLE, so it keeps its layout space; ShowIndicatorRunnable sets it
 * VISIBLE.
 */
package com.lannovik;

import android.view.View;

class HideIndicatorRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    HideIndicatorRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        player.volumeSeekBar.setVisibility( View.INVISIBLE );
    }
}
