/*
 * Moves the clip start one second later, seeks the player there and refreshes the start label and
 * clip labels. The move is refused with a toast when less than two seconds of clip would remain.
 */
package com.lannovik;

import android.view.View;

class ClipStartStepForwardListener implements View.OnClickListener {
    private final String outputDir;
    private final String outputName;
    final PigoVPMediaPlayer activity;
    private final String sourcePath;

    ClipStartStepForwardListener(PigoVPMediaPlayer pigoVPMediaPlayer, String sourcePath, String outputDir, String outputName) {
        this.activity = pigoVPMediaPlayer;
        this.sourcePath = sourcePath;
        this.outputDir = outputDir;
        this.outputName = outputName;
    }

    @Override
    public void onClick(View v) {
        this.activity.animateControl(this.activity.fp1Secsbtn, this.activity.shortAnimDuration);
        // The check adds 1000 for the step plus 2000 for the minimum. With start 4000, end 7000
        // allows the move to 5000, while end 6999 is refused.
        if (this.activity.clipStart + 1000 + 2000 > this.activity.clipEnd) {
            this.activity.toastMessage("Clip should be at leaset 2 seconds long");
            return;
        }
        this.activity.clipStart += 1000;
        // The seek follows the state change so the player lands on the updated start.
        this.activity.mediaPlayer.seekTo(this.activity.clipStart);
        this.activity.clipStartOffsetStr = this.activity.formatTime(this.activity.clipStart);
        this.activity.clipEndOffsetStr = this.activity.formatTime(this.activity.clipEnd);
        this.activity.videoTimeTV.setText(this.activity.formatTime(this.activity.clipStart));
        this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipStartOffsetStr, this.activity.clipEndOffsetStr);
    }
}
