/*
 * Runs 300 ms after a long-press cancel and makes the same view changes as ClipCancelResetTask. It
 * touches no clip fields, because the long-press listener has already cleared them.
 */
package com.lannovik;

class ClipLongPressResetTask implements Runnable {
    final ClipCancelLongClickListener owner;

    ClipLongPressResetTask(final ClipCancelLongClickListener owner) {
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
