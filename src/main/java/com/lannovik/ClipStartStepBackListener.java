/*
 * Moves the clip start one second earlier, seeks the player there and refreshes the start label
 * and clip labels. Two bounds are checked in order: the start may not go below zero, and the
 * resulting length may not exceed maxLoopDurationMillis. Each failure shows its own toast.
 */
package com.lannovik;

import android.view.View;

class ClipStartStepBackListener implements View.OnClickListener {
    private final String outputDir;
    private final String outputName;
    final PigoVPMediaPlayer activity;
    private final String sourcePath;

    ClipStartStepBackListener(PigoVPMediaPlayer pigoVPMediaPlayer, String sourcePath, String outputDir, String outputName) {
        this.activity = pigoVPMediaPlayer;
        this.sourcePath = sourcePath;
        this.outputDir = outputDir;
        this.outputName = outputName;
    }

    @Override
    public void onClick(View v) {
        this.activity.animateControl(this.activity.fm1Secsbtn, this.activity.shortAnimDuration);
        // At clipStart 500 the step would give -500 and is refused, so a start under one second
        // cannot reach exactly zero with this button.
        if (this.activity.clipStart - 1000 < 0) {
            this.activity.toastMessage("Clip Start Time should not be less than 0");
            return;
        }
        // The length is checked as it would be after the step. A refused click leaves clipStart
        // unchanged.
        if (this.activity.clipEnd - (this.activity.clipStart - 1000) > this.activity.maxLoopDurationMillis) {
            this.activity.toastMessage("Pigos currently supports clip length of maximum 10 mins");
            return;
        }
        this.activity.clipStart -= 1000;
        this.activity.mediaPlayer.seekTo(this.activity.clipStart);
        // Both strings are rebuilt before updateClipLabels, which receives them as arguments.
        this.activity.clipStartOffsetStr = this.activity.formatTime(this.activity.clipStart);
        this.activity.clipEndOffsetStr = this.activity.formatTime(this.activity.clipEnd);
        this.activity.videoTimeTV.setText(this.activity.formatTime(this.activity.clipStart));
        this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipStartOffsetStr, this.activity.clipEndOffsetStr);
    }
}
