package com.caltelix.weddingplanner.invitations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shadow showing the dragged row and, for several contacts, a faded second selected row and a
 * count label.
 */
class DragShadowBuilder extends View.DragShadowBuilder {
	
	/**
	 * The drawable to render a background behind the drag shadow
	 * on screen when dragging. The text to define the shadow is
	 * drawn on top of this background.
	 */
	private Drawable background;
	
	/**
	 * A semi-transparent paint for drawing the second selected item
	 */
	private Paint fillPaint;

	/**
	 * A line and text stroke for painting text on the canvas
	 */
	private Paint strokePaint;

	/**
	 * A rendered snapshot of the dragged view
	 */
	private Bitmap canvasBitmap;
	
	/**
	 * A rendered snapshot of another selected item within the
	 * contact list to display in the drag shadow
	 */
	private Bitmap childBitmap;

	/**
	 * The number of drag items that have been selected by the user
	 */
	int dragCount;

	final InvitationListManager owner;

	/**
	 * A custom shadow builder which renders a single view with
	 * the number of dragged contacts. This is used for moving items
	 * between lists or selecting multiple contacts and dropping
	 * them onto a list
	 *
	 */
		public DragShadowBuilder(InvitationListManager invitationListManager, View view, int selectionCount, int singleSelection) {
			
			//store the view to be set by the parent object
			super(view);
			
			owner = invitationListManager;
			
			dragCount = selectionCount;
			
			// Fully transparent, so only the rows and text show in the shadow.
			background = new ColorDrawable(Color.parseColor("#00000000")); // transparent background
			
			view.setDrawingCacheEnabled(true);
			view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
			// The drawing cache gives a bitmap of the dragged row; its size places the count text.
			canvasBitmap = view.getDrawingCache();
			
			// getChildAt returns null when there is no child at that index; the second row is then
			// left out.
			if (singleSelection != -1) {
				// Use the built in view.getDrawingCache() to create the bitmap
				View childView = owner.contactList.getChildAt(singleSelection);
				if (childView != null) {
					childView.setDrawingCacheEnabled(true);
					childView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
					childBitmap = childView.getDrawingCache();
				}
			}
			
			// create a semi-transparent paint for drawing the child view first
			fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Alpha 100 of 255 draws the second row faded behind the text.
			fillPaint.setAlpha(100);
			
			// create the text stroke properties for drawing the contact label
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Stroke style outlines the count text rather than filling it.
			strokePaint.setColor(Color.parseColor("#BD381D"));
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setTextSize(16);
		}

		//define a callback to send size parameters to the system
		@Override
		public void onProvideShadowMetrics (Point size, Point touch){
			
			//get the width of the view
			int width = getView().getWidth();

			//get the height of the view
			int height = getView().getHeight();

			// set the drawing size of the background view
			background.setBounds(0, 0, width, height);

			//set the shadow size
			size.set(width, height);

			//set the touch point at the center of the view
			touch.set(width/2, height/2);
			
		}

		//define a callback to draw the shadow and pass it to the system
		@Override
		public void onDrawShadow(Canvas canvas) {

			// The dragged view is drawn first, so the second row and text are drawn over it.
			super.onDrawShadow(canvas);

			background.draw(canvas);

			// The overlays appear only when more than one contact is dragged.
			if (dragCount > 1) {
				// draw the other selected child view in the canvas
				if (childBitmap != null) {
					// The 6 px offset lets the second row show beside the dragged one.
					canvas.drawBitmap(childBitmap, 6, 6, fillPaint);
				}

				// render the text over the canvas image
				String overlayText = "" + dragCount + " contacts";

				Rect bounds = new Rect();
				strokePaint.getTextBounds(overlayText, 0, overlayText.length(), bounds);

				// Text 90 wide and 12 high on a 480x64 row: dim 100, left 380, top (64 + 6) / 2 =
				// 35.
				int dim = bounds.width() + 10;

				int left = (canvasBitmap.getWidth() - dim);
				int top = ((canvasBitmap.getHeight() + bounds.height() / 2) / 2);

				canvas.drawText(overlayText, left, top, strokePaint);
			}
		}
	}
