/*
 * Toggles looping of the whole video. It flips isVideoLooping, sets the media player's looping to
 * match, shows a toast, and posts a blue or white icon updater after shortAnimDuration, the same
 * length as the tap animation.
 */
package com.lannovik;

import android.view.View;

class WholeVideoLoopClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer player;

    WholeVideoLoopClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public void onClick(View v) {
        player.animateIcon(player.videoLoopButton, player.shortAnimDuration);

        if (!player.isVideoLooping) {
            player.isVideoLooping = true;
            player.mHandler.postDelayed(new LoopBlueIconUpdater(this), player.shortAnimDuration);
            player.mediaPlayer.setLooping(true);
            player.showLongToast("Whole video loop selected");
        } else {
            player.isVideoLooping = false;
            player.mHandler.postDelayed(new LoopWhiteIconUpdater(this), player.shortAnimDuration);
            player.mediaPlayer.setLooping(false);
            player.showLongToast("Whole video loop cancelled");
        }
    }
}
