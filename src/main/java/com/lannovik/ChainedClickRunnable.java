/*
 * Clicks escButton and then saveClip, in that order; PrimaryThenSecondaryClickListener posts it
 * 300 ms after its own click.
 */
package com.lannovik;

class ChainedClickRunnable implements Runnable {

    final PrimaryThenSecondaryClickListener host;

    ChainedClickRunnable( PrimaryThenSecondaryClickListener host ) {
        this.host = host;
    }

    @Override
    public void run() {
        host.player.escButton.performClick();
        host.player.saveClip.performClick();
    }
}
