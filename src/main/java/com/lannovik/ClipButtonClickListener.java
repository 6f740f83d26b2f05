package com.lannovik;

import android.graphics.Color;
import android.view.View;

/**
 * The clip button cycles through three states: first tap marks the start, next valid tap marks the
 * end, tap on a marked clip cancels it.
 */
class ClipButtonClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer player;

    ClipButtonClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public void onClick(View v) {
        PigoVPMediaPlayer.animateButton(player, player.clipMarkButton, player.shortAnimDuration);

        // The flags are set before performClick, which runs the short loop button's handler
        // synchronously with them.
        if (player.isShortLoop || player.isShortLoopActive) {
            player.isShortLoop = false;
            player.isShortLoopActive = true;

            PigoVPMediaPlayer.showColoredMessage(player, "Loop Cancelled", Color.parseColor("#03a9f4"));
            player.shortLoopButton.performClick();
        }

        if (player.isVideoLooping) {
            PigoVPMediaPlayer.showColoredMessage(player, "Whole Video Loop Cancelled", Color.parseColor("#03a9f4"));
            player.videoLoopButton.performClick();
        }

        // Both loop buttons are disabled on every tap. A reset task re-enables them after a
        // cancel.
        player.shortLoopButton.setEnabled(false);
        player.shortLoopButton.setAlpha(0.5f);
        player.videoLoopButton.setEnabled(false);
        player.videoLoopButton.setAlpha(0.5f);

        if (!player.isClipMarked) {
            if (!player.isLoopSetting) {
                player.isLoopSetting = true;
                player.clipStartMs = player.mediaPlayer.getCurrentPosition();

                // isLoopSetting changes now and the icon 300 ms later, so a tap in between already
                // counts as an end mark.
                player.progressHandler.postDelayed(new ClipStartIconTask(this),
                        300L);
                player.clipLoopInfoText.setVisibility(View.VISIBLE);
                player.clipLoopInfoText.setText("Clip:" + player.formatTime(player.clipStartMs) + "-?");

                PigoVPMediaPlayer.showMessage(player, "Clip Start Marked");

            } else if (player.mediaPlayer.getCurrentPosition() < player.clipStartMs) {
                player.clipStartMs = 0;
                player.clipEndMs = 0;

                PigoVPMediaPlayer.showMessage(player, "Clip End Time should be greater than "
                        + "Clip Start Time. Clip cancelled.");
                player.isLoopSetting = false;
                player.clipMarkButton.setImageResource(R.drawable.start_clip);
                player.clipLoopInfoText.setText("");
                player.clipLoopInfoText.setVisibility(View.INVISIBLE);


            } else if (player.mediaPlayer.getCurrentPosition() < player.clipStartMs + 2000) {
                PigoVPMediaPlayer.showMessage(player, "Clip should be atleast 2 seconds long");

            } else if (player.mediaPlayer.getCurrentPosition() > player.clipStartMs
                    +  player.maxLoopMs) {
                PigoVPMediaPlayer.showMessage(player, "Pigos currently supports clip length of maximum 10 mins");

            } else {
                player.isLoopSetting = false;
                player.isClipMarked = true;
                player.clipEndMs = player.mediaPlayer.getCurrentPosition();

                player.progressHandler.postDelayed(new ClipEndIconTask(this),
                        300L);
                player.clipLoopInfoText.setText("Clip:"
                        + player.formatTime(player.clipStartMs) + "-"
                        + player.formatTime(player.clipEndMs));

                PigoVPMediaPlayer.showMessage(player, "Clip End Marked");
            }

        } else if (player.isClipMarked) {
            player.isClipMarked = false;
            player.progressHandler.postDelayed(new ClipCancelResetTask(this),
                    300L);
            player.clipLoopInfoText.setText("");
            player.clipLoopInfoText.setVisibility(View.INVISIBLE);
            player.clipStartMs = 0;
            player.clipEndMs = 0;

            PigoVPMediaPlayer.showMessage(player, "Clip Cancelled");
        }
    }
}
