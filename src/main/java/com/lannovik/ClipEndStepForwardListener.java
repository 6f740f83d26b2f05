/*
 * Each accepted click updates clipEnd first, then seeks the player to it, then rebuilds both
 * offset strings and passes them to updateClipLabels. A refused click shows a toast naming the
 * failed bound and changes nothing. The duration check runs before the length check, so a click
 * failing both reports only the duration.
 */
package com.lannovik;

import android.view.View;

/**
 * Moves the clip end one second later, bounded by the video duration and by maxLoopDurationMillis.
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
        this.activity.animateControl(this.activity.tp1Secsbtn, this.activity.shortAnimDuration);
        if (this.activity.clipEnd + 1000 > this.activity.durationMC) {
            this.activity.toastMessage("Clip End Time should not be greater than video duration. (" + this.activity.formatTime(this.activity.durationMC) + ")");
        } else if ((this.activity.clipEnd + 1000) - this.activity.clipStart > this.activity.maxLoopDurationMillis) {
            this.activity.toastMessage("Pigos currently supports clip length of maximum 10 mins");
        } else {
            this.activity.clipEnd += 1000;
            this.activity.mediaPlayer.seekTo(this.activity.clipEnd);
            this.activity.clipStartOffsetStr = this.activity.formatTime(this.activity.clipStart);
            this.activity.clipEndOffsetStr = this.activity.formatTime(this.activity.clipEnd);
            // The label shows the new end followed by the player position.
            this.activity.videoDurationTimeTV.setText(this.activity.formatTime(this.activity.clipEnd) + "/" + this.activity.formatTime(this.activity.mediaPlayer.getCurrentPosition()));
            this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipStartOffsetStr, this.activity.clipEndOffsetStr);
        }
    }
}
