/*
 * Applies the seek bar position to the music stream volume as it changes and again on release,
 * keeping the activity's newVolume in step and showing the level or Muted. fromUser is not
 * checked, so progress set from code also changes the volume.
 */
package com.lannovik;

import android.graphics.Color;
import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Seek bar progress goes directly to the music stream's volume index, with no scaling.
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PigoVPMediaPlayer activity;
    /**
     * Last progress reported, kept so onStopTrackingTouch can apply it again without reading the
     * bar.
     */
    int volumeLevel;

    VolumeSeekBarListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
        this.volumeLevel = 0;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.volumeLevel = progress;
        this.activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volumeLevel, 0);
        this.activity.newVolume = this.volumeLevel;
        // Progress 0 shows Muted; any positive level is shown against maxVolume, for example
        // Volume:8/15.
        if (this.volumeLevel == 0) {
            this.activity.showVolumeInfo("Volume:Muted", Color.WHITE);
        } else if (this.volumeLevel > 0) {
            this.activity.showVolumeInfo("Volume:" + this.volumeLevel + "/" + this.activity.maxVolume, Color.WHITE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        this.activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volumeLevel, 0);
        this.activity.newVolume = this.volumeLevel;
        if (this.volumeLevel == 0) {
            // savedVolume is reset at zero only on release. Dragging to zero alone leaves it.
            this.activity.savedVolume = 0;
            this.activity.showVolumeInfo("Volume:Muted", Color.WHITE);
        } else if (this.volumeLevel > 0) {
            this.activity.showVolumeInfo("Volume:" + this.volumeLevel + "/" + this.activity.maxVolume, Color.WHITE);
        }
    }
}
