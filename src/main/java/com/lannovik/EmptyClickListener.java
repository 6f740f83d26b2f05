/*
 * Click listener whose onClick does nothing, so a view given it takes clicks without any effect.
 */
package com.lannovik;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer activity;

    EmptyClickListener(PigoVPMediaPlayer pigoVPMediaPlayer) {
        this.activity = pigoVPMediaPlayer;
    }

    @Override
    public void onClick(View view) {
    }
}
