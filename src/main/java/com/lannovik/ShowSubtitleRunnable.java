package com.lannovik;

import android.view.View;

class ShowSubtitleRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    ShowSubtitleRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        // Makes clipInfoTV visible when run.
        player.clipInfoTV.setVisibility( View.VISIBLE );
    }
}
