package com.lannovik;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    PlayPauseClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        player.animateControl( player.lockButton, player.shortAnimDuration );

        // Locks the screen when unlocked and unlocks it when locked, based only on isLocked.
        if ( !player.isLocked )
            player.lockScreen();
        else
            player.unlockScreen();
    }
}
