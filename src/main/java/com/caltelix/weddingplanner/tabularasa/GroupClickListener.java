package com.caltelix.weddingplanner.tabularasa;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * This class implements the On Group Click Listener on the ExpandableListView.
 */
class GroupClickListener  implements ExpandableListView.OnGroupClickListener
{
    final TabularasaActivity activity;

    GroupClickListener(TabularasaActivity topLevel)
    {
        activity = topLevel;
    }

    /**
     * Toggles the expanded flag of the clicked group and notifies the activity */
    @Override
    public boolean onGroupClick(ExpandableListView l, View v, int groupPosition, long id)
    {
        // groupExpanded needs an entry for every group position. The flag is flipped before the
        // activity is notified.
        if ((Boolean) activity.groupCollapsed.get(groupPosition))
            activity.groupCollapsed.set(groupPosition, false);
        else {
            activity.groupCollapsed.set(groupPosition, true);
        }
        activity.selectGroup(groupPosition);
        // Returning false lets ExpandableListView expand or collapse the group itself, keeping the
        // flag in step.
        return false;
    }

}
