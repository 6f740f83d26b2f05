package com.lannovik;

import android.view.View;

class AspectRatioClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    AspectRatioClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        player.pulseView( player.aspectRatioButton, player.shortAnimDuration );

        // Any value other than "4:3" switches to 4:3, so only these two ratios alternate.
        if ( player.aspectRatio.equals( "4:3" ) ) {
            player.showToast( "Aspect Ratio-16:9 selected" );
            player.aspectRatio = "16:9";
            player.applyAspectRatio( player.aspectRatio );
            // The icon changes 300 ms later, after the ratio is already applied.
            player.progressHandler.postDelayed( new AspectRatio169IconRunnable( this ), 300 );
        } else {
            player.showToast( "Aspect Ratio-4:3 selected" );
            player.aspectRatio = "4:3";
            player.applyAspectRatio( player.aspectRatio );
            player.progressHandler.postDelayed( new AspectRatio43IconRunnable( this ), 300 );
        }
    }
}
