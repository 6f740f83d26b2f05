/*
 * Wraps one of two platform scrollers behind a single fling API, chosen by SDK level in the
 * constructor: Scroller below Gingerbread, OverScroller otherwise. Each method forwards to
 * whichever one was created, using legacyScroller as the switch. FlingAnimator calls fling once,
 * then calls computeScrollOffset and reads getCurrX and getCurrY on each frame until isFinished.
 */
package com.lannovik;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class CompatScroller {
    final PigoVPImageView view;
    /**
     * Set only in the constructor, so exactly one of scroller and overScroller is ever created;
     * the other stays null.
     */
    boolean legacyScroller;
    Scroller scroller;
    OverScroller overScroller;

    public CompatScroller(PigoVPImageView view, Context context) {
        this.view = view;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            legacyScroller = true;
            scroller = new Scroller(context);
        } else {
            legacyScroller = false;
            overScroller = new OverScroller(context);
        }
    }

    /**
     * The bounds are matrix translations in pixels. When an axis has equal min and max, the fling
     * stays at that value on that axis.
     */
    public void fling(int startX, int startY,
                      int velocityX, int velocityY,
                      int minX, int maxX,
                      int minY, int maxY) {
        if (legacyScroller) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        } else {
            overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }
    }

    public void forceFinished(boolean finished) {
        if (legacyScroller) {
            scroller.forceFinished(finished);
        } else {
            overScroller.forceFinished(finished);
        }
    }

    public boolean isFinished() {
        return legacyScroller ? scroller.isFinished() : overScroller.isFinished();
    }

    public boolean computeScrollOffset() {
        if (legacyScroller) {
            return scroller.computeScrollOffset();
        } else {
            return overScroller.computeScrollOffset();
        }
    }

    public int getCurrX() {
        return legacyScroller ? scroller.getCurrX() : overScroller.getCurrX();
    }

    public int getCurrY() {
        return legacyScroller ? scroller.getCurrY() : overScroller.getCurrY();
    }
}
