/*
 * Handles the subtitle button. With no subtitle loaded it resets the icon and posts a toast plus
 * the file chooser. With a subtitle loaded it toggles subtitlesEnabled, showing or hiding
 * subtitleText with a blue timed message and a matching icon.
 */
package com.lannovik;

import android.graphics.Color;
import android.view.View;

class SubtitleClickListener implements View.OnClickListener {

    final PigoVPMediaPlayer player;

    SubtitleClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onClick( View view ) {
        player.animateControl( player.displaySubtitleButton, player.shortAnimDuration );

        // With isSubtitleLoaded false, the toast and subtitle picker are posted after
        // shortAnimDuration, the same length as the button pulse. The icon resets to unselected.
        if ( !player.isSubtitleLoaded ) {
            player.mHandler.postDelayed( new NoSubtitleToastRunnable( this ), player.shortAnimDuration );
            // The icon reset happens at once, before the posted toast and chooser run.
            player.displaySubtitleButton.setImageResource( R.drawable.subtitle );
        } else if ( player.isSubtitleLoaded ) {
            if ( !player.subtitlesEnabled ) {
                // Enabling makes subtitleText VISIBLE and sets the selected icon.
                player.subtitlesEnabled = true;
                player.subtitleText.setVisibility( View.VISIBLE );
                player.showTimedInfo( "Displaying Subtitle", Color.parseColor( "#03a9f4" ) );
                player.displaySubtitleButton.setImageResource( R.drawable.subtitle_selected );
            } else {
                player.subtitlesEnabled = false;
                // Disabling uses INVISIBLE, so the subtitle text keeps its layout space while
                // hidden, and the icon goes back to unselected.
                player.subtitleText.setVisibility( View.INVISIBLE );
                player.showTimedInfo( "Hiding Subtitle", Color.parseColor( "#03a9f4" ) );
                player.displaySubtitleButton.setImageResource( R.drawable.subtitle );
            }
        }
    }
}
