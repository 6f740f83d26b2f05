/*
 * Toggles the player's aspect ratio between 4:3 and 16:9 on each click. It applies the new ratio
 * to the video at once and swaps the button icon 300 ms later through a posted runnable.
 */
package com.lannovik;

import android.view.View;

class AspectRatioClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    AspectRatioClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        player.animateControl( player.aspectRatioButton, player.shortAnimDuration );

        // Only the exact value "4:3" leads to 16:9; any other value, including "16:9", switches
        // back to 4:3.
        if ( player.aspectRatio.equals( "4:3" ) ) {
            player.toastMessage( "Aspect Ratio-16:9 selected" );
            player.aspectRatio = "16:9";
            player.applyVideoAspectRatio( player.aspectRatio );
            // The icon swap runs on mHandler 300 ms later, not immediately.
            player.mHandler.postDelayed( new AspectRatio169IconRunnable( this ), 300 );
        } else {
            player.toastMessage( "Aspect Ratio-4:3 selected" );
            player.aspectRatio = "4:3";
            player.applyVideoAspectRatio( player.aspectRatio );
            player.mHandler.postDelayed( new AspectRatio43IconRunnable( this ), 300 );
        }
    }
}
