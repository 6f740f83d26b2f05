/*
 * Restarts playback from clipStart, sets the pause icon and restarts the clip progress updates. It
 * also clears isVideoEnded so PlayPauseListener acts again.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;

class ClipReplayClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer activity;

    ClipReplayClickListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onClick(View view) {
        this.activity.animateControl(this.activity.replayBtn, this.activity.shortAnimDuration);
        this.activity.isVideoEnded = false;
        this.activity.mediaPlayer.seekTo(this.activity.clipStart);
        this.activity.mediaPlayer.start();
        this.activity.editPlayPauseIV.setImageResource(R.drawable.circle_button_pause);
        this.activity.showTimedInfo("Playing", Color.WHITE);
        // Removing any pending message 5 first keeps just one self-reposting clip progress chain
        // in PlayerHandler.
        this.activity.mHandler.removeMessages(5);
        this.activity.mHandler.sendEmptyMessage(5);
    }
}
