package com.lannovik;

import android.graphics.Color;
import android.view.View;

/**
 * Three-state button. The first press marks the loop start, the second marks the end and starts
 * looping, and a third press cancels.
 */
class LoopButtonListener implements View.OnClickListener {
    final PigoVPMediaPlayer activity;

    LoopButtonListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onClick(View view) {
        this.activity.bounceView(this.activity.shortLoopButton, this.activity.shortAnimDuration);
        if (!this.activity.isShortLoopActive) {
            if (this.activity.isShortLoop) {
                this.activity.isShortLoop = false;
                this.activity.isShortLoopActive = true;
                this.activity.loopEndMs = this.activity.mediaPlayer.getCurrentPosition();
                // The icon change is posted 300 ms later through progressHandler rather than set
                // at once.
                this.activity.progressHandler.postDelayed(new LoopActivateTask(this), 300);
                this.activity.clipLoopInfoText.setText("Loop:" + this.activity.formatTime(this.activity.loopStartMs) + "-" + this.activity.formatTime(this.activity.loopEndMs));
                this.activity.showToast("Loop started");
                // Message 4 starts the once-per-second check that jumps back to loopStartMs near
                // the loop end.
                this.activity.progressHandler.sendEmptyMessage(4);
                return;
            }
            this.activity.isShortLoop = true;
            // The whole-video loop and this loop are exclusive. performClick turns the whole-video
            // loop off through its own handler, and the button stays disabled until this loop is
            // cancelled.
            if (this.activity.isVideoLooping) {
                this.activity.showInfoTimedLong("Whole Video Loop Cancelled", Color.parseColor("#03a9f4"));
                this.activity.videoLoopButton.performClick();
            }
            this.activity.videoLoopButton.setEnabled(false);
            this.activity.videoLoopButton.setAlpha(0.5f);
            this.activity.loopStartMs = this.activity.mediaPlayer.getCurrentPosition();
            this.activity.progressHandler.postDelayed(new LoopStartMarkerTask(this), 300);
            this.activity.clipLoopInfoText.setVisibility(View.VISIBLE);
            this.activity.clipLoopInfoText.setText("Loop:" + this.activity.formatTime(this.activity.loopStartMs) + "-?");
            this.activity.showToast("Loop start marked");
            return;
        }
        // Cancelling zeroes both marks and re-enables the whole-video loop button.
        this.activity.isShortLoopActive = false;
        this.activity.loopStartMs = 0;
        this.activity.loopEndMs = 0;
        this.activity.videoLoopButton.setEnabled(true);
        this.activity.videoLoopButton.setAlpha(1.0f);
        this.activity.progressHandler.postDelayed(new LoopResetTask(this), 300);
        this.activity.clipLoopInfoText.setText("");
        this.activity.clipLoopInfoText.setVisibility(View.INVISIBLE);
        this.activity.showToast("Loop cancelled");
    }
}
