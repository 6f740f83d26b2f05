package com.lannovik;

class DelayedActionTask implements Runnable {
    final DelayedActionClickListener owner;

    DelayedActionTask(final DelayedActionClickListener owner) {
        this.owner = owner;
    }

    /**
     * Posted 300 ms after a tap on the help button.
     */
    @Override
    public void run() {
        owner.player.showHelpFragment();
    }
}
