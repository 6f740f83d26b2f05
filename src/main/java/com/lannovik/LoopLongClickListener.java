/*
 * A long press on the short-loop button cancels a loop that is being set or is running. It clears
 * both flags and the loop times, enables the whole-video loop button, hides the label and resets
 * the icon later through LoopIconResetTask.
 */
package com.lannovik;

import android.view.View;

class LoopLongClickListener implements View.OnLongClickListener {
    final PigoVPMediaPlayer player;

    LoopLongClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public boolean onLongClick(View v) {
        if (player.isLoopSettingStart || player.isLoopActive) {

            player.animateIcon(player.shortLoopButton, player.shortAnimDuration);

            player.isLoopSettingStart = false;
            player.isLoopActive = false;
            player.loopStartMillis = 0;
            player.loopEndMillis = 0;
            player.videoLoopButton.setEnabled(true);
            player.videoLoopButton.setAlpha(1.0f);

            player.mHandler.postDelayed(new LoopIconResetTask(this),
                    300L);
            player.clipInfoTV.setText("");
            player.clipInfoTV.setVisibility(View.INVISIBLE);

            player.showLongToast("Loop cancelled");
        }
        // Returns true even when no loop existed, which consumes the long press.
        return true;
    }
}
