/*
 * Enters full-screen mode 300 ms after the toggle tap. It locks the screen, hides the filename
 * bar, both control rows and the lock button, then opens the clip-creation view and updates the
 * orientation. Subtitle state is saved first for ControlsShowTask.
 */
package com.lannovik;

import android.view.View;

class ControlsHideTask implements Runnable {
    final ControlsToggleClickListener owner;

    ControlsHideTask(final ControlsToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.lockScreen();
        owner.player.lockButton.setEnabled(false);
        owner.player.filenameLayout.setVisibility(View.INVISIBLE);
        owner.player.mainControls.setVisibility(View.INVISIBLE);
        owner.player.extraControls.setVisibility(View.INVISIBLE);
        owner.player.lockButton.setVisibility(View.INVISIBLE);

        if (owner.player.subtitlesEnabled) {
            owner.player.isSubtitleShown = true;
            owner.player.subtitlesEnabled = false;
        } else {
            owner.player.isSubtitleShown = false;
        }

        // Written on both branches, so ControlsShowTask never restores a value left over from an
        // earlier toggle.
        if (owner.player.displaySubtitleButton.getVisibility() == View.VISIBLE) {
            owner.player.subtitleButtonWasVisible = true;
            owner.player.displaySubtitleButton.setVisibility(View.INVISIBLE);
        } else {
            owner.player.subtitleButtonWasVisible = false;
        }

        owner.player.openClipCreationView();
        owner.player.setScreenOrientationOnDoubleTap();
    }
}
