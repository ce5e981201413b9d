/*
 * Makes a ListView of hotels a drop target for text clips. While a drag moves over the list, the
 * adapter's selected position is set to the row under the pointer, and the list is refreshed so
 * that row is highlighted. Leaving the list or ending the drag resets it to -1. On drop, the
 * clip's first text item and the adapter position under the drop point go to the DropListener with
 * action code 1.
 */
package com.caltelix.weddingplanner.hotels;

import android.content.ClipDescription;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;

import com.caltelix.weddingplanner.adapters.HotelListAdapter2;

public class ListDragListener implements View.OnDragListener {
    private DropListener dropListener;
    
    public ListDragListener(final DropListener dListener) {
        this.dropListener = dListener;
    }

    @Override
    public boolean onDrag(final View v, final DragEvent event) {
        boolean returnVal = false;
        int action = event.getAction();
        // The listener must be attached to a ListView whose adapter is a HotelListAdapter2;
        // otherwise these casts throw ClassCastException.
        final ListView vw = (ListView) v;
        final HotelListAdapter2 adapter =  (HotelListAdapter2) vw.getAdapter();
        final int evX = (int) event.getX();
        final int evY = (int) event.getY();
        
        switch (action) {
        case DragEvent.ACTION_DRAG_STARTED:
            // Returning true only for plain-text clips registers the list for the rest of this
            // drag; other drags are ignored.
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
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
            returnVal = true;
            break;

        case DragEvent.ACTION_DRAG_LOCATION:
            if (adapter != null) {
                /*
                 * highlight the row under the pointer to
                 * indicate this is the drop target
                 */
                adapter.setSelectedPosition(findChildIndexAt(vw, evX, evY));
                adapter.notifyDataSetChanged();
            }

            returnVal = true;
            break;

        // The drop index is recomputed from the drop point rather than taken from the highlight,
        // and it is -1 outside every row. The highlight is left for ACTION_DRAG_ENDED to clear.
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
            this.dropListener.onItemDropped(tag, findChildIndexAt(vw,
                            (int) event.getX(), (int) event.getY()), 1);
            returnVal = true;
            break;

        case DragEvent.ACTION_DRAG_ENDED:
            // Runs for every registered view when the drag ends, whether or not the drop landed
            // here.
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
            returnVal = true;
            break;

        default:
            break;
        }

        return returnVal;
    }
    
    /**
     * Maps a point in list coordinates to an adapter position. getChildAt counts only rows
     * currently on screen, so the first visible position is added. With position 12 at the top, a
     * hit on the third child (i = 2) returns 14. Returns -1 when no row contains the point.
     */
    private int findChildIndexAt(final View v, final int xx, final int yy) {
        final ListView vw = ((ListView) v);
        final Rect hitRect = new Rect();
        int retval = -1;
        
        for (int i = vw.getChildCount() - 1; i >= 0; i--) {
            vw.getChildAt(i).getHitRect(hitRect);
            
            if (hitRect.contains(xx, yy)) {
                retval = i + vw.getFirstVisiblePosition();
                break;
            }
        }
        
        return retval;
    }

}
