/*
 * Posts the player's clip info text back into view; it holds only the player whose view it changes
 * when run.
 */
package com.lannovik;

import android.view.View;

class ShowClipInfoRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    ShowClipInfoRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        // Makes clipInfoTV visible when run.
        player.clipInfoTV.setVisibility( View.VISIBLE );
    }
}
