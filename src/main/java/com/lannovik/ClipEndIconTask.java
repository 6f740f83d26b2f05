/*
 * Runs 300 ms after a valid end mark. It shows the drop-clip icon and enables the save and edit
 * buttons at full opacity.
 */
package com.lannovik;

class ClipEndIconTask implements Runnable {
    final ClipButtonClickListener owner;

    ClipEndIconTask(final ClipButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.clipMarkButton.setImageResource(R.drawable.drop_clip_blue);
        owner.player.saveClip.setEnabled(true);
        owner.player.saveClip.setAlpha(1.0f);
        owner.player.editClipButton.setEnabled(true);
        owner.player.editClipButton.setAlpha(1.0f);
    }
}
