/*
 * Runs a three-step short loop on shared activity flags. A first click marks the start at the
 * current position, a second click marks the end and activates looping, and a click while active
 * cancels it. Icon changes go through tasks posted on mHandler after 300 ms, and PlayerHandler's
 * message 4 does the jump back.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;

class LoopButtonListener implements View.OnClickListener {
    final PigoVPMediaPlayer activity;

    LoopButtonListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onClick(View view) {
        this.activity.animateIcon(this.activity.shortLoopButton, this.activity.shortAnimDuration);
        if (!this.activity.isLoopActive) {
            if (this.activity.isLoopSettingStart) {
                this.activity.isLoopSettingStart = false;
                this.activity.isLoopActive = true;
                // For example, a start marked at 12400 and this click at 20900 give a loop from
                // 12400 to 20900.
                this.activity.loopEndMillis = this.activity.mediaPlayer.getCurrentPosition();
                // The icon change is posted 300 ms later through mHandler rather than set
                // at once.
                this.activity.mHandler.postDelayed(new LoopActivateTask(this), 300);
                this.activity.clipInfoTV.setText("Loop:" + this.activity.formatTime(this.activity.loopStartMillis) + "-" + this.activity.formatTime(this.activity.loopEndMillis));
                this.activity.toastMessage("Loop started");
                // Message 4 starts the once-per-second check that jumps back to loopStartMillis near
                // the loop end.
                this.activity.mHandler.sendEmptyMessage(4);
                return;
            }
            this.activity.isLoopSettingStart = true;
            // Whole-video looping and the short loop are kept apart. If whole-video looping is on,
            // the video loop button's own click handler is run, and the button stays disabled
            // until cancel re-enables it.
            if (this.activity.isVideoLooping) {
                this.activity.showTimedSlowInfo("Whole Video Loop Cancelled", Color.parseColor("#03a9f4"));
                this.activity.videoLoopButton.performClick();
            }
            this.activity.videoLoopButton.setEnabled(false);
            this.activity.videoLoopButton.setAlpha(0.5f);
            this.activity.loopStartMillis = this.activity.mediaPlayer.getCurrentPosition();
            this.activity.mHandler.postDelayed(new LoopStartMarkerTask(this), 300);
            this.activity.clipInfoTV.setVisibility(View.VISIBLE);
            this.activity.clipInfoTV.setText("Loop:" + this.activity.formatTime(this.activity.loopStartMillis) + "-?");
            this.activity.toastMessage("Loop start marked");
            return;
        }
        // No message removal is needed here, because message 4 sees isLoopActive false on its next
        // run and stops reposting.
        this.activity.isLoopActive = false;
        this.activity.loopStartMillis = 0;
        this.activity.loopEndMillis = 0;
        this.activity.videoLoopButton.setEnabled(true);
        this.activity.videoLoopButton.setAlpha(1.0f);
        this.activity.mHandler.postDelayed(new LoopResetTask(this), 300);
        this.activity.clipInfoTV.setText("");
        this.activity.clipInfoTV.setVisibility(View.INVISIBLE);
        this.activity.toastMessage("Loop cancelled");
    }
}
