/*
 * A save-clip tap posts ClipCreateTask on uiHandler and ClipCreatedResetTask on mHandler, 300 ms
 * later, unless the Application reports that a clip is already being created.
 */
package com.lannovik;

import android.view.View;

class ClipCreateClickListener implements View.OnClickListener {
    final PigoVPMediaPlayer player;

    ClipCreateClickListener(final PigoVPMediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public void onClick(View v) {
        player.animateIcon(player.saveClip, player.shortAnimDuration);

        Application app = (Application) player.mContext.getApplicationContext();
        // The check runs once per tap, so a tap during a trim only shows the wait message.
        if (!app.isClipBeingCreated()) {
            player.uiHandler.post(new ClipCreateTask(this));
            player.mHandler.postDelayed(new ClipCreatedResetTask(this),
                    300L);
        } else {
            player.showLongToast("Please wait. Another clip is being created.");
        }
    }
}
