package com.lannovik;

/**
 *
 * Interface definition for a callback to be invoked when the internal Matrix has changed.
 *
 */

public interface MatrixChangeListener {

	/**
	 * Called after touch events, pinch steps, zoom frames and fling frames.
	 */
	void onMatrixChanged();
	
}
