/*
 * Processes every touch on the image view. Both gesture detectors see each event first.
 * Single-finger dragging then moves the matrix, limited by limitDragDelta and fixTranslation.
 * After each event the matrix is applied, both listeners are notified, and true is returned so
 * that the gesture keeps arriving.
 */
package com.lannovik;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final PigoVPImageView view;
    private PointF lastTouch;

    TouchListener(final PigoVPImageView view) {
        this.view = view;
        lastTouch = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.scaleDetector.onTouchEvent(event);
        view.gestureDetector.onTouchEvent(event);
        PointF pt = new PointF(event.getX(), event.getY());

        // Drags are skipped during ZOOM and ANIMATE_ZOOM, so a pinch or zoom animation does not
        // get mixed with drag movement.
        if (view.state == TouchState.NONE || view.state == TouchState.DRAG || view.state == TouchState.FLING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops any fling and becomes the drag anchor.
                    lastTouch.set(pt);
                    if (view.flingAnimator != null)
                        view.flingAnimator.cancel();
                    view.setState(TouchState.DRAG);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (view.state == TouchState.DRAG) {
                        float dx = pt.x - lastTouch.x;
                        float dy = pt.y - lastTouch.y;
                        float fixTransX = view.limitDragDelta(dx, view.viewWidth, view.getImageWidth());
                        float fixTransY = view.limitDragDelta(dy, view.viewHeight, view.getImageHeight());
                        view.matrix.postTranslate(fixTransX, fixTransY);
                        view.fixTranslation();
                        // The anchor moves by the raw finger position, not by the limited delta,
                        // so a clamped drag does not build up a backlog.
                        lastTouch.set(pt.x, pt.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    view.setState(TouchState.NONE);
                    break;
            }
        }

        view.setImageMatrix(view.matrix);
        if (view.userTouchListener != null) {
            view.userTouchListener.onTouch(v, event);
        }

        if (view.matrixChangeListener != null) {
            view.matrixChangeListener.onMatrixChanged();
        }

        return true;
    }
}
