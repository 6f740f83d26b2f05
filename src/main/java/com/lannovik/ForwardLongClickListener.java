package com.lannovik;

import android.view.View;

class ForwardLongClickListener implements View.OnLongClickListener {

    final PigoVPMediaPlayer player;

    ForwardLongClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public boolean onLongClick( View view ) {
        player.pulseView( player.fastForwardButton, player.shortAnimDuration );
        // Passes the long press to progressHandler as message 2. Returning true stops onClick from
        // also firing.
        player.progressHandler.sendMessage( player.progressHandler.obtainMessage( 2 ) );
        return true;
    }
}
