/*
 * Maps seek bar progress to the activity window's screen brightness, both while dragging and again
 * on release. Each change copies the window's layout attributes, sets screenBrightness and writes
 * them back to the window.
 */
package com.lannovik;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    int brightnessLevel;
    final PigoVPMediaPlayer activity;

    BrightnessSeekBarListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
        this.brightnessLevel = 0;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.brightnessLevel = progress;
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        // Progress is divided by 100 as a float, so progress 50 gives 0.5 and progress 0 gives
        // 0.0.
        params.screenBrightness = this.brightnessLevel / 100.0f;
        this.activity.getWindow().setAttributes(params);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.screenBrightness = this.brightnessLevel / 100.0f;
        this.activity.getWindow().setAttributes(params);
    }
}
