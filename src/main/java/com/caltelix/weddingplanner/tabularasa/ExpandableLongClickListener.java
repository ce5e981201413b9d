/*
 * Starts dragging a seated guest out of the seating expandable list when a child row is
 * long-pressed. The packed position is split into group and child indices, which toSeatIndex maps
 * to a flat index into seatAssignments. Only an occupied seat, meaning one with a non-zero id,
 * starts a drag. In that case group, child and isMoveMode are recorded on the activity, and the
 * drag shadow is drawn from a captured bitmap of the row.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

class ExpandableLongClickListener implements AdapterView.OnItemLongClickListener {
    final TabularasaActivity activity;

    ExpandableLongClickListener(TabularasaActivity photoEditor) {
        this.activity = photoEditor;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int packed, long position) {
        // Packed type 1 is a child row (ExpandableListView.PACKED_POSITION_TYPE_CHILD); group rows
        // start no drag.
        if (ExpandableListView.getPackedPositionType(position) == 1) {
            int index = ExpandableListView.getPackedPositionGroup(position);
            int child = ExpandableListView.getPackedPositionChild(position);
            int num = activity.toSeatIndex(index, child);
            if (activity.seatAssignments.get(num) != 0) {
                activity.groupPosition = index;
                activity.childPosition = child;
                activity.isMoveMode = true;
                // The clip text carries the guest id as a decimal string.
                ClipData.Item item = new ClipData.Item(String.valueOf(activity.seatAssignments.get(num)));
                String[] names = new String[]{"text/plain"};
                ClipData data = new ClipData(activity.getTitle(), names, item);
                activity.captureView(view);
                view.startDrag(data, new BitmapDragShadowBuilder(view, activity.capturedBitmap), "title", 0);
            }
        }
        // Returning true consumes every long press, including those on group rows and empty seats.
        return true;
    }
}
