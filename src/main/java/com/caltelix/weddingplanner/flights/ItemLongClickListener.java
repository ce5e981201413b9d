package com.caltelix.weddingplanner.flights;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.View;
import android.widget.AdapterView;

import com.caltelix.weddingplanner.hotels.ColorDragShadowBuilder;

/**
 * Long click listener for attendee items in the flights screen.
 * Initiates a drag operation with the attendee's position index
 * as plain-text drag data.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /** The parent FlightsActivity. */
    final FlightsActivity activity;

    /**
     * Constructs a new ItemLongClickListener.
     *
     * @param activity the parent FlightsActivity
     */
    ItemLongClickListener(FlightsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        // The drag carries the row index as plain text. ListDragListener accepts only that MIME
        // type, and AttendeeDropListener parses it with Integer.parseInt.
        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData.Item dragItem = new ClipData.Item(String.valueOf(i));
        ClipData dragData = new ClipData((CharSequence)
                "contact_tag", mimeTypes, dragItem);
        // No local state is passed. The returned result tells whether the drag started and whether
        // the long click is consumed.
        boolean success = view.startDrag(dragData, new ColorDragShadowBuilder(view), null, 0);
        return success;
    }
}
