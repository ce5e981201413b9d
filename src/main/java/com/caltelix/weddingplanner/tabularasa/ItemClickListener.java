package com.caltelix.weddingplanner.tabularasa;

import android.view.View;
import android.widget.AdapterView;

import com.caltelix.weddingplanner.beans.Schedule;
import com.caltelix.weddingplanner.tabularasa.views.ShapeEditorView;

/**
 * This class implements the On Item Click Listener on the ListView.
 */
class ItemClickListener implements AdapterView.OnItemClickListener
{

    final TabularasaActivity activity;

    ItemClickListener(TabularasaActivity topLevel)
    {
        activity = topLevel;
    }

    /**
     * Method listens to the Item on the ListView when the item is clicked */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        activity.changeListItemBackground(v);
        TabularasaActivity.isBusy = true;
        // Ids in listTableIds are 1-based, so id n maps to tables index n-1.
        TabularasaActivity.selectedSchedule = (Schedule)TabularasaActivity.schedules.get(((Integer)activity.listItemIds.get(position))
                .intValue() - 1);
        // Shape views are tagged with the table's getEndHour value as a string, so the lookup must
        // use that same value.
        ShapeEditorView shapeView = (ShapeEditorView)activity.drawingLayout.findViewWithTag(String.valueOf(TabularasaActivity.selectedSchedule.getEndHour()));
        // The static fields are set before the refresh and update calls below.
        TabularasaActivity.lastView = shapeView;
        shapeView.refresh();
        activity.showSelectedProperties();
        activity.expandToSelected();
    }
}
