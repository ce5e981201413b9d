/*
 * Lays out a handle and a content view in a LinearLayout and opens or closes the content, either
 * at once or through a posted settle step. Touches and clicks on the handle go to listener objects
 * that are given this panel. shouldSettle and onGestureDown record the closing direction and the
 * content size, make the content visible and move state out of READY. While a drag or fling runs,
 * the trackX/trackY offsets shift the drawing, and onSettled zeroes them.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.caltelix.weddingplanner.R;

/**
 * A sliding panel: a handle (R.id.panelHandle) that stays on screen and a content view
 * (R.id.panelContent) that opens and closes by a tap on the handle, a drag or a fling. position
 * is the screen side the panel sits on (0 top, 1 bottom, 2 left, 3 right); the seating editor's
 * property panel is on the right. While the content is dragged or flung, dispatchDraw shifts the
 * panel by trackX/trackY; PanelSettleRunnable then animates it to open or closed.
 */
public class Panel extends LinearLayout {

	PanelState state = PanelState.READY;
	boolean raiseOnTouch = true;
	View handle;
	View content;
	int position = 3;
	int orientation;
	float horizontalFactor, verticalFactor;
	PanelGestureListener gestureListener;
	GestureDetector gestureDetector;
	Runnable settleRunnable;
	Animation.AnimationListener animationListener;
	boolean closing;
	float velocity;
	int contentWidth, contentHeight;
	float trackX, trackY;
	boolean linearFlying = true;
	int duration = 400;
	Interpolator interpolator;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Field initializers run before this body, so position is still 3 here and the orientation
		// is always HORIZONTAL.
		orientation = (position == 0 || position == 1) ? VERTICAL : HORIZONTAL;
		setOrientation(orientation);
		gestureListener = new PanelGestureListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		settleRunnable = new PanelSettleRunnable(this);
		animationListener = new PanelAnimationListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(R.id.panelHandle);
		content = findViewById(R.id.panelContent);
		handle.setOnTouchListener(new PanelTouchListener(this));
		handle.setOnClickListener(new PanelClickListener(this));
	}

	/**
	 * Opens or closes the content; it animates only once the panel has been laid out.
	 */
	public void setOpen(boolean open, boolean animate) {
		// Nothing happens when the content already has the requested visibility; INVISIBLE counts
		// as closed.
		if (open == (content.getVisibility() == View.VISIBLE)) {
			return;
		}
		// The && order matters because shouldSettle has side effects: it makes the content visible
		// and changes state. It therefore runs only when animation is wanted and the panel has a
		// width. Example: setOpen(false, true) on an open, laid-out panel sets closing to true and
		// posts the settle step.
		if (animate && getWidth() > 0 && shouldSettle()) {
			post(settleRunnable);
		} else {
			// This branch is also reached while a movement is under way, because shouldSettle then
			// returns false; the visibility is set directly and state returns to READY.
			content.setVisibility(open ? View.VISIBLE : View.GONE);
			state = PanelState.READY;
			onSettled();
		}
	}

	/**
	 * Prepares a toggle for the handle's click: false while the panel moves.
	 */
	boolean shouldSettle() {
		if (state != PanelState.READY) {
			return false;
		}
		closing = content.getVisibility() == View.VISIBLE;
		measureContent();
		// The content must be visible for the animation to draw it, even when it is about to
		// close.
		content.setVisibility(View.VISIBLE);
		state = PanelState.ABOUT_TO_ANIMATE;
		return true;
	}

	/**
	 * Start of a drag: the content is shown so it can be dragged in, and the closed offset is
	 * scaled to the content's size.
	 */
	void onGestureDown() {
		closing = content.getVisibility() == View.VISIBLE;
		measureContent();
		horizontalFactor = contentWidth;
		verticalFactor = contentHeight;
		content.setVisibility(View.VISIBLE);
	}

	void onSettled() {
		// The offsets are zeroed so that a later TRACKING or FLYING frame does not start from the
		// previous shift; invalidate redraws the panel at rest.
		trackX = trackY = 0;
		invalidate();
	}

	float clamp(float v, float min, float max) {
		return v < min ? min : (v > max ? max : v);
	}

	private void measureContent() {
		// A GONE content was laid out at zero size, so its natural size is measured unconstrained
		// instead.
		if (content.getWidth() == 0 || content.getHeight() == 0) {
			content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			contentWidth = content.getMeasuredWidth();
			contentHeight = content.getMeasuredHeight();
		} else {
			contentWidth = content.getWidth();
			contentHeight = content.getHeight();
		}
		// The settle animation divides by these sizes.
		contentWidth = Math.max(1, contentWidth);
		contentHeight = Math.max(1, contentHeight);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The offsets apply only while the content follows a finger or a fling; in every other
		// state the panel draws in place.
		if (state == PanelState.TRACKING || state == PanelState.FLYING) {
			canvas.translate(trackX, trackY);
		}
		super.dispatchDraw(canvas);
	}
}
