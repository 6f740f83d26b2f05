package com.lannovik;

import android.view.View;

class HideSubtitleRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    HideSubtitleRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        // Hides clipLoopInfoText. INVISIBLE keeps its space in the layout.
        player.clipLoopInfoText.setVisibility( View.INVISIBLE );
    }
}
