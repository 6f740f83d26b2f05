/*
 * Animates zoom to endScale over 500 ms with accelerate-decelerate easing while moving the focus
 * point toward the view centre. The constructor captures the start zoom and the focus in image
 * coordinates. Each run scales toward the eased target, moves the focus to its eased position and
 * fixes translation. It reposts until progress reaches 1, then sets the state to NONE.
 */
package com.lannovik;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

class ZoomAnimator implements Runnable {
    private static final float ZOOM_TIME = 500.0F;

    final PigoVPImageView view;

    private AccelerateDecelerateInterpolator interpolator;
    private long startTime;
    private float startScale;
    private float endScale;
    private boolean pinchEnd;
    private float focusX;
    private float focusY;
    private PointF startPoint;
    private PointF endPoint;

    ZoomAnimator(final PigoVPImageView view, float endScale, float x, float y, boolean p) {
        this.view = view;
        interpolator = new AccelerateDecelerateInterpolator();
        view.setState(TouchState.ANIMATE_ZOOM);
        startTime = System.currentTimeMillis();
        startScale = view.currentZoom;
        this.endScale = endScale;
        pinchEnd = p;

        PointF pt = PigoVPImageView.touchToImage(view, x, y, false);
        focusX = pt.x;
        focusY = pt.y;
        startPoint = view.imageToTouch(focusX, focusY);
        endPoint = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    private float getProgress() {
        // Clamped to 1 so that late frames land exactly on endScale. Example: 250 ms elapsed gives
        // 0.5 before easing.
        float progress = Math.min(1.0F, (System.currentTimeMillis() - startTime) / ZOOM_TIME);
        return interpolator.getInterpolation(progress);
    }

    private void applyFrame(float progress) {
        float x = startPoint.x + (endPoint.x - startPoint.x) * progress;
        float y = startPoint.y + (endPoint.y - startPoint.y) * progress;
        PointF curr = view.imageToTouch(focusX, focusY);
        view.matrix.postTranslate(x - curr.x, y - curr.y);
    }

    private double interpolateScale(float progress) {
        // Dividing by currentZoom gives a factor relative to the present zoom. Example: start 1,
        // end 3 and eased progress 0.5 give a target of 2; at a current zoom of 1.5 the factor is
        // about 1.33.
        return (double)(startScale + (endScale - startScale) * progress) / view.currentZoom;
    }

    @Override
    public void run() {
        float progress = getProgress();
        double targetZoom = interpolateScale(progress);
        PigoVPImageView.scaleImage(view, targetZoom, focusX, focusY, pinchEnd);
        applyFrame(progress);
        view.fixScaleTranslation();
        view.setImageMatrix(view.matrix);

        if (view.matrixChangeListener != null) {
            view.matrixChangeListener.onMatrixChanged();
        }

        if (progress < 1F) {
            PigoVPImageView.runOnAnimation(view, this);
        } else {
            view.setState(TouchState.NONE);
        }
    }
}
