package com.lannovik;

import android.view.View;
import android.widget.SeekBar;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final PigoVPMediaPlayer activity;

    SeekBarProgressListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags cause a seek. Progress set from code is ignored, so the periodic
        // progress updates never trigger seeks.
        if (this.activity.mediaPlayer != null && fromUser) {
            // Progress is read as thousandths of the duration and multiplied as long to avoid int
            // overflow. 120000 ms at progress 250 gives 30000 ms.
            long newPosition = (((long) this.activity.mediaPlayer.getDuration()) * ((long) progress)) / 1000;
            this.activity.mediaPlayer.seekTo((int) newPosition);
            // A loop that has a start mark but no end yet is dropped when the user seeks before
            // its start point.
            if (this.activity.isShortLoop && newPosition < this.activity.loopStartMs) {
                this.activity.shortLoopButton.setImageResource(R.drawable.short_loop_36dp);
                this.activity.clipLoopInfoText.setText("");
                this.activity.clipLoopInfoText.setVisibility(View.INVISIBLE);
                this.activity.isShortLoop = false;
                this.activity.showToast("Loop cancelled");
            }
            // An active loop is dropped when the seek leaves the loop range in either direction.
            if (this.activity.isShortLoopActive && (newPosition < this.activity.loopStartMs || newPosition > this.activity.loopEndMs)) {
                this.activity.shortLoopButton.setImageResource(R.drawable.short_loop_36dp);
                this.activity.clipLoopInfoText.setText("");
                this.activity.clipLoopInfoText.setVisibility(View.INVISIBLE);
                this.activity.isShortLoop = false;
                this.activity.isShortLoopActive = false;
                this.activity.showToast("Loop cancelled");
            }
            this.activity.showInfoTimed(this.activity.formatTime(newPosition) + "/" + this.activity.formatTime(this.activity.durationMs), -1);
            if (this.activity.currentVideoTimeText != null) {
                this.activity.currentVideoTimeText.setText(this.activity.formatTime((int) newPosition));
            }
            if (this.activity.totalRemainingTimeText != null) {
                this.activity.totalRemainingTimeText.setText(new StringBuilder(String.valueOf(this.activity.formatTime(((long) this.activity.durationMs) - newPosition))).append("/").append(this.activity.formatTime(this.activity.durationMs)).toString());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Stops the message 1 progress tick while dragging, so it does not move the thumb under
        // the finger.
        this.activity.isSeeking = true;
        this.activity.progressHandler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        this.activity.isSeeking = false;
        // Refreshes once at release, then restarts the tick.
        this.activity.updateProgress();
        this.activity.progressHandler.sendEmptyMessage(1);
    }
}
