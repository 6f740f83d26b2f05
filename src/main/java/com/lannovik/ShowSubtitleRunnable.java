package com.lannovik;

import android.view.View;

class ShowSubtitleRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    ShowSubtitleRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        // Makes clipLoopInfoText visible when run.
        player.clipLoopInfoText.setVisibility( View.VISIBLE );
    }
}
