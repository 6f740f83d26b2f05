package com.lannovik;

import android.widget.ImageView;

/**
 * Holds a snapshot of the image view's zoom, translation and scale type in mutable public fields,
 * together with the view it belongs to.
 */
class ViewState {
    final PigoVPImageView view;
    public float zoom;
    public float translateX;
    public float translateY;
    public ImageView.ScaleType scaleType;

    public ViewState(final PigoVPImageView view, float zoom, float translateX, float translateY, ImageView.ScaleType scaleType) {
        this.view = view;
        this.zoom = zoom;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleType = scaleType;
    }
}
