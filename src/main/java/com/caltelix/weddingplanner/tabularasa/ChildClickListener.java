package com.caltelix.weddingplanner.tabularasa;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * This class implements the On Child Click Listener on the ExpandableListView. 
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener
{

    final TabularasaActivity activity;

    ChildClickListener(TabularasaActivity topLevel)
    {
        activity = topLevel;
    }

    /**
     * Notifies the activity of the group of the clicked child. */
    @Override
    public boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition, long id)
    {
        activity.selectGroup(groupPosition);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }

}
