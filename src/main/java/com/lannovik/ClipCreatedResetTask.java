/*
 * Clears all clip state 300 ms after a save tap. It zeroes the times, restores the start-clip
 * icon, hides the label, enables both loop buttons and disables save and edit.
 */
package com.lannovik;

import android.view.View;

class ClipCreatedResetTask implements Runnable {
    final ClipCreateClickListener owner;

    ClipCreatedResetTask(final ClipCreateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.clipStart = 0;
        owner.player.clipEnd = 0;
        owner.player.shortLoopButton.setEnabled(true);
        owner.player.shortLoopButton.setAlpha(1.0f);
        owner.player.videoLoopButton.setEnabled(true);
        owner.player.videoLoopButton.setAlpha(1.0f);
        owner.player.saveClip.setEnabled(false);
        owner.player.saveClip.setAlpha(0.5f);
        owner.player.editClipButton.setEnabled(false);
        owner.player.editClipButton.setAlpha(0.5f);
        // isClipStartMarked was already set false at the end mark, so the next clip-button tap
        // takes the start-mark branch.
        owner.player.isClipCreated = false;
        owner.player.clipMarkButton.setImageResource(R.drawable.start_clip);
        owner.player.clipInfoTV.setText("");
        owner.player.clipInfoTV.setVisibility(View.INVISIBLE);
    }
}
