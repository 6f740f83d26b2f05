/*
 * Turns detected gestures on the image view into zoom and fling animations, forwarding to
 * doubleTapListener when one is set. A double tap while the state is NONE zooms to maxZoom from
 * minZoom, and otherwise back to minZoom. A fling replaces any running FlingAnimator.
 */
package com.lannovik;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final PigoVPImageView view;

	GestureListener(final PigoVPImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean consumed = false;

		if (view.doubleTapListener != null) {
			consumed = view.doubleTapListener.onDoubleTap(e);
		}

		if (view.state == TouchState.NONE) {
			// This is an exact float comparison, so any zoom other than minZoom, even one between
			// the limits, returns to minZoom.
			float targetZoom = (view.currentZoom == view.minZoom) ? view.maxZoom : view.minZoom;
			ZoomAnimator mZoomer = new ZoomAnimator(view, targetZoom, e.getX(), e.getY(), false);
			PigoVPImageView.runOnAnimation(view, mZoomer);
			consumed = true;
		}
        return consumed;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return view.doubleTapListener != null ? view.doubleTapListener.onDoubleTapEvent(e) : false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (view.flingAnimator != null)
			view.flingAnimator.cancel();
		
		view.flingAnimator = new FlingAnimator(view, (int)velocityX, (int)velocityY);
		PigoVPImageView.runOnAnimation(view, view.flingAnimator);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.performLongClick();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// With no listener set, a confirmed single tap becomes a click on the view.
		return view.doubleTapListener != null ? view.doubleTapListener.onSingleTapConfirmed(e) : view.performClick();
	}
}
