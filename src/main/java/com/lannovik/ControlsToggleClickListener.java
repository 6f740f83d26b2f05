package com.lannovik;

import android.view.View;

/**
 * Switches between the normal controls and the clip edit screen.
 */
class ControlsToggleClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer player;

    ControlsToggleClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public void onClick(View v) {
        player.animateIcon(player.editClipButton, player.shortAnimDuration);

        // isFullScreen flips at once while the view changes 300 ms later. Quick taps queue both
        // tasks, which then run in order.
        if (!player.isFullScreen) {
            player.isFullScreen = true;
            player.mHandler.postDelayed(new ControlsHideTask(this),
                    300L);

        } else if (player.isFullScreen) {
            player.isFullScreen = false;
            player.mHandler.postDelayed(new ControlsShowTask(this),
                    300L);
        }
    }
}
