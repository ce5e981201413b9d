package com.caltelix.weddingplanner.hotels;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long press starts a drag whose clip text is the row position. Both drop targets accept plain
 * text, and ItemDropListener parses the position back with Integer.parseInt.
 */
class ItemDragStartListener implements AdapterView.OnItemLongClickListener {
    private final HotelsActivity activity;
    
    ItemDragStartListener(final HotelsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView parent,
            final View view, final int postion, final long id) {
        // the clip text is the position of the long-clicked item
        String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
        ClipData.Item item = new ClipData.Item(String.valueOf(postion));
        ClipData dragData = new ClipData(
                "contact_tag", clipDescription, item);
        
        View.DragShadowBuilder shadowBuilder = new ColorDragShadowBuilder(view);
        
        // No local state is passed, so the position travels only in the clip text. startDrag's
        // result tells the list whether the long click was consumed.
        return view.startDrag(  // starts the drag
                dragData,  // the data to be dragged
                shadowBuilder,  // the drag shadow builder
                null,      // no need to use local data
                0          // no flags
           );
    }

}
