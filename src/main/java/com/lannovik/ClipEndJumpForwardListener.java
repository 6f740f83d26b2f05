/*
 * Moves the clip end five seconds later, seeks to it and refreshes the labels. This happens only
 * when the new end stays within the video duration and the new length stays within
 * maxLoopDurationMillis. Each failed bound shows its own toast and leaves clipEnd unchanged.
 */
package com.lannovik;

import android.view.View;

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
        this.activity.animateControl(this.activity.tp5Secsbtn, this.activity.shortAnimDuration);
        // No partial step is taken near the end. With durationMC 60000 and clipEnd 57000, the
        // target 62000 exceeds the duration, so the click is refused rather than clamped.
        if (this.activity.clipEnd + 5000 > this.activity.durationMC) {
            this.activity.toastMessage("Clip End Time should not be greater than video duration. (" + this.activity.formatTime(this.activity.durationMC) + ")");
        } else if ((this.activity.clipEnd + 5000) - this.activity.clipStart > this.activity.maxLoopDurationMillis) {
            this.activity.toastMessage("Pigos currently supports clip length of maximum 10 mins");
        } else {
            this.activity.clipEnd += 5000;
            this.activity.mediaPlayer.seekTo(this.activity.clipEnd);
            // Both offset strings are rebuilt before updateClipLabels, which takes them as
            // arguments.
            this.activity.clipStartOffsetStr = this.activity.formatTime(this.activity.clipStart);
            this.activity.clipEndOffsetStr = this.activity.formatTime(this.activity.clipEnd);
            this.activity.videoDurationTimeTV.setText(this.activity.formatTime(this.activity.clipEnd) + "/" + this.activity.formatTime(this.activity.mediaPlayer.getCurrentPosition()));
            this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipStartOffsetStr, this.activity.clipEndOffsetStr);
        }
    }
}
