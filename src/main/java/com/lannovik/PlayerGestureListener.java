/*
 * Turns touch gestures on the player into actions. A confirmed single tap toggles play and pause,
 * a double tap or long press toggles the controls overlay, a horizontal fling seeks and a vertical
 * fling steps the music stream volume. Taps and flings are skipped while isLocked is set, and
 * overlay toggling is skipped in full screen.
 */
package com.lannovik;

import android.graphics.Color;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    private float velocityX;
    private float velocityY;
    final PigoVPMediaPlayer activity;

    PlayerGestureListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (!this.activity.isLocked) {
            this.activity.togglePlayPause();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!this.activity.isFullScreen) {
            this.activity.toggleControlsOverlay(e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (!this.activity.isFullScreen) {
            this.activity.toggleControlsOverlay(e);
        }
    }

    /**
     * Both seek helpers pass the raw horizontal velocity stored by the last fling; how far and in
     * which direction to seek is left to seekRelative.
     */
    public void seekForward() {
        this.activity.seekRelative(this.velocityX);
    }

    public void seekBackward() {
        this.activity.seekRelative(this.velocityX);
    }

    public void increaseVolume() {
        // The level is read fresh from the AudioManager rather than cached, so each fling steps
        // from the actual stream volume.
        this.activity.currentVolume = this.activity.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.activity.newVolume = this.activity.currentVolume;
        this.activity.newVolume++;
        // Take maxVolume 15. At 15 the max message shows and newVolume 16 fails the next check, so
        // nothing is set. At 7 the volume becomes 8 and the seek bar follows.
        if (this.activity.currentVolume == this.activity.maxVolume) {
            this.activity.showVolumeInfo("MAX Volume", Color.RED);
        }
        if (this.activity.newVolume <= this.activity.maxVolume) {
            this.activity.showVolumeInfo("Volume:" + this.activity.newVolume + "/" + this.activity.maxVolume, Color.WHITE);
            this.activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.activity.newVolume, 0);
            this.activity.volumeSeekBar.setProgress(this.activity.newVolume);
        }
    }

    public void decreaseVolume() {
        this.activity.currentVolume = this.activity.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.activity.newVolume = this.activity.currentVolume;
        this.activity.newVolume--;
        // At volume 0 the step gives -1, so nothing is set or shown. At 1 it sets 0, and the next
        // check replaces the message with Muted.
        if (this.activity.newVolume >= 0) {
            this.activity.showVolumeInfo("Volume:" + this.activity.newVolume + "/" + this.activity.maxVolume, Color.WHITE);
            this.activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.activity.newVolume, 0);
            this.activity.volumeSeekBar.setProgress(this.activity.newVolume);
        }
        if (this.activity.newVolume == 0) {
            this.activity.showVolumeInfo("Volume:Muted", Color.WHITE);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!this.activity.isLocked) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger of the two moves picks the axis. Both distance and velocity must
                // exceed 100 on that axis, so a short or slow swipe does nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100.0f && Math.abs(velocityX) > 100.0f) {
                        if (diffX > 0.0f) {
                            seekForward();
                        } else {
                            seekBackward();
                        }
                    }
                } else if (Math.abs(diffY) > 100.0f && Math.abs(velocityY) > 100.0f) {
                    // Screen y grows downward, so a downward fling lowers the volume.
                    if (diffY > 0.0f) {
                        decreaseVolume();
                    } else {
                        increaseVolume();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
