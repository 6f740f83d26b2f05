package com.lannovik;

import android.view.View;

class HideSubtitleRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    HideSubtitleRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        // Hides clipInfoTV. INVISIBLE keeps its space in the layout.
        player.clipInfoTV.setVisibility( View.INVISIBLE );
    }
}
