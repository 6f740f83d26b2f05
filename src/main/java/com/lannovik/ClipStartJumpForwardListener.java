/*
 * Moves the clip start five seconds later, seeks the player there and refreshes the start label
 * and clip labels. The move is refused with a toast if the clip would drop below two seconds.
 */
package com.lannovik;

import android.view.View;

class ClipStartJumpForwardListener implements View.OnClickListener {
    private final String outputDir;
    private final String outputName;
    final PigoVPMediaPlayer activity;
    private final String sourcePath;

    ClipStartJumpForwardListener(PigoVPMediaPlayer pigoVPMediaPlayer, String sourcePath, String outputDir, String outputName) {
        this.activity = pigoVPMediaPlayer;
        this.sourcePath = sourcePath;
        this.outputDir = outputDir;
        this.outputName = outputName;
    }

    @Override
    public void onClick(View v) {
        this.activity.animateControl(this.activity.fp5Secsbtn, this.activity.shortAnimDuration);
        // The check adds 5000 for the step plus 2000 for the minimum. With start 3000 and end
        // 10000 the sum is not greater, so the start moves to 8000; end 9999 is refused.
        if (this.activity.clipStart + 5000 + 2000 > this.activity.clipEnd) {
            this.activity.toastMessage("Clip should be at leaset 2 seconds long");
            return;
        }
        this.activity.clipStart += 5000;
        this.activity.mediaPlayer.seekTo(this.activity.clipStart);
        this.activity.clipStartOffsetStr = this.activity.formatTime(this.activity.clipStart);
        this.activity.clipEndOffsetStr = this.activity.formatTime(this.activity.clipEnd);
        // Only the start label changes here; the clip end is untouched.
        this.activity.videoTimeTV.setText(this.activity.formatTime(this.activity.clipStart));
        this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipStartOffsetStr, this.activity.clipEndOffsetStr);
    }
}
