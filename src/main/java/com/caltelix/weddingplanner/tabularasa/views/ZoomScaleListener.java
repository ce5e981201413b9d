/*
 * Applies pinch gestures to the editor view's scale and redraws it.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final ShapeEditorView zoomView;

	ZoomScaleListener(ShapeEditorView zoomView) {
		this.zoomView = zoomView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {

		// The factor is relative to the previous step. Because onScale returns true, the detector
		// measures the next factor from this one.
		zoomView.scale *= detector.getScaleFactor();
		// Don't let the object get too small or too large.
		zoomView.scale = Math.max(0.1f, Math.min(zoomView.scale, 5.0f));
		zoomView.invalidate();
		return true;
	}
}
