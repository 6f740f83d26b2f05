package com.lannovik;

import android.view.View;

/**
 * A long press drops a clip at either stage, start only or both ends marked.
 */
class ClipCancelLongClickListener implements View.OnLongClickListener {
    final PigoVPMediaPlayer player;

    ClipCancelLongClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public boolean onLongClick(View v) {
        if (player.isLoopSetting || player.isClipMarked) {
            PigoVPMediaPlayer.animateButton(player, player.clipMarkButton, player.shortAnimDuration);
            player.isLoopSetting = false;
            player.isClipMarked = false;
            player.clipStartMs = 0;
            player.clipEndMs = 0;

            // Bounds are zeroed now; the buttons reset 300 ms later.
            player.progressHandler.postDelayed(new ClipLongPressResetTask(this),
                    300L);
            player.clipLoopInfoText.setText("");
            player.clipLoopInfoText.setVisibility(View.INVISIBLE);

            PigoVPMediaPlayer.showMessage(player, "Clip Cancelled");
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
