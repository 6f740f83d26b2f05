/*
 * Posted by LoopButtonListener 300 ms after the loop start is marked, it shows the start-marked
 * icon.
 */
package com.lannovik;

class LoopStartMarkerTask implements Runnable {
    final LoopButtonListener listener;

    LoopStartMarkerTask(LoopButtonListener loopButtonListener) {
        this.listener = loopButtonListener;
    }

    @Override
    public void run() {
        this.listener.activity.shortLoopButton.setImageResource(R.drawable.short_loop_start_36dp);
    }
}
