/*
 * Refreshes the activity's property panel: clears it when nothing is selected (KIND_NONE),
 * otherwise shows the selected item's properties.
 */
package com.caltelix.weddingplanner.tabularasa;

class RefreshRunnable implements Runnable
{
    final TabularasaActivity activity;

    RefreshRunnable(TabularasaActivity topLevel)
    {
        activity = topLevel;
    }

    @Override
    public void run()
    {
        if (activity.selectedKind == TabularasaConstants.KIND_NONE) {
        	activity.resetPropertyPanel();
        }
        else {
        	activity.showSelectedProperties();
        }
    }
}
