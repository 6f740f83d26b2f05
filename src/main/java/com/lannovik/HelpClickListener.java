/*
 * A help-button tap plays the icon animation, then opens the help fragment through ShowHelpTask
 * after 300 ms.
 */
package com.lannovik;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer player;

    HelpClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public void onClick(View v) {
        player.animateIcon(player.helpButton, player.shortAnimDuration);


        player.mHandler.postDelayed(new ShowHelpTask(this), 300L);
    }
}
