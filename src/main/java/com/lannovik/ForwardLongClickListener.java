package com.lannovik;

import android.view.View;

class ForwardLongClickListener implements View.OnLongClickListener {

    final PigoVPMediaPlayer player;

    ForwardLongClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public boolean onLongClick( View view ) {
        player.animateControl( player.fastforwardButton, player.shortAnimDuration );
        // Passes the long press to mHandler as message 2. Returning true stops onClick from
        // also firing.
        player.mHandler.sendMessage( player.mHandler.obtainMessage( 2 ) );
        return true;
    }
}
