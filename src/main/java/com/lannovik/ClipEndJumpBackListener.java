/*
 * Moves the clip end five seconds earlier in the activity's shared clip state, seeks the player
 * there and refreshes the time label and clip labels. The move is refused with a toast when it
 * would leave less than two seconds of clip.
 */
package com.lannovik;

import android.view.View;

class ClipEndJumpBackListener implements View.OnClickListener {
    private final String outputDir;
    private final String outputName;
    final PigoVPMediaPlayer activity;
    private final String sourcePath;

    ClipEndJumpBackListener(PigoVPMediaPlayer pigoVPMediaPlayer, String sourcePath, String outputDir, String outputName) {
        this.activity = pigoVPMediaPlayer;
        this.sourcePath = sourcePath;
        this.outputDir = outputDir;
        this.outputName = outputName;
    }

    @Override
    public void onClick(View v) {
        this.activity.animateControl(this.activity.tm5Secsbtn, this.activity.shortAnimDuration);
        // Subtracting 7000 ensures 2000 ms remain after the 5000 ms step. With start 10000, end
        // 17000 is allowed and moves to 12000, while end 16999 is refused.
        if (this.activity.clipEnd - 7000 < this.activity.clipStart) {
            this.activity.toastMessage("Clip should be at leaset 2 seconds long");
            return;
        }
        this.activity.clipEnd -= 5000;
        this.activity.mediaPlayer.seekTo(this.activity.clipEnd);
        this.activity.clipStartOffsetStr = this.activity.formatTime(this.activity.clipStart);
        this.activity.clipEndOffsetStr = this.activity.formatTime(this.activity.clipEnd);
        this.activity.videoDurationTimeTV.setText(this.activity.formatTime(this.activity.clipEnd) + "/" + this.activity.formatTime(this.activity.mediaPlayer.getCurrentPosition()));
        this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipStartOffsetStr, this.activity.clipEndOffsetStr);
    }
}
