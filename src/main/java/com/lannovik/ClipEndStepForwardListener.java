package com.lannovik;

import android.view.View;

/**
 * Moves the clip end one second later, bounded by the video duration and by maxLoopMs.
 */
class ClipEndStepForwardListener implements View.OnClickListener {
    private final String outputDir;
    private final String outputName;
    final PigoVPMediaPlayer activity;
    private final String sourcePath;

    ClipEndStepForwardListener(PigoVPMediaPlayer pigoVPMediaPlayer, String sourcePath, String outputDir, String outputName) {
        this.activity = pigoVPMediaPlayer;
        this.sourcePath = sourcePath;
        this.outputDir = outputDir;
        this.outputName = outputName;
    }

    @Override
    public void onClick(View v) {
        this.activity.pulseView(this.activity.toPlusOneButton, this.activity.shortAnimDuration);
        // The duration check runs first, so its message wins when both limits apply. End 59500 in
        // a 60000 ms video gives 60500 > 60000, so the step is refused.
        if (this.activity.clipEndMs + 1000 > this.activity.durationMs) {
            this.activity.showToast("Clip End Time should not be greater than video duration. (" + this.activity.formatTime(this.activity.durationMs) + ")");
        } else if (this.activity.clipEndMs - this.activity.clipStartMs > this.activity.maxLoopMs) {
            this.activity.showToast("Pigos currently supports clip length of maximum 10 mins");
        } else {
            PigoVPMediaPlayer pigoVPMediaPlayer = this.activity;
            pigoVPMediaPlayer.clipEndMs += 1000;
            this.activity.mediaPlayer.seekTo(this.activity.clipEndMs);
            this.activity.clipFromText = this.activity.formatTime(this.activity.clipStartMs);
            this.activity.clipToText = this.activity.formatTime(this.activity.clipEndMs);
            this.activity.toTimeText.setText(new StringBuilder(String.valueOf(this.activity.formatTime(this.activity.clipEndMs))).append("/").append(this.activity.formatTime(this.activity.mediaPlayer.getCurrentPosition())).toString());
            this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipFromText, this.activity.clipToText);
        }
    }
}
