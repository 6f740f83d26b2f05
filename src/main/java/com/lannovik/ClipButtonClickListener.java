/*
 * Handles taps on the clip-mark button as a cycle over the player's shared fields. The first tap
 * records clipStart from the playback position. A valid second tap records clipEnd and sets
 * isClipCreated. A tap after that clears the clip. Before any of this, an active short loop or
 * whole-video loop is cancelled by simulating clicks on their buttons. The tasks posted on
 * mHandler swap the icon and set the related buttons 300 ms later.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;

class ClipButtonClickListener implements View.OnClickListener {
    /**
     * Player whose views, flags and clip times this listener reads and writes; the posted tasks
     * reach them through this field.
     */
    final PigoVPMediaPlayer player;

    ClipButtonClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public void onClick(View v) {
        player.animateIcon(player.clipMarkButton, player.shortAnimDuration);

        // Setting isLoopActive true before the simulated click makes the short-loop button's
        // handler run from an active-loop state, whether the loop was only half set or already
        // running.
        if (player.isLoopSettingStart || player.isLoopActive) {
            player.isLoopSettingStart = false;
            player.isLoopActive = true;

            player.showTimedSlowInfo("Loop Cancelled", Color.parseColor("#03a9f4"));
            player.shortLoopButton.performClick();
        }

        if (player.isVideoLooping) {
            player.showTimedSlowInfo("Whole Video Loop Cancelled", Color.parseColor("#03a9f4"));
            player.videoLoopButton.performClick();
        }

        // These are disabled on every tap, including taps rejected below. Only the reset tasks
        // enable them again, so after a too-short or too-long tap they stay off while the start
        // mark stays.
        player.shortLoopButton.setEnabled(false);
        player.shortLoopButton.setAlpha(0.5f);
        player.videoLoopButton.setEnabled(false);
        player.videoLoopButton.setAlpha(0.5f);

        if (!player.isClipCreated) {
            if (!player.isClipStartMarked) {
                player.isClipStartMarked = true;
                player.clipStart = player.mediaPlayer.getCurrentPosition();

                // isClipStartMarked changes now and the icon 300 ms later, so a tap in between already
                // counts as an end mark.
                player.mHandler.postDelayed(new ClipStartIconTask(this),
                        300L);
                player.clipInfoTV.setVisibility(View.VISIBLE);
                player.clipInfoTV.setText("Clip:" + player.formatTime(player.clipStart) + "-?");

                player.showLongToast("Clip Start Marked");

            } else if (player.mediaPlayer.getCurrentPosition() < player.clipStart) {
                // An end before the start cancels the whole clip instead of keeping the start
                // mark.
                player.clipStart = 0;
                player.clipEnd = 0;

                player.showLongToast("Clip End Time should be greater than "
                        + "Clip Start Time. Clip cancelled.");
                player.isClipStartMarked = false;
                player.mHandler.postDelayed(new ClipCancelResetTask(this), 300L);
                player.clipInfoTV.setText("");
                player.clipInfoTV.setVisibility(View.INVISIBLE);


            } else if (player.mediaPlayer.getCurrentPosition() < player.clipStart + 2000) {
                // The start mark is kept, so the user can tap again later. Example: with clipStart
                // 5000, a tap at 6500 lands here because 6500 < 7000; a tap at 7000 passes this
                // check.
                player.showLongToast("Clip should be atleast 2 seconds long");

            } else if (player.mediaPlayer.getCurrentPosition() > player.clipStart
                    +  player.maxLoopDurationMillis) {
                // The start mark is kept here too. The bound is clipStart plus
                // maxLoopDurationMillis, and a position exactly on that bound is accepted.
                player.showLongToast("Pigos currently supports clip length of maximum 10 mins");

            } else {
                player.isClipStartMarked = false;
                player.isClipCreated = true;
                player.clipEnd = player.mediaPlayer.getCurrentPosition();

                // ClipEndIconTask shows the drop icon and enables saving and editing only after
                // the delay.
                player.mHandler.postDelayed(new ClipEndIconTask(this),
                        300L);
                player.clipInfoTV.setText("Clip:"
                        + player.formatTime(player.clipStart) + "-"
                        + player.formatTime(player.clipEnd));

                player.showLongToast("Clip End Marked");
            }

        } else if (player.isClipCreated) {
            // A tap on a finished clip clears it and its times, and ClipCancelResetTask then
            // restores the icon and the button states.
            player.isClipCreated = false;
            player.mHandler.postDelayed(new ClipCancelResetTask(this),
                    300L);
            player.clipInfoTV.setText("");
            player.clipInfoTV.setVisibility(View.INVISIBLE);
            player.clipStart = 0;
            player.clipEnd = 0;

            player.showLongToast("Clip Cancelled");
        }
    }
}
