package com.lannovik;

import android.view.View;

class RewindLongClickListener implements View.OnLongClickListener {

    final PigoVPMediaPlayer player;

    RewindLongClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public boolean onLongClick( View view ) {
        player.animateControl( player.rewindButton, player.shortAnimDuration );
        // Passes the long press to mHandler as message 3. Returning true consumes it, so
        // onClick does not also fire.
        player.mHandler.sendMessage( player.mHandler.obtainMessage( 3 ) );
        return true;
    }
}
