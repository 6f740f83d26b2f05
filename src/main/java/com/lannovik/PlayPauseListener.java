package com.lannovik;

import android.view.View;

class PlayPauseListener implements View.OnClickListener {
    final PigoVPMediaPlayer activity;

    PlayPauseListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onClick(View v) {
        this.activity.pulseView(this.activity.editPlayPauseView, this.activity.shortAnimDuration);
        // Once the clip end is reached, this button only shows a toast. Replay goes through
        // PlayButtonListener, which resets isClipEnded.
        if (!this.activity.isClipEnded) {
            if (this.activity.mediaPlayer.isPlaying()) {
                this.activity.mediaPlayer.pause();
                this.activity.editPlayPauseView.setImageResource(R.drawable.circle_button_play);
                this.activity.showInfoTimed("Paused", -1);
            } else {
                this.activity.mediaPlayer.start();
                this.activity.editPlayPauseView.setImageResource(R.drawable.circle_button_pause);
                this.activity.showInfoTimed("Playing", -1);
            }
            // Restarts the message 5 tick after both play and pause. Removing first avoids two
            // ticks running at once.
            this.activity.progressHandler.removeMessages(5);
            this.activity.progressHandler.sendEmptyMessage(5);
            return;
        }
        this.activity.showToast("End of clip reached");
    }
}
