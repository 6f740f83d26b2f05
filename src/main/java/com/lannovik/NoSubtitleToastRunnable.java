/*
 * Tells the user that no subtitle is set and opens the subtitle file chooser;
 * SubtitleClickListener posts it after shortAnimDuration.
 */
package com.lannovik;

class NoSubtitleToastRunnable implements Runnable {

    final SubtitleClickListener host;

    NoSubtitleToastRunnable( SubtitleClickListener host ) {
        this.host = host;
    }

    @Override
    public void run() {
        host.player.toastMessage( "No subtitle set\nSelect Subtitle" );
        host.player.chooseSubtitleFile();
    }
}
