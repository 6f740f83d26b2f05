package com.lannovik;

import android.view.View;

class HideSeekOverlayRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    HideSeekOverlayRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        // Hides infoDisplayText. INVISIBLE keeps its space in the layout.
        player.infoDisplayText.setVisibility( View.INVISIBLE );
    }
}
