/*
 * Handles pinch zoom on the image view. The state is ZOOM while pinching, and each step scales
 * around the pinch focus. On release, a zoom outside minZoom to maxZoom is animated back to the
 * nearest limit, centred on the view.
 */
package com.lannovik;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final PigoVPImageView view;

    ScaleListener(final PigoVPImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Any zoom this step leaves outside the limits is handled by onScaleEnd.
        PigoVPImageView.scaleImage(view,	detector.getScaleFactor(),
                detector.getFocusX(),
                detector.getFocusY(), true);

        if (view.matrixChangeListener != null) {
            view.matrixChangeListener.onMatrixChanged();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.setState(TouchState.ZOOM);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        // NONE is set before the check; if a correction is needed, ZoomAnimator's constructor
        // switches the state to ANIMATE_ZOOM.
        view.setState(TouchState.NONE);
        boolean animateToZoomBoundary = false;
        float targetZoom = view.currentZoom;
        // Example: with maxZoom 3 and a release at 3.4, the zoom animates back to 3 around the
        // view centre.
        if (view.currentZoom > view.maxZoom) {
            targetZoom = view.maxZoom;
            animateToZoomBoundary = true;

        } else if (view.currentZoom < view.minZoom) {
            targetZoom = view.minZoom;
            animateToZoomBoundary = true;
        }

        if (animateToZoomBoundary) {
            ZoomAnimator mZoomer = new ZoomAnimator( view, targetZoom, view.viewWidth / 2, view.viewHeight / 2,true);
            PigoVPImageView.runOnAnimation(view, mZoomer);
        }
    }
}
