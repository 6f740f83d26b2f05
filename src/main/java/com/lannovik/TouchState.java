/*
 * Image-view interaction states that the touch and gesture code checks to decide what runs.
 */
package com.lannovik;

enum TouchState {
	NONE,
	DRAG,
	ZOOM,
	FLING,
	ANIMATE_ZOOM
}
