/*
 * A ListView that lets the user drag a row by pressing in its left quarter. The row's drawing
 * cache is shown as a floating image in a separate window that follows the finger, and on release
 * the start and end adapter positions go to the RangeChangeListener. onTouchEvent drives
 * startDrag, moveDragView and stopDrag, which share dragView, dragOffsetY and the two positions.
 * The optional ListEventListener hears onHeaderClicked when a drag starts, onItemScrolled on each
 * reposition and onDrag just before the image is removed. Presses outside the left quarter get the
 * normal ListView handling.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.tabularasa.listeners.ListEventListener;
import com.caltelix.weddingplanner.tabularasa.listeners.MarkerListener;
import com.caltelix.weddingplanner.tabularasa.listeners.RangeChangeListener;

public class DragNDropListView extends ListView {
    ImageView dragView;
    Context context;
    boolean isDragging;
    int displayWidth;
    /**
     * Adapter position of the row under the finger at press time, or INVALID_POSITION.
     */
    int dragPosition;
    int dropPosition;
    /**
     * Vertical correction that lines the floating image's top up with the row's top on screen.
     */
    int dragOffsetY;
    RangeChangeListener dropListener;
    MarkerListener removeListener;
    ListEventListener dragListener;

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width is read once here and used to center the floating image horizontally.
        displayWidth = display.getWidth();
        setSelector(R.drawable.invited_contact_list_item_selector);
    }

    public void setDropListener(RangeChangeListener l) {
        dropListener = l;
    }

    public void setRemoveListener(MarkerListener l) {
        removeListener = l;
    }

    public void setDragListener(ListEventListener listener) {
        dragListener = listener;
    }
    /**
     * Starts a drag when the touch begins in the left quarter of the list and moves the
     * dragged item's image while dragging. When no drag is in progress the touch event
     * is passed down to the ListView implementation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int xVal = (int) ev.getX();
        final int yVal = (int) ev.getY();
        // A drag starts only when the press is left of a quarter of the list's width, e.g. x below
        // 100 on a 400-pixel list. Once set, the gesture's later events stay in this method until
        // an action other than move clears it.
        if (action == MotionEvent.ACTION_DOWN && xVal < this.getWidth() / 4) {
            isDragging = true;
        }
        if (!isDragging)
            return super.onTouchEvent(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragPosition = pointToPosition(xVal, yVal);
                // A press off any row leaves isDragging set but creates no image, so later moves
                // do nothing and the drop listener is not called.
                if (dragPosition == INVALID_POSITION) {
                    break;
                }
                {
                    int itemNumber = dragPosition - getFirstVisiblePosition();
                    // Stores the touch's offset inside the row minus the list's offset on screen.
                    // With the list at screen y 200 and a touch at y 130 in a row whose top is
                    // 100, this gives 30 - 200 = -170, so y - dragOffsetY = 300, the row's top on
                    // screen.
                    dragOffsetY = yVal - getChildAt(itemNumber).getTop();
                    dragOffsetY -= ((int) ev.getRawY()) - yVal;
                    startDrag(itemNumber, yVal);
                    Log.d("rvg", "is device xlarge: " + TabularasaConstants.largeScreen + " size: " + getResources().getDimension(R.dimen.as_panel_width));
                    // The image is centered against a panel as wide as as_panel_width, shifted 21
                    // more pixels on screens that are not large. For example, display 800 and
                    // panel 400 give x 200 or 221.
                    if (TabularasaConstants.largeScreen)
                        moveDragView(displayWidth / 2 - (int) (getResources().getDimension(R.dimen.as_panel_width) / 2), yVal);
                    else
                        moveDragView(displayWidth / 2 - (int) (getResources().getDimension(R.dimen.as_panel_width) / 2) + 21, yVal);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (TabularasaConstants.largeScreen)
                    moveDragView(displayWidth / 2 - (int) (getResources().getDimension(R.dimen.as_panel_width) / 2), yVal);
                else
                    moveDragView(displayWidth / 2 - (int) (getResources().getDimension(R.dimen.as_panel_width) / 2) + 21, yVal);
                break;
            case MotionEvent.ACTION_UP:
            // Any action other than down and move, including cancel, ends the drag.
            default:
                isDragging = false;
                dropPosition = pointToPosition(xVal, yVal);
                int itemNumber = dragPosition - getFirstVisiblePosition();
                stopDrag(itemNumber);
                // The listener gets adapter positions, and only when both the press and the
                // release landed on rows.
                if (dropListener != null && dragPosition != INVALID_POSITION && dropPosition != INVALID_POSITION)
                    dropListener.onRangeChanged(dragPosition, dropPosition);
                break;
        }
        return true;
    }

    private void moveDragView(int x, int y) {
        if (dragView != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) dragView.getLayoutParams();
            layoutParams.x = x;
            layoutParams.y = y - dragOffsetY;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(dragView, layoutParams);
            if (dragListener != null)
                dragListener.onItemScrolled(x, y, null);
        }
    }

    private void startDrag(int itemIndex, int y) {
        // Removes any floating image left from an earlier gesture before adding a new one.
        stopDrag(itemIndex);
        View item = getChildAt(itemIndex);
        if (item == null)
            return;
        // The drawing cache must be enabled before getDrawingCache supplies the bitmap below.
        item.setDrawingCacheEnabled(true);
        if (dragListener != null)
            dragListener.onHeaderClicked(item);
        Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = y - dragOffsetY;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable and not focusable, so touches pass through to this list and it keeps
        // getting the move and up events. The layout flags let the window sit anywhere on screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(imageView, layoutParams);
        dragView = imageView;
    }

    private void stopDrag(int itemIndex) {
        if (dragView != null) {
            if (dragListener != null) {
                // Called while the row and the image still exist, with the child index and the
                // latest dropPosition.
                dragListener.onDrag(getChildAt(itemIndex), itemIndex, dropPosition);
            }
            dragView.setVisibility(GONE);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(dragView);
            // Releases the image and clears the field, so a second stopDrag does nothing.
            dragView.setImageDrawable(null);
            dragView = null;
        }
    }
}
