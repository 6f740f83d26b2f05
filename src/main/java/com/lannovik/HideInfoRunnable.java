package com.lannovik;

import android.view.View;

class HideInfoRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    HideInfoRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        // Hides infoTV. INVISIBLE keeps its space in the layout.
        player.infoTV.setVisibility( View.INVISIBLE );
    }
}
