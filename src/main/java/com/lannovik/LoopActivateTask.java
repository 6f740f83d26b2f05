/*
 * Run on mHandler 300 ms after LoopButtonListener sets the loop end, it shows the looping icon and
 * enables saveClip and editClipButton at full opacity.
 */
package com.lannovik;

class LoopActivateTask implements Runnable {
    final LoopButtonListener listener;

    LoopActivateTask(LoopButtonListener loopButtonListener) {
        this.listener = loopButtonListener;
    }

    @Override
    public void run() {
        this.listener.activity.shortLoopButton.setImageResource(R.drawable.short_loop_looping_36dp);
        this.listener.activity.saveClip.setEnabled(true);
        this.listener.activity.saveClip.setAlpha(1.0f);
        this.listener.activity.editClipButton.setEnabled(true);
        this.listener.activity.editClipButton.setAlpha(1.0f);
    }
}
