package com.caltelix.weddingplanner.flights;

import android.content.ClipDescription;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;

import com.caltelix.weddingplanner.adapters.HotelListAdapter;

/**
 * Drag listener for a list view.
 * Highlights the row under the drag and reports drops, with the
 * position of the row they land on, to a DropListener.
 */
public class ListDragListener implements View.OnDragListener {

    /** Callback invoked when a drop is detected. */
    private DropListener dropHandler;

    /**
     * Constructs a new ListDragListener.
     *
     * @param handler the drop event handler
     */
    public ListDragListener(DropListener handler) {
        this.dropHandler = handler;
    }

    /**
     * Accepts only plain-text drags. Moving the pointer updates the row highlight, leaving or
     * ending the drag clears it, and a drop is reported with the row it lands on.
     */
    @Override
    public boolean onDrag(View targetView, DragEvent event) {
        int action = event.getAction();
        final ListView list = (ListView) targetView;
        HotelListAdapter adapter = (HotelListAdapter)list.getAdapter();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning false here means this list gets no further events for this drag, so
                // only plain-text clip data is accepted.
                return event.getClipDescription().hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN);

            case DragEvent.ACTION_DRAG_ENTERED:
                return true;

            case DragEvent.ACTION_DROP:
                // The first clip item's text is the source row index that ItemLongClickListener
                // puts into the drag.
                final String selectedItem = (String) event.getClipData()
                        .getItemAt(0).getText().toString();
                // The drop point is hit-tested again, so the handler receives -1 when no row is
                // under it.
                dropHandler.onDrop(selectedItem, hitTestPosition(targetView,
                                (int)event.getX(), (int)event.getY()), 1);
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                // A position of -1 clears the row highlight when the drag leaves the list.
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                return true;

            case DragEvent.ACTION_DRAG_LOCATION:
                if(adapter != null ) {
                    // The highlight follows the row under the pointer on every move, and -1 clears
                    // it over empty space.
                    int position = hitTestPosition(targetView, x, y);
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
                // The highlight is cleared once the drag ends, whether or not it was dropped here.
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                return true;
        }

        return false;
    }

    /** Returns the adapter position of the row containing the point, or -1 if none does. */
    private int hitTestPosition(View view, int x, int y) {
        ListView list = (ListView)view;
        Rect bounds = new Rect();
        // Visible children are scanned from last to first, and the first one containing the point
        // wins.
        for(int i = list.getChildCount() -1; i >=0; i --) {
            list.getChildAt(i).getHitRect(bounds);
            if(bounds.contains(x,y)) {
                // Child indexes count from the first visible row. For example, child 2 with first
                // visible position 10 gives adapter position 12.
                return list.getFirstVisiblePosition()+i;
            }
        }
        return -1;
    }
}
