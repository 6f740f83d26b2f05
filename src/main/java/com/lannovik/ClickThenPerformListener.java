/*
 * Pulses escButton on a click, then 300 ms later posts PerformClickRunnable, which clicks
 * editClipButton.
 */
package com.lannovik;

import android.view.View;

class ClickThenPerformListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    ClickThenPerformListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        // The pulse plays on escButton whichever view this listener is attached to.
        player.animateControl( player.escButton, player.shortAnimDuration );
        player.mHandler.postDelayed( new PerformClickRunnable( this ), 300 );
    }
}
