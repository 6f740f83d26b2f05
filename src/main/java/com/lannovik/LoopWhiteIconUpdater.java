/*
 * Sets videoLoopButton to the white loop icon, reaching the player through the host listener's
 * player field.
 */
package com.lannovik;

class LoopWhiteIconUpdater implements Runnable {

    final WholeVideoLoopClickListener host;

    LoopWhiteIconUpdater( WholeVideoLoopClickListener host ) {
        this.host = host;
    }

    @Override
    public void run() {
        host.player.videoLoopButton.setImageResource( R.drawable.whole_video_loop_square2_white_36dp );
    }
}
