package com.lannovik;

import android.view.View;

/**
 * A long press cancels a short loop.
 */
class LoopLongClickListener implements View.OnLongClickListener {
    final PigoVPMediaPlayer player;

    LoopLongClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public boolean onLongClick(View v) {
        // Zeroes the loop bounds and re-enables the whole-video loop.
        if (player.isShortLoop || player.isShortLoopActive) {

            PigoVPMediaPlayer.animateButton(player, player.shortLoopButton, player.shortAnimDuration);

            player.isShortLoop = false;
            player.isShortLoopActive = false;
            player.loopStartMs = 0;
            player.loopEndMs = 0;
            player.videoLoopButton.setEnabled(true);
            player.videoLoopButton.setAlpha(1.0f);

            // Flags change now; the icon follows 300 ms later.
            player.progressHandler.postDelayed(new LoopIconResetTask(this),
                    300L);
            player.clipLoopInfoText.setText("");
            player.clipLoopInfoText.setVisibility(View.INVISIBLE);

            PigoVPMediaPlayer.showMessage(player, "Loop cancelled");
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
