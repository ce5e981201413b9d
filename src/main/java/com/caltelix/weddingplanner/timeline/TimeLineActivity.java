/*
 * Hosts the timeline screen, which holds a list fragment and a viewer fragment from its layout and
 * a custom action bar whose buttons share one click listener. The chosen timeline type is kept in
 * WeddingInfoPrefs. When none is saved, a single-choice dialog asks for it. Saving a choice
 * reloads the list fragment, which reads selectedTimeline to fetch its summaries. Analytics
 * tracking starts and stops with the activity.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.google.analytics.tracking.android.EasyTracker;

public class TimeLineActivity extends Activity {

    /**
     * Filter read by TimeLineListFragment.loadTimelines; it stays empty until a saved value is
     * copied in.
     */
    public String selectedTimeline = "";
    private WeddingInfoPrefs timelineStore;
    private View.OnClickListener menuClickListener = new ToolbarClickListener(this);
    /**
     * Preselected row of the picker; it keeps its last value, initially 0 (the first item), when
     * selectedTimeline matches no label.
     */
    int selectedIndex = 0;
    TimelineRefreshListener timelineListener = new ViewerRefreshCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timelineStore = new WeddingInfoPrefs(this);
        setContentView(R.layout.timeline);
        // Sets up the database only when AppUtils.database is still null.
        if (AppUtils.database == null) {
            AppInitializer.initialize(this);
        }
        setupActionBar();
        // An empty saved value means no choice was made yet, so the picker opens instead of
        // loading a preference.
        if (timelineStore.getUserReligion().equals("")) {
            showTimelinePicker();
        } else {
            selectedTimeline = timelineStore.getUserReligion();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    private void setupActionBar() {
        getActionBar().show();
        getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_timeline);
        View view = getActionBar().getCustomView();
        view.findViewById(R.id.ab_tl_home).setOnClickListener(menuClickListener);
        view.findViewById(R.id.ab_tl_addnewgifts).setOnClickListener(menuClickListener);
        view.findViewById(R.id.ab_tl_change_timeline).setOnClickListener(menuClickListener);
    }

    /**
     * Finishes and then opens the main screen, unless this activity was started for a result by
     * MainScreenActivity, in which case finishing alone returns there.
     */
    final void closeActivity() {
        finish();
        if (getCallingActivity() == null
                || !getCallingActivity().getClassName().equals(
                MainScreenActivity.class.getName())) {
            Intent intent = new Intent(this, MainScreenActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Stores the choice, then reloads the list with its selection reset to the first row and a
     * forced viewer reload.
     */
    final void saveTimeline(String userSelectedValue) {
        timelineStore.setUserReligion(userSelectedValue);
        TimeLineListFragment listFragment = (TimeLineListFragment) getFragmentManager().findFragmentById(R.id.timeline_list_fragment);
        listFragment.loadTimelines(true);
    }

    final void showTimelinePicker() {
        // Labels come from string resources, so matching against selectedTimeline compares
        // translated text.
        final String[] items = new String[]{getString(R.string.general), getString(R.string.catholic), getString(R.string.jewish), getString(R.string.christian)};

        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(selectedTimeline)) {
                selectedIndex = i;
                break;
            }
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Timeline Preference");
        alert.setOnCancelListener(new FilterCancelListener(this, items));
        alert.setSingleChoiceItems(items, selectedIndex, new FilterChoiceListener(this));
        // The negative button is the one labelled "Set"; FilterConfirmListener receives the labels
        // so it can map the checked row back to a name.
        alert.setNegativeButton("Set", new FilterConfirmListener(this, items));
        AlertDialog dialog = alert.create();
        dialog.show();
    }


}
