/*
 * Drives periodic work with self-reposting messages: each case does one step and reposts itself
 * only while its condition holds. Case 1 refreshes playback progress, 2 and 3 repeat fast-forward
 * and rewind while their buttons are held, 4 jumps a short loop back, and 5 refreshes clip
 * progress. Nothing runs once the weakly held player or its mediaPlayer is gone.
 */
package com.lannovik;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlayerHandler extends Handler {
    final PigoVPMediaPlayer activity;
    private final WeakReference<PigoVPMediaPlayer> playerRef;

    PlayerHandler(PigoVPMediaPlayer pigoVPMediaPlayer, PigoVPMediaPlayer player) {
        this.activity = pigoVPMediaPlayer;
        this.playerRef = new WeakReference<>(player);
    }

    @Override
    public void handleMessage(Message msg) {
        PigoVPMediaPlayer player = this.playerRef.get();
        if (player != null && player.mediaPlayer != null) {
            int pos;
            switch (msg.what) {
                case 1:
                    pos = player.updateProgress();
                    if (!player.mDragging && player.controlsOverlayShown && player.mediaPlayer.isPlaying()) {
                        // The delay aligns ticks with whole seconds. At position 12345 it is 655
                        // ms, so the next tick lands near 13000.
                        sendMessageDelayed(obtainMessage(1), 1000 - (pos % 1000));
                        return;
                    }
                    return;
                case 2:
                    if (this.activity.fastforwardButton.isPressed()) {
                        this.activity.seekRelative(5000.0f);
                        // Each 200 ms tick while the button stays pressed seeks another 5000 ms;
                        // release ends the chain at the next tick.
                        sendMessageDelayed(obtainMessage(2), 200);
                        return;
                    }
                    return;
                case 3:
                    if (this.activity.rewindButton.isPressed()) {
                        this.activity.seekRelative(-5000.0f);
                        sendMessageDelayed(obtainMessage(3), 200);
                        return;
                    }
                    return;
                case 4:
                    if (this.activity.isLoopActive) {
                        // Positions are compared in whole seconds, and either the end second or
                        // the one after it counts, so the 1000 ms poll does not skip past the end.
                        // For example, loopEndMillis 20900 matches positions 20000 to 21999.
                        if (this.activity.mediaPlayer.getCurrentPosition() / 1000 == this.activity.loopEndMillis / 1000 || this.activity.mediaPlayer.getCurrentPosition() / 1000 == (this.activity.loopEndMillis / 1000) + 1) {
                            this.activity.mediaPlayer.seekTo(this.activity.loopStartMillis);
                        }
                        sendMessageDelayed(obtainMessage(4), 1000);
                        return;
                    }
                    removeMessages(4);
                    return;
                case 5:
                    if (this.activity.clipCreationView != null) {
                        pos = this.activity.updateClipProgress();
                        if (this.activity.mediaPlayer.isPlaying()) {
                            sendMessageDelayed(obtainMessage(5), 1000 - (pos % 1000));
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
