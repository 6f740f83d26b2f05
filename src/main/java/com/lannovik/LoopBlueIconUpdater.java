/*
 * Sets videoLoopButton to the blue loop icon, reaching the player through the host listener's
 * player field.
 */
package com.lannovik;

class LoopBlueIconUpdater implements Runnable {

    final WholeVideoLoopClickListener host;

    LoopBlueIconUpdater( WholeVideoLoopClickListener host ) {
        this.host = host;
    }

    @Override
    public void run() {
        host.player.videoLoopButton.setImageResource( R.drawable.whole_video_loop_square2_blue_36dp );
    }
}
