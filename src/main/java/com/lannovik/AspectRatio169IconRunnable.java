/*
 * Sets the aspect ratio button icon to the 16:9 image; AspectRatioClickListener posts it 300 ms
 * after a click.
 */
package com.lannovik;

class AspectRatio169IconRunnable implements Runnable {

    final AspectRatioClickListener host;

    AspectRatio169IconRunnable( AspectRatioClickListener host ) {
        this.host = host;
    }

    @Override
    public void run() {
        host.player.aspectRatioButton.setImageResource( R.drawable.aspect_ratio_16_9 );
    }
}
