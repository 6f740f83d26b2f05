package com.lannovik;

import android.view.MotionEvent;
import android.view.View;

class TouchPerformClickListener implements View.OnTouchListener {

    final PigoVPMediaPlayer player;

    TouchPerformClickListener( PigoVPMediaPlayer player ) {
        this.player = player;
    }

    @Override
    public boolean onTouch( View view, MotionEvent motionEvent ) {
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after performClick, which a touch runs once, when it lifts.
        if ( motionEvent.getAction() == MotionEvent.ACTION_UP ) {
            view.performClick();
        }
        return false;
    }
}
