/*
 * The delayed step of a help tap; it opens the player's help fragment.
 */
package com.lannovik;

class ShowHelpTask implements Runnable {
    final HelpClickListener owner;

    ShowHelpTask(final HelpClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.showHelpFragment();
    }
}
