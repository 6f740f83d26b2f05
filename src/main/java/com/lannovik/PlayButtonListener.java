package com.lannovik;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
    final PigoVPMediaPlayer activity;

    PlayButtonListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onClick(View view) {
        this.activity.pulseView(this.activity.editReplayButton, this.activity.shortAnimDuration);
        // Replaying from the clip start clears the end-of-clip flag, so the play/pause button
        // works again.
        this.activity.isClipEnded = false;
        this.activity.mediaPlayer.seekTo(this.activity.clipStartMs);
        this.activity.mediaPlayer.start();
        this.activity.editPlayPauseView.setImageResource(R.drawable.circle_button_pause);
        this.activity.showInfoTimed("Playing", -1);
        // Removing before sending keeps a single pending message 5 driving the clip playback
        // updates.
        this.activity.progressHandler.removeMessages(5);
        this.activity.progressHandler.sendEmptyMessage(5);
    }
}
