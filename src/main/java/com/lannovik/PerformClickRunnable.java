/*
 * Clicks editClipButton from code; ClickThenPerformListener posts it 300 ms after its own click.
 */
package com.lannovik;

class PerformClickRunnable implements Runnable {

    final ClickThenPerformListener host;

    PerformClickRunnable( ClickThenPerformListener host ) {
        this.host = host;
    }

    @Override
    public void run() {
        host.player.editClipButton.performClick();
    }
}
