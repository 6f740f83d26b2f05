package com.lannovik;

import android.view.View;

class WholeVideoLoopClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer player;

    WholeVideoLoopClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    /**
     * Toggles MediaPlayer looping together with isVideoLooping.
     */
    @Override
    public void onClick(View v) {
        PigoVPMediaPlayer.animateButton(player, player.videoLoopButton, player.shortAnimDuration);

        if (!player.isVideoLooping) {
            player.isVideoLooping = true;
            // Looping changes at once; the icon follows after shortAnimDuration.
            player.progressHandler.postDelayed(new LoopBlueIconUpdater(this), player.shortAnimDuration);
            player.mediaPlayer.setLooping(true);
            PigoVPMediaPlayer.showMessage(player, "Whole video loop selected");
        } else {
            player.isVideoLooping = false;
            player.progressHandler.postDelayed(new LoopWhiteIconUpdater(this), player.shortAnimDuration);
            player.mediaPlayer.setLooping(false);
            PigoVPMediaPlayer.showMessage(player, "Whole video loop cancelled");
        }
    }
}
