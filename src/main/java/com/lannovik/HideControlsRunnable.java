/*
 * Hides the overlay controls. leftSideLayout goes GONE and drops out of the layout, while the
 * aspect ratio, clip mark, save, edit, help and subtitle buttons go INVISIBLE and keep their
 * space.
 */
package com.lannovik;

import android.view.View;

class HideControlsRunnable implements Runnable {

    final PigoVPMediaPlayer player;

    HideControlsRunnable( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void run() {
        player.leftSideLayout.setVisibility( View.GONE );
        player.aspectRatioButton.setVisibility( View.INVISIBLE );
        player.clipMarkButton.setVisibility( View.INVISIBLE );
        player.saveClip.setVisibility( View.INVISIBLE );
        player.editClipButton.setVisibility( View.INVISIBLE );
        player.helpButton.setVisibility( View.INVISIBLE );
        player.displaySubtitleButton.setVisibility( View.INVISIBLE );
    }
}
