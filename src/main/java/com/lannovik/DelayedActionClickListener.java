package com.lannovik;

import android.view.View;

class DelayedActionClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer player;

    DelayedActionClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    /**
     * Help opens 300 ms later, after the press animation has begun.
     */
    @Override
    public void onClick(View v) {
        player.animateIcon(player.helpButton, player.shortAnimDuration);


        player.mHandler.postDelayed(new DelayedActionTask(this), 300L);
    }
}
