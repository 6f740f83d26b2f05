package com.lannovik;

import android.view.View;

class HideClipInfoRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    HideClipInfoRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        // Hides clipInfoTV. INVISIBLE keeps its space in the layout.
        player.clipInfoTV.setVisibility( View.INVISIBLE );
    }
}
