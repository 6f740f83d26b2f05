package com.lannovik;

import android.view.View;

/**
 * Moves the clip end five seconds earlier and seeks there, so the new last frame is shown.
 */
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
        this.activity.pulseView(this.activity.toMinusFiveButton, this.activity.shortAnimDuration);
        // 7000 is the 5000 ms step plus the 2000 ms minimum length. End 12000 with start 5500
        // gives 5000 < 5500, so the step is refused.
        if (this.activity.clipEndMs - 7000 < this.activity.clipStartMs) {
            this.activity.showToast("Clip should be at leaset 2 seconds long");
            return;
        }
        PigoVPMediaPlayer pigoVPMediaPlayer = this.activity;
        pigoVPMediaPlayer.clipEndMs -= 5000;
        this.activity.mediaPlayer.seekTo(this.activity.clipEndMs);
        this.activity.clipFromText = this.activity.formatTime(this.activity.clipStartMs);
        this.activity.clipToText = this.activity.formatTime(this.activity.clipEndMs);
        // The end label shows the clip end, a slash, then the player position read right after the
        // seek.
        this.activity.toTimeText.setText(new StringBuilder(String.valueOf(this.activity.formatTime(this.activity.clipEndMs))).append("/").append(this.activity.formatTime(this.activity.mediaPlayer.getCurrentPosition())).toString());
        this.activity.updateClipLabels(this.sourcePath, this.outputDir, this.outputName, this.activity.clipFromText, this.activity.clipToText);
    }
}
