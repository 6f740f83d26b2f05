/*
 * Lets the user scrub within the marked clip by mapping seek bar progress, read as a percentage,
 * onto clipStart to clipEnd. While a drag is in progress it holds back message 5 on mHandler.
 */
package com.lannovik;

import android.widget.SeekBar;

class ClipSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PigoVPMediaPlayer player;

    ClipSeekBarListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
        // Map the percentage progress onto the clip range
        if ( player.mediaPlayer != null && fromUser ) {
            // Only user drags seek; progress set from code is ignored. Example: clipStart 10000
            // and clipEnd 30000 give a length of 20000, so progress 25 gives 5000 and the seek
            // goes to 15000 ms.
            int duration = player.clipEnd - player.clipStart;
            int newPos = ( duration * progress ) / 100;
            player.mediaPlayer.seekTo( newPos + player.clipStart );
        }
    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar ) {
        // Pending message 5 is dropped for the drag; onStopTrackingTouch refreshes the progress
        // and sends it again.
        player.clipSeekBarDragging = true;
        player.mHandler.removeMessages( 5 );
    }

    @Override
    public void onStopTrackingTouch( SeekBar seekBar ) {
        player.clipSeekBarDragging = false;
        player.updateClipProgress();
        player.mHandler.sendEmptyMessage( 5 );
    }
}
