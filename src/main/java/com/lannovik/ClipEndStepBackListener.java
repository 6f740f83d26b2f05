/*
 * Moves the clip end one second earlier, seeks there and refreshes the end/position label and the
 * clip labels. The move is refused with a toast when fewer than two seconds of clip would remain.
 */
package com.lannovik;

import android.view.View;

class ClipEndStepBackListener implements View.OnClickListener {
    private final String outputDir;
    private final String outputName;
    final PigoVPMediaPlayer activity;
    private final String sourcePath;

    ClipEndStepBackListener(PigoVPMediaPlayer pigoVPMediaPlayer, String sourcePath, String outputDir, String outputName) {
        this.activity = pigoVPMediaPlayer;
        this.sourcePath = sourcePath;
        this.outputDir = outputDir;
        this.outputName = outputName;
    }

    @Override
    public void onClick(View v) {
        this.activity.animateControl(this.activity.tm1Secsbtn, this.activity.shortAnimDuration);
        // Subtracting 3000 covers the 1000 ms step plus the 2000 ms minimum. With start 5000, end
        // 8000 is allowed and moves to 7000, while end 7999 is refused.
        if (this.activity.clipEnd - 3000 < this.activity.clipStart) {
            this.activity.toastMessage("Clip should be at leaset 2 seconds long");
            return;
        }
        this.activity.clipEnd -= 1000;
        this.activity.mediaPlayer.seekTo(this.activity.clipEnd);
        // clipStart is unchanged here, but its string is rebuilt too so both labels agree.
        this.activity.clipStartOffsetStr = this.activity.formatTime(this.activity.clipStart);
        this.activity.clipEndOffsetStr = this.activity.formatTime(this.activity.clipEnd);
        this.activity.videoDurationTimeTV.setText(this.activity.formatTime(this.activity.clipEnd) + "/" + this.activity.formatTime(this.activity.mediaPlayer.getCurrentPosition()));
        this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipStartOffsetStr, this.activity.clipEndOffsetStr);
    }
}
