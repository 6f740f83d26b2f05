/*
 * Toggles the player's screen lock on each click, first animating the lock button for the short
 * duration, then locking or unlocking according to the player's current isLocked flag.
 */
package com.lannovik;

import android.view.View;

class LockClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    LockClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        player.animateControl( player.lockButton, player.shortAnimDuration );

        if ( !player.isLocked )
            player.lockScreen();
        else
            player.unlockScreen();
    }
}
