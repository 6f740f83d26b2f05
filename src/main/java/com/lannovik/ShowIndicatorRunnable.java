/*
 * Makes volumeSeekBar VISIBLE; HideIndicatorRunnable sets the same bar INVISIBLE again.
 */
package com.lannovik;

import android.view.View;

class ShowIndicatorRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    ShowIndicatorRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        player.volumeSeekBar.setVisibility( View.VISIBLE );
    }
}
