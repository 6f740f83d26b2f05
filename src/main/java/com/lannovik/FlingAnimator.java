/*
 * Animates a fling of the image. The constructor reads the matrix translation, sets the bounds and
 * starts a CompatScroller. Each run then applies that frame's movement to the view matrix and
 * reposts itself until the scroller finishes. Movement is applied as a delta from lastX and lastY.
 */
package com.lannovik;

import android.graphics.Matrix;

class FlingAnimator implements Runnable {
    final PigoVPImageView view;

    CompatScroller flinger;
    int lastX, lastY;

    FlingAnimator(final PigoVPImageView view, int velocityX, int velocityY) {
        this.view = view;
        view.setState(TouchState.FLING);
        flinger = new CompatScroller(view, view.viewContext);
        view.matrix.getValues(view.matrixValues);

        int startX = (int)view.matrixValues[Matrix.MTRANS_X];
        int startY = (int)view.matrixValues[Matrix.MTRANS_Y];
        int maxX, maxY, minX, minY;

        // Translation may range from view width minus image width up to 0, so the image edges stay
        // outside the view. Example: a view of 1000 and an image of 1500 give -500 to 0. If the
        // image fits, the axis is pinned.
        if (view.getImageWidth() > view.viewWidth) {
            minX = view.viewWidth - (int)view.getImageWidth();
            maxX = 0;

        } else {
            maxX = startX;
            minX = startX;
        }

        if (view.getImageHeight() > view.viewHeight) {
            minY = view.viewHeight - (int)view.getImageHeight();
            maxY = 0;

        } else {
            maxY = startY;
            minY = startY;
        }

        flinger.fling(startX, startY, velocityX, velocityY, minX,
                maxX, minY, maxY);
        lastX = startX;
        lastY = startY;
    }

    /**
     * Stops the scroller but leaves flinger set; a run that is still posted sees isFinished and
     * drops it.
     */
    public void cancel() {
        if (flinger != null) {
            view.setState(TouchState.NONE);
            flinger.forceFinished(true);
        }
    }

    @Override
    public void run() {
        if (view.matrixChangeListener != null) {
            view.matrixChangeListener.onMatrixChanged();
        }

        // Nulling flinger without reposting ends the animation, and a later cancel does nothing.
        if (flinger.isFinished()) {
            flinger = null;
            return;
        }

        if (flinger.computeScrollOffset()) {
            int newX = flinger.getCurrX();
            int newY = flinger.getCurrY();
            int transX = newX - lastX;
            int transY = newY - lastY;
            lastX = newX;
            lastY = newY;
            view.matrix.postTranslate(transX, transY);
            view.fixTranslation();
            view.setImageMatrix(view.matrix);
            PigoVPImageView.runOnAnimation(view, this);
        }
    }
}
