/*
 * Posted by LoopButtonListener on cancel, it puts back the idle short loop icon after 300 ms.
 */
package com.lannovik;

class LoopResetTask implements Runnable {
    final LoopButtonListener listener;

    LoopResetTask(LoopButtonListener loopButtonListener) {
        this.listener = loopButtonListener;
    }

    @Override
    public void run() {
        this.listener.activity.shortLoopButton.setImageResource(R.drawable.short_loop_36dp);
    }
}
