/*
 * Restores the short-loop button's default icon 300 ms after a long-press cancels a loop.
 */
package com.lannovik;

class LoopIconResetTask implements Runnable {
    final LoopLongClickListener owner;

    LoopIconResetTask(final LoopLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.shortLoopButton.setImageResource(R.drawable.short_loop_36dp);
    }
}
