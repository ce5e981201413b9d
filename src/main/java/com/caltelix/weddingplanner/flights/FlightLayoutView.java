/*
 * Draws a list of FlightMarker objects, each as a flight icon with a truncated name and an
 * attendee-count badge, and lets the user drag markers around by touch. It also takes part in
 * system drag-and-drop of plain text: while a drag moves over it the marker under the pointer is
 * highlighted, and on drop the dragged text and that marker's index go to the DropListener.
 * Nothing is drawn until configure supplies the list and listener; the list object is shared with
 * its owner, so marker positions changed here are what the owner later reads back and saves.
 */
package com.caltelix.weddingplanner.flights;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.caltelix.weddingplanner.R;

import java.util.ArrayList;

public class FlightLayoutView extends View {

	private Paint labelPaint;
	private Paint shadowPaint;
	private Paint highlightPaint;
	private Paint countPaint;
	/**
	 * Decoded once when the view is built and scaled into each marker's bounds when drawn.
	 */
	private Bitmap flightIcon = null;
	private FlightMarker draggedItem = null;
    /**
     * Distance from the touch point to the grabbed marker's top-left corner, so the marker moves
     * without jumping under the finger.
     */
    private int grabOffsetX = 0;
    private int grabOffsetY = 0;
    /**
     * Size given to a marker while it is dragged; it matches the 138 by 62 rectangle new markers
     * are created with (10,10 to 148,72).
     */
    private int iconWidth=138, iconHeight=62;
    private int draggedIndex = -1;
    /**
     * Index of the marker highlighted during a system drag, or -1 when none is.
     */
    private int dropIndex = -1;

	private ArrayList hotelList;
	private DropListener listener;
	/**
	 * Guards onDraw so nothing is drawn before configure has run.
	 */
	private boolean configured = false;


	public FlightLayoutView(Context context) {
		super(context);
		initPaints();
	}

	public FlightLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public FlightLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {

		flightIcon = BitmapFactory.decodeResource(getResources(), R.drawable.flight_icon);

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextSize(14);
		labelPaint.setStyle(Style.STROKE);

		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint.setColor(Color.MAGENTA);
		highlightPaint.setStyle(Style.FILL);
		highlightPaint.setAlpha(170);

		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int shadowColor = 0xFF21A421;
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Style.FILL);
        shadowPaint.setShadowLayer(2, 2, 2, 0xFF404040);
        
        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextSize(13);
        countPaint.setStyle(Style.STROKE);

        hotelList = new ArrayList();

	}

	/**
	 * Replaces the marker list with the caller's own list object and sets the drop receiver; call
	 * this before drops can arrive, since onDragEvent uses the listener without a null check.
	 */
	public void configure(ArrayList items,DropListener listener) {
		hotelList=items;
		this.listener = listener;
		configured = true;
	}


	public void setHotelList(ArrayList hotelList) {
		this.hotelList = hotelList;
	}
	
	public ArrayList getHotelList() {
		return this.hotelList;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (configured) {

			for (int i = 0; i < hotelList.size(); i++) {

				FlightMarker hotel=(FlightMarker)hotelList.get(i);

				Rect bounds = hotel.bounds;
				String label = hotel.name;

				// The highlight extends 10 px left, right and above the marker and 20 px below it,
				// so it also covers the count badge hanging below the bounds.
				if (hotel.selected) {

					Rect highlightRect = new Rect(bounds);
					highlightRect.left-=10;
					highlightRect.right+=10;
					highlightRect.top-=10;
					highlightRect.bottom+=20;				
					canvas.drawRect(highlightRect, highlightPaint);

				}

				Paint paint = new Paint();
				canvas.drawBitmap(flightIcon, null,bounds, paint);		
				
				// Names over 12 characters are cut to 12 and given an ellipsis, so a 13-character
				// name shows its first 12 characters plus "...".
				if(label.length()>12){
					label = label.substring(0,12);
					label = label+"...";
				}
				
				/**
				 * Text:
				 */
				int txtWidth = (int)labelPaint.measureText(label);
				// Centres the text on a point 63 px right of the marker's left edge, with a
				// baseline 18 px below its top.
				int txtLeft  = bounds.left + 18 + 45 - (txtWidth/2);
				int txtTop   = bounds.top + 13 + 5;//5 For adjusting Text to the mid of the icon				
				canvas.drawText(label, txtLeft, txtTop, labelPaint);
				
				/**
				 * Count:
				 */
				Rect countRect = new Rect();
				// For bounds 10,10 to 148,72 these steps give a 25 by 25 badge at 91,52 to 116,77,
				// partly below the marker.
				countRect.left = bounds.right-57;
				countRect.top = bounds.bottom-5;
				countRect.right = countRect.left+10;
				countRect.bottom = countRect.top+10;
				countRect.right +=15;
				countRect.top -=15;				
				RectF countRoundRect = new RectF(countRect);				
				canvas.drawOval(countRoundRect, shadowPaint);	
				
				int count = hotel.attendeeCount;				
				int txtWidthCount = (int)countPaint.measureText(String.valueOf(count));								
				// With that badge the count is centred on x 103, with its baseline at y 70.
				int txtLeftCount  = (countRect.left + countRect.right)/2 - (txtWidthCount/2);
				int txtTopCount   = (countRect.bottom + countRect.top)/2 + 6;//6 For adjusting Text to the mid of the Count				
				canvas.drawText(String.valueOf(count), txtLeftCount, txtTopCount, countPaint);
				
			}

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		int x = (int)event.getX();
		int y = (int)event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Searches from the end of the list, which is drawn last and so lies on top, so the
			// topmost marker under the finger is grabbed.
			for(int index=hotelList.size()-1; index>=0; index--){
				
				if(((FlightMarker)hotelList.get(index)).bounds.contains(x, y)){
					
					draggedItem = (FlightMarker)hotelList.get(index);
					draggedIndex = index;
	                grabOffsetX = x - draggedItem.bounds.left;
	                grabOffsetY = y - draggedItem.bounds.top;
	                break;
					
				}
				
			}
			
			break;
		// Ends the drag; markers keep the bounds set by the last move.
		case MotionEvent.ACTION_UP:
			draggedItem = null;
			draggedIndex = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (draggedItem != null) {				
	            Rect b = new Rect(draggedItem.bounds);
	            // The new corner keeps the grab offset, then the four checks clamp the marker
	            // inside the view; in a 400 px wide view a left of 300 gives a right of 438, which
	            // is pulled back to 400 with left 262.
	            int newLeft = x - grabOffsetX;
	            int newTop = y - grabOffsetY;
	            int newRight = newLeft + iconWidth;
	            int newBottom = newTop + iconHeight;
	            
	            if (newLeft < 0) {
	               newLeft = 0;
	               newRight = newLeft + iconWidth;				
	            }
	            if (newTop < 0) {
	               newTop = 0;
	               newBottom = newTop + iconHeight;
	            }           
	            if (newRight > getWidth()) {             
	               newRight = getWidth();
	               newLeft = newRight - iconWidth;               
	            }
	            if (newBottom > getHeight()) {
	               newBottom = getHeight();
	               newTop = newBottom - iconHeight;	
	            }
	            
	            b.set(newLeft, newTop, newRight, newBottom);
				draggedItem.bounds = b;
				hotelList.set(draggedIndex, draggedItem);
			}
			break;
		}
		
		// Redraws after every touch event and returns true so the rest of the gesture keeps coming
		// here.
		invalidate();

		return true;
	}

	@Override
	public boolean onDragEvent(DragEvent event) {

		boolean result = false;

		// Handles each of the expected events.
		switch (event.getAction()) {

		case DragEvent.ACTION_DRAG_STARTED:

			// Accepting only plain text here matters, because returning false means this view gets
			// no further events for that drag.
			if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				result = true;
			} else {
				result = false;
			}

			break;

		case DragEvent.ACTION_DRAG_ENTERED:

			result = true;

			break;

		case DragEvent.ACTION_DRAG_LOCATION:

			int x = (int)event.getX();
			int y = (int)event.getY();

			// Clears the previous highlight before testing the new position, so at most one marker
			// is highlighted at a time.
			clearDropHighlight();

			if (hotelList.size()>0) {

				// Topmost marker first; the first hit is highlighted and the method returns at
				// once.
				for(int i=hotelList.size()-1; i>=0; i--) {

					if (((FlightMarker)hotelList.get(i)).bounds.contains(x, y)) {

						((FlightMarker)hotelList.get(i)).selected = true;
						dropIndex = i;
						invalidate();
						result = true;
						return result;

					} else {

						clearDropHighlight();

					}

				}

			}

			result = true;

			break;

		case DragEvent.ACTION_DROP:

			ClipData data = event.getClipData();
			// Only the first clip item's text is passed on.
			String text = data.getItemAt(0).getText().toString();

			// dropIndex is -1 when the drop lands outside every marker, so the listener must
			// handle that; the highlight is cleared only after it returns.
			listener.onDrop(text,dropIndex,1);
			clearDropHighlight();

			result = true;

			break;

		case DragEvent.ACTION_DRAG_ENDED:

			clearDropHighlight();

			result = true;

			break;

		case DragEvent.ACTION_DRAG_EXITED:

			clearDropHighlight();

			result = true;

			break;
		}

		return result;
	}

	private void clearDropHighlight() {

		// The range check covers a list that shrank or was replaced since the index was recorded;
		// the view redraws only when something was actually cleared.
		if (dropIndex >= 0 && dropIndex < hotelList.size()) {
			((FlightMarker)hotelList.get(dropIndex)).selected = false;
			dropIndex = -1;
			invalidate();
		}

	}
}
