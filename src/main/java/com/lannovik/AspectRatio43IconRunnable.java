/*
 * Sets the aspect ratio button icon to the 4:3 image; AspectRatioClickListener posts it 300 ms
 * after a click.
 */
package com.lannovik;

class AspectRatio43IconRunnable implements Runnable {

    final AspectRatioClickListener host;

    AspectRatio43IconRunnable( AspectRatioClickListener host ) {
        this.host = host;
    }

    @Override
    public void run() {
        host.player.aspectRatioButton.setImageResource( R.drawable.aspect_ratio_4_3 );
    }
}
