/*
 * Pulses editSaveClipButton, then posts ChainedClickRunnable so that escButton and saveClip are
 * clicked 300 ms later.
 */
package com.lannovik;

import android.view.View;

class PrimaryThenSecondaryClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    PrimaryThenSecondaryClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        // The pulse plays on editSaveClipButton whichever view was clicked.
        player.animateControl( player.editSaveClipButton, player.shortAnimDuration );
        // After 300 ms, escButton is clicked first, then saveClip.
        player.mHandler.postDelayed( new ChainedClickRunnable( this ), 300 );
    }
}
