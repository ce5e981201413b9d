/*
 * Starts dragging an unseated guest when its row is long-pressed. The guest id from unseatedIds
 * becomes the clip text and the row's tag becomes the clip label. The row position and
 * isRemoveMode are recorded on the activity before the drag shadow is built from a captured bitmap
 * of the row.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

class SimpleLongClickListener implements AdapterView.OnItemLongClickListener {

    final TabularasaActivity activity;

    SimpleLongClickListener(TabularasaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        ClipData.Item item = new ClipData.Item(String.valueOf(activity.unseatedIds.get(position)));
        String names[] = new String[]{"text/plain"};
        ClipData data = new ClipData(view.getTag().toString(), names, item);
        activity.unseatedPosition = position;
        activity.isRemoveMode = true;
        activity.captureView(view);
        view.startDrag(data, new BitmapDragShadowBuilder(view, activity.capturedBitmap), "title", 0);
        return true;
    }
}
