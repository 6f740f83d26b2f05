/*
 * Seeks the player when the user drags the progress bar, cancels a short loop if the new position
 * falls outside it, and updates the time labels. During a drag it pauses PlayerHandler's message 1
 * progress ticks and restarts them on release.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final PigoVPMediaPlayer activity;

    SeekBarProgressListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (this.activity.mediaPlayer != null && fromUser) {
            // Progress is read as thousandths of the duration, so 250 on a 240000 ms video is
            // 60000 ms. The long cast keeps a one-hour video's 3600000 times 1000 from passing the
            // int limit.
            long newPosition = ((long) this.activity.mediaPlayer.getDuration() * progress) / 1000;
            this.activity.mediaPlayer.seekTo((int) newPosition);
            // A loop still being set is dropped only by seeking before its start. An active loop
            // is dropped by seeking before its start or after its end.
            if (this.activity.isLoopSettingStart && newPosition < this.activity.loopStartMillis) {
                this.activity.shortLoopButton.setImageResource(R.drawable.short_loop_36dp);
                this.activity.clipInfoTV.setText("");
                this.activity.clipInfoTV.setVisibility(View.INVISIBLE);
                this.activity.isLoopSettingStart = false;
                this.activity.toastMessage("Loop cancelled");
            }
            if (this.activity.isLoopActive && (newPosition < this.activity.loopStartMillis || newPosition > this.activity.loopEndMillis)) {
                this.activity.shortLoopButton.setImageResource(R.drawable.short_loop_36dp);
                this.activity.clipInfoTV.setText("");
                this.activity.clipInfoTV.setVisibility(View.INVISIBLE);
                this.activity.isLoopSettingStart = false;
                this.activity.isLoopActive = false;
                this.activity.toastMessage("Loop cancelled");
            }
            this.activity.showTimedInfo(this.activity.formatTime(newPosition) + "/" + this.activity.formatTime(this.activity.durationMC), Color.WHITE);
            if (this.activity.currentTimeTV != null) {
                this.activity.currentTimeTV.setText(this.activity.formatTime(newPosition));
            }
            if (this.activity.totalTimeTV != null) {
                this.activity.totalTimeTV.setText(this.activity.formatTime(this.activity.durationMC - newPosition) + "/" + this.activity.formatTime(this.activity.durationMC));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        this.activity.mDragging = true;
        // Removing message 1 stops progress ticks from moving the bar under the finger;
        // onStopTrackingTouch sends it again.
        this.activity.mHandler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        this.activity.mDragging = false;
        this.activity.updateProgress();
        this.activity.mHandler.sendEmptyMessage(1);
    }
}
