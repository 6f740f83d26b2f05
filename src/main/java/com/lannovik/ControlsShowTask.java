/*
 * Leaves full-screen mode. It unlocks the screen, shows the controls again, removes the
 * clip-creation view and clears its reference, then restores subtitles and the subtitle button
 * from the flags ControlsHideTask saved.
 */
package com.lannovik;

import android.view.View;

class ControlsShowTask implements Runnable {
    final ControlsToggleClickListener owner;

    ControlsShowTask(final ControlsToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.unlockScreen();
        owner.player.lockButton.setEnabled(true);
        owner.player.lockButton.setVisibility(View.VISIBLE);
        owner.player.filenameLayout.setVisibility(View.VISIBLE);
        owner.player.mainControls.setVisibility(View.VISIBLE);
        owner.player.extraControls.setVisibility(View.VISIBLE);
        owner.player.videoSurfaceContainer.removeView(owner.player.clipCreationView);
        owner.player.clipCreationView = null;

        // This only turns subtitles back on; if they were off before hiding, subtitlesEnabled is
        // left as it is.
        if (owner.player.isSubtitleShown) {
            owner.player.subtitlesEnabled = true;
        }

        if (owner.player.subtitleButtonWasVisible) {
            owner.player.displaySubtitleButton.setVisibility(View.VISIBLE);
        } else {
            owner.player.displaySubtitleButton.setVisibility(View.INVISIBLE);
        }

        owner.player.setScreenOrientationOnDoubleTap();
    }
}
