package com.lannovik;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that pinches, double-taps, drags and flings. Zoom 1 fits the whole image in the
 * view; a pinch may overshoot the zoom limits by SUPER_MIN / SUPER_MAX until it is released.
 */
public class PigoVPImageView extends ImageView {
	private static final float SUPER_MIN = 0.75F, SUPER_MAX = 1.25F;

	TouchState state = TouchState.NONE;
	float currentZoom = 1F, minZoom = 1F, maxZoom = 3F;
	Matrix matrix = new Matrix();
	float[] matrixValues = new float[9];
	int viewWidth, viewHeight;
	private float matchViewWidth, matchViewHeight;
	Context viewContext;
	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;
	FlingAnimator flingAnimator;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	OnTouchListener userTouchListener;
	MatrixChangeListener matrixChangeListener;

	public PigoVPImageView(Context context) {
		super(context);
		viewContext = context;
		setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		gestureDetector = new GestureDetector(context, new GestureListener(this));
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new TouchListener(this));
	}

	void setState(TouchState state) {
		this.state = state;
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImageToView();
	}

	/**
	 * Scales the drawable to fit the view, centres it and resets the zoom to 1.
	 */
	private void fitImageToView() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0)
			return;
		float scale = Math.min((float) viewWidth / d.getIntrinsicWidth(), (float) viewHeight / d.getIntrinsicHeight());
		matchViewWidth = d.getIntrinsicWidth() * scale;
		matchViewHeight = d.getIntrinsicHeight() * scale;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
		currentZoom = 1F;
		setImageMatrix(matrix);
	}

	float getImageWidth() {
		return matchViewWidth * currentZoom;
	}

	float getImageHeight() {
		return matchViewHeight * currentZoom;
	}

	/**
	 * An image no larger than the view along an axis is not dragged along it.
	 */
	float limitDragDelta(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	private float fixTrans(float trans, float viewSize, float contentSize) {
		float min = Math.min(0, viewSize - contentSize), max = Math.max(0, viewSize - contentSize);
		return trans < min ? min - trans : trans > max ? max - trans : 0;
	}

	/**
	 * Moves the image back so that it covers the view, or lies inside it when smaller.
	 */
	void fixTranslation() {
		matrix.getValues(matrixValues);
		matrix.postTranslate(fixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth()),
				fixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight()));
	}

	/**
	 * As fixTranslation, then centres each axis where the image is smaller than the view.
	 */
	void fixScaleTranslation() {
		fixTranslation();
		matrix.getValues(matrixValues);
		if (getImageWidth() < viewWidth)
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		if (getImageHeight() < viewHeight)
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		matrix.setValues(matrixValues);
	}

	/**
	 * Drawable coordinates to view coordinates.
	 */
	PointF imageToTouch(float bx, float by) {
		Drawable d = getDrawable();
		matrix.getValues(matrixValues);
		return new PointF(matrixValues[Matrix.MTRANS_X] + getImageWidth() * bx / d.getIntrinsicWidth(),
				matrixValues[Matrix.MTRANS_Y] + getImageHeight() * by / d.getIntrinsicHeight());
	}

	/**
	 * View coordinates to drawable coordinates, clamped to the drawable when clip is true.
	 */
	static PointF touchToImage(PigoVPImageView view, float x, float y, boolean clip) {
		Drawable d = view.getDrawable();
		view.matrix.getValues(view.matrixValues);
		float bx = (x - view.matrixValues[Matrix.MTRANS_X]) * d.getIntrinsicWidth() / view.getImageWidth();
		float by = (y - view.matrixValues[Matrix.MTRANS_Y]) * d.getIntrinsicHeight() / view.getImageHeight();
		if (clip) {
			bx = Math.min(Math.max(bx, 0), d.getIntrinsicWidth());
			by = Math.min(Math.max(by, 0), d.getIntrinsicHeight());
		}
		return new PointF(bx, by);
	}

	/**
	 * Multiplies the zoom by deltaScale around the focus, kept within minZoom..maxZoom (widened by
	 * the overshoot factors when stretch is true).
	 */
	static void scaleImage(PigoVPImageView view, double deltaScale, float focusX, float focusY, boolean stretch) {
		float lower = stretch ? view.minZoom * SUPER_MIN : view.minZoom;
		float upper = stretch ? view.maxZoom * SUPER_MAX : view.maxZoom;
		float origZoom = view.currentZoom;
		view.currentZoom *= deltaScale;
		if (view.currentZoom > upper) {
			view.currentZoom = upper;
			deltaScale = upper / origZoom;
		} else if (view.currentZoom < lower) {
			view.currentZoom = lower;
			deltaScale = lower / origZoom;
		}
		view.matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
		view.fixScaleTranslation();
	}

	static void runOnAnimation(PigoVPImageView view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
