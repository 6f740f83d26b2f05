/*
 * Swaps the clip button to the end-clip icon 300 ms after a start is marked.
 */
package com.lannovik;

class ClipStartIconTask implements Runnable {
    final ClipButtonClickListener owner;

    ClipStartIconTask(final ClipButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.clipMarkButton.setImageResource(R.drawable.end_clip_blue);
    }
}
