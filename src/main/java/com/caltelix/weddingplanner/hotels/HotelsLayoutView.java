/*
 * Draws hotels as icons on a floor plan, lets the user move them by touch, and acts as a drop
 * target for drag-and-drop. Each FloorPlanItem in the list supplies bounds, name, capacity and a
 * selected flag, and onDraw paints them. onTouchEvent rewrites the bounds of the item under the
 * finger. onDragEvent sets selected on the item under the drag so that onDraw highlights it, and
 * on drop it reports the clip text and highlighted index to the DropListener. Nothing is drawn
 * until setData has supplied the list and the listener.
 */
package com.caltelix.weddingplanner.hotels;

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

public class HotelsLayoutView extends View {
    private Paint countPaint;
    private Paint namePaint;
    private Paint highlightPaint;
    private Paint badgePaint;
    /**
     * Raw list of FloorPlanItem objects; setData and setHotelList keep the caller's reference, so
     * moves made here are visible through getHotelList.
     */
    private ArrayList hotels;
    private DropListener dropListener;
    /**
     * Touch-drag state: the item being moved, its list index and where inside its bounds the
     * finger pressed; ACTION_UP clears the item and the index.
     */
    private FloorPlanItem draggedItem = null;
    private int grabOffsetX = 0;
    private int grabOffsetY = 0;
    private int draggedIndex = -1;
    /**
     * Index of the hotel highlighted as the drop target, or -1 when there is none.
     */
    private int dropIndex = -1;
    /**
     * Set only by setData; until then onDraw skips all drawing.
     */
    private boolean configured = false;
    private Bitmap icon = null;

    public HotelsLayoutView(final Context context) {
        super(context);
        initPaints();
    }

    public HotelsLayoutView(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HotelsLayoutView(final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        // The icon is decoded once per view and scaled into each item's bounds at draw time.
        icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.hotel_map_icon);
        namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setColor(Color.WHITE);
        namePaint.setTextSize(16);
        namePaint.setStyle(Style.STROKE);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.MAGENTA);
        highlightPaint.setStyle(Style.FILL);
        highlightPaint.setAlpha(170);

        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(-14572511);
        badgePaint.setStyle(Style.FILL);
        badgePaint.setShadowLayer(2, 1, 2, -12566464);

        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextSize(13);
        countPaint.setStyle(Style.STROKE);
        hotels = new ArrayList();
    }

    public void setData(final ArrayList hotelList,
            final DropListener dropListener) {
        this.hotels = hotelList;
        this.dropListener = dropListener;
        configured = true;
    }
    
    /**
     * Swaps the list without touching configured or the drop listener, so onDraw still needs an
     * earlier setData.
     */
    public void setHotelList(final ArrayList hotelList) {
        this.hotels = hotelList;
    }
    
    public ArrayList getHotelList() {
        return this.hotels;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (configured) {
            // draw each hotel
            for (int i = 0; i < hotels.size(); i++) {
                FloorPlanItem item = (FloorPlanItem) hotels.get(i);
                Rect rct = item.bounds;
                String text = item.name;

                if (item.selected) {
                    // Selected items get a filled highlight 10 px larger on every side, drawn
                    // first so the icon covers its centre.
                    Rect oRect = new Rect(rct);
                    oRect.left = oRect.left - 10;
                    oRect.right = oRect.right + 10;
                    oRect.top = oRect.top - 10;
                    oRect.bottom = oRect.bottom + 10;
                    canvas.drawRect(oRect, highlightPaint);
                }

                canvas.drawBitmap(icon, null, rct, new Paint());

                // Names longer than nine characters are cut; for example, "Riverside Lodge"
                // becomes "Riverside...".
                if (text.length() > 9) {
                    text = text.substring(0, 9) + "...";
                }

                int w = (int) namePaint.measureText(text);
                // The name is centred horizontally, and its baseline works out to top + 18; for
                // example, 48 for an item whose top is 30.
                canvas.drawText(
                        text,
                        ((rct.left + rct.right) / 2) - (w / 2),
                        (((rct.top + (rct.top + 26)) / 2) + 5),
                        namePaint);

                // After the adjustments below, the badge circle is 25 by 25, spanning right-40 to
                // right-15 and bottom-45 to bottom-20. For bounds ending at (114, 148) that is
                // (74, 103)-(99, 128).
                Rect tagRect = new Rect();
                tagRect.left = rct.right - 40;
                tagRect.top = rct.bottom - 30;
                tagRect.right = tagRect.left + 10;;
                tagRect.bottom = tagRect.top + 10;
                tagRect.right += 15;
                tagRect.top -= 15;

                canvas.drawOval(new RectF(tagRect), badgePaint);
                int count = item.capacity;
                int iw = (int) countPaint.measureText(String.valueOf(count));
                // The count is centred in the badge, with its baseline 6 px below the badge's
                // middle.
                canvas.drawText(
                        String.valueOf(count),
                        ((tagRect.left + tagRect.right) / 2) - (iw / 2),
                        (((tagRect.top + tagRect.bottom) / 2) + 6),
                        countPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean touchConsumed = false;
        int action = event.getAction();
        int evX = (int) event.getX();
        int evY = (int) event.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // first find the hotel under the press
            for (int i = hotels.size() - 1; i >= 0; i--) {
                if (((FloorPlanItem) hotels.get(i)).bounds.contains(evX, evY)) {
                    draggedItem = (FloorPlanItem) hotels.get(i);
                    draggedIndex = i;
                    // The grab offset keeps the item under the same point of the finger while it
                    // moves, instead of jumping so its corner sits under the finger.
                    grabOffsetX = evX - draggedItem.bounds.left;
                    grabOffsetY = evY - draggedItem.bounds.top;
                    break;
                }
                
            }

            break;

        case MotionEvent.ACTION_UP:
            draggedItem = null;
            draggedIndex = -1;
            break;

        case MotionEvent.ACTION_MOVE:
            // Moves without a hit on ACTION_DOWN are ignored.
            if (draggedItem != null) {
                Rect bounds = new Rect(draggedItem.bounds);
                int x = evX - grabOffsetX;
                int y = evY - grabOffsetY;
                // Items keep the fixed 94 by 118 size that HotelPositionJson also uses.
                int xR = x + 94;
                int yB = y + 118;

                if (x < 0) {
                    x = 0;
                    xR = x + 94;
                }

                if (y < 0) {
                    y = 0;
                    yB = y + 118;
                }

                // The right and bottom clamps run last, so they win when the view is smaller than
                // an item. For example, width 480 and x 400 give xR 494, which is clamped to 480
                // with x 386.
                if (xR > getWidth()) {
                    xR = getWidth();
                    x = xR - 94;
                }

                if (yB > getHeight()) {
                    yB = getHeight();
                    y = yB - 118;
                }

                bounds.set(x, y, xR, yB);
                draggedItem.bounds = bounds;
                hotels.set(draggedIndex, draggedItem);
            }

            break;

        default:
            break;
        }

        // Every touch is consumed and triggers a redraw; returning true on ACTION_DOWN is what
        // makes the view receive the following MOVE and UP events.
        invalidate();
        touchConsumed = true;

        return touchConsumed;
    }

    @Override
    public boolean onDragEvent(final DragEvent event) {
        boolean returnVal = false;
        final int action = event.getAction();
        final int evX = (int) event.getX();
        final int evY = (int) event.getY();

        switch (action) {
        case DragEvent.ACTION_DRAG_STARTED:
            // Only plain-text clips are accepted; returning false here means this view gets no
            // further events for that drag.
            if (event.getClipDescription().hasMimeType(
                    ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                /*
                 * when the drag event starts, return true if it's
                 * intended for this view, false if irrelevant
                 */
                returnVal = true;
            }
            break;
        case DragEvent.ACTION_DRAG_ENTERED:
            returnVal = true;
            break;
        case DragEvent.ACTION_DRAG_EXITED:
            /*
             * remove the drop target highlight
             * when the drag event exits
             */
            clearDropTarget();
            returnVal = true;
            break;
        case DragEvent.ACTION_DRAG_LOCATION:
            // when the drag location changes, compare location and update
            clearDropTarget();
            if (hotels.size() > 0) {
                // The topmost hotel wins, matching the touch hit test; on a hit the method returns
                // right after marking it selected.
                for (int i = hotels.size() - 1; i >= 0; i--) {
                    if (((FloorPlanItem) hotels.get(i)).bounds.contains(evX, evY)) {
                        /*
                         * when on target, highlight the hotel to
                         * indicate this is the drop target
                         */
                        ((FloorPlanItem) hotels.get(i)).selected = true;
                        dropIndex = i;
                        invalidate();
                        returnVal = true;
                        return returnVal;
                    }
                    
                    clearDropTarget();
                }
            }
            returnVal = true;
            break;
        // The first clip item's text and the last highlighted index go to the listener with action
        // 1. The index is -1 when the drop lands outside every hotel. dropListener must already
        // have been set through setData.
        case DragEvent.ACTION_DROP:
            /*
             * when the drop happens, grab the tag string
             * from the event data
             */
            String tag = event.getClipData().getItemAt(0).getText().toString();
            /*
             * fire the listener's method, to inform it
             * of the drop
             */
            dropListener.onItemDropped(tag, dropIndex, 1);
            clearDropTarget();
            return true;
        case DragEvent.ACTION_DRAG_ENDED:
            clearDropTarget();
            returnVal = true;
            break;
        default:
            break;
        }

        return returnVal;
    }

    private void clearDropTarget() {
        // The range check guards against a list that was replaced or shortened after the highlight
        // was set. When nothing is highlighted, the method does nothing and skips the redraw.
        if (dropIndex >= 0 && dropIndex < hotels.size()) {
            ((FloorPlanItem) hotels.get(dropIndex)).selected = false;
            dropIndex = -1;
            invalidate();
        }
    }
}
