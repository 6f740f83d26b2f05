/*
 * A long press on the clip-mark button clears a marked start or a finished clip at once and hides
 * the label. ClipLongPressResetTask restores the icon and buttons 300 ms later.
 */
package com.lannovik;

import android.view.View;

class ClipCancelLongClickListener implements View.OnLongClickListener {
    final PigoVPMediaPlayer player;

    ClipCancelLongClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public boolean onLongClick(View v) {
        if (player.isClipStartMarked || player.isClipCreated) {
            player.animateIcon(player.clipMarkButton, player.shortAnimDuration);
            player.isClipStartMarked = false;
            player.isClipCreated = false;
            player.clipStart = 0;
            player.clipEnd = 0;

            player.mHandler.postDelayed(new ClipLongPressResetTask(this),
                    300L);
            player.clipInfoTV.setText("");
            player.clipInfoTV.setVisibility(View.INVISIBLE);

            player.showLongToast("Clip Cancelled");
        }
        // Returns true even when nothing was cleared, which consumes the long press.
        return true;
    }
}
