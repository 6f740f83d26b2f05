/*
 * Polls playback every 100 ms on callbackHandler and shows the caption whose range holds the
 * current position. It reposts itself every time, even while paused.
 */
package com.lannovik;

import com.lannovik.subtitle.Caption;


class PlaybackTicker implements Runnable {
    final PigoVPMediaPlayer player;

    PlaybackTicker(final PigoVPMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {

            int positionMillis = player.mediaPlayer.getCurrentPosition();

            // Each caption that has already ended clears the subtitle as the scan passes it; the
            // first caption that contains the position is shown and stops the scan.
            for (Caption c : player.subtitleFile.captions.values()) {
                if (positionMillis >= c.start.millis && positionMillis <= c.end.millis) {
                    // Captions found, display them
                    player.setSubtitle(c);
                    break;
                }
                else if (positionMillis > c.end.millis) {
                    player.setSubtitle(null);
                }
            }
        }

        player.callbackHandler.postDelayed(this, 100);
    }
}
