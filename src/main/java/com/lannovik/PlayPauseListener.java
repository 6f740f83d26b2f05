/*
 * Toggles the media player between playing and paused, switching the icon and showing a status
 * message. Either way it restarts the clip progress updates.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;

class PlayPauseListener implements View.OnClickListener {
    final PigoVPMediaPlayer activity;

    PlayPauseListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onClick(View v) {
        this.activity.animateControl(this.activity.editPlayPauseIV, this.activity.shortAnimDuration);
        // Once the clip end is reached, this button only shows a toast. Replay goes through
        // ClipReplayClickListener, which resets isVideoEnded.
        if (!this.activity.isVideoEnded) {
            // The player's own isPlaying state decides the branch, so the icon follows the player
            // rather than a stored flag.
            if (this.activity.mediaPlayer.isPlaying()) {
                this.activity.mediaPlayer.pause();
                this.activity.editPlayPauseIV.setImageResource(R.drawable.circle_button_play);
                this.activity.showTimedInfo("Paused", Color.WHITE);
            } else {
                this.activity.mediaPlayer.start();
                this.activity.editPlayPauseIV.setImageResource(R.drawable.circle_button_pause);
                this.activity.showTimedInfo("Playing", Color.WHITE);
            }
            // Removing and then sending message 5 keeps one progress chain. When paused, that
            // chain updates once and stops.
            this.activity.mHandler.removeMessages(5);
            this.activity.mHandler.sendEmptyMessage(5);
            return;
        }
        this.activity.toastMessage("End of clip reached");
    }
}
