package com.lannovik;

import android.view.View;

/**
 * Moves the clip end five seconds later, with the same two bounds as the one-second step.
 */
class ClipEndJumpForwardListener implements View.OnClickListener {
    private final String outputDir;
    private final String outputName;
    final PigoVPMediaPlayer activity;
    private final String sourcePath;

    ClipEndJumpForwardListener(PigoVPMediaPlayer pigoVPMediaPlayer, String sourcePath, String outputDir, String outputName) {
        this.activity = pigoVPMediaPlayer;
        this.sourcePath = sourcePath;
        this.outputDir = outputDir;
        this.outputName = outputName;
    }

    @Override
    public void onClick(View v) {
        this.activity.pulseView(this.activity.toPlusFiveButton, this.activity.shortAnimDuration);
        // End 57000 in a 60000 ms video gives 62000 > 60000. The jump is refused rather than
        // clamped to the duration.
        if (this.activity.clipEndMs + 5000 > this.activity.durationMs) {
            this.activity.showToast("Clip End Time should not be greater than video duration. (" + this.activity.formatTime(this.activity.durationMs) + ")");
        } else if ((this.activity.clipEndMs + 4000) - this.activity.clipStartMs > this.activity.maxLoopMs) {
            this.activity.showToast("Pigos currently supports clip length of maximum 10 mins");
        } else {
            PigoVPMediaPlayer pigoVPMediaPlayer = this.activity;
            pigoVPMediaPlayer.clipEndMs += 5000;
            this.activity.mediaPlayer.seekTo(this.activity.clipEndMs);
            this.activity.clipFromText = this.activity.formatTime(this.activity.clipStartMs);
            this.activity.clipToText = this.activity.formatTime(this.activity.clipEndMs);
            // Same label format as the other end buttons: clip end, a slash, then the position
            // read right after the seek.
            this.activity.toTimeText.setText(new StringBuilder(String.valueOf(this.activity.formatTime(this.activity.clipEndMs))).append("/").append(this.activity.formatTime(this.activity.mediaPlayer.getCurrentPosition())).toString());
            this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipFromText, this.activity.clipToText);
        }
    }
}
