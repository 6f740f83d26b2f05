/*
 * Runs 300 ms after a tap cancels a clip. It restores the start-clip icon, enables both loop
 * buttons at full opacity, and disables save and edit at half opacity.
 */
package com.lannovik;

class ClipCancelResetTask implements Runnable {
    final ClipButtonClickListener owner;

    ClipCancelResetTask(final ClipButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.clipMarkButton.setImageResource(R.drawable.start_clip);
        owner.player.shortLoopButton.setEnabled(true);
        owner.player.shortLoopButton.setAlpha(1.0f);
        owner.player.videoLoopButton.setEnabled(true);
        owner.player.videoLoopButton.setAlpha(1.0f);
        owner.player.saveClip.setEnabled(false);
        owner.player.saveClip.setAlpha(0.5f);
        owner.player.editClipButton.setEnabled(false);
        owner.player.editClipButton.setAlpha(0.5f);
    }
}
