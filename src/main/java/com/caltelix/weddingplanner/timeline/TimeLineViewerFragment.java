/*
 * Lists the timeline events for one summary chosen in the list fragment. It loads them in a
 * LoadTimelineTask and lets the user edit or delete rows through a context menu and search them
 * from the action bar. Events are grouped by section name in timelinesByName, and regroupTimelines
 * flattens the groups into timelines with the first event of each group marked as a section row.
 * Edits and deletions change the groups in place, then ask the list fragment to reload, which
 * calls searchTimelines again when it has summaries. A running load is cancelled before a new one
 * starts.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.TimelineAdapter;
import com.caltelix.weddingplanner.beans.BudgetSummaryBean;
import com.caltelix.weddingplanner.beans.TimelineEventBean;
import com.caltelix.weddingplanner.checklist.ToggleCallback;
import com.caltelix.weddingplanner.search.SearchBar;
import com.caltelix.weddingplanner.util.ChangeType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class TimeLineViewerFragment extends Fragment {
    ListView listView;
    ProgressBar progressBar;
    TimelineAdapter timelineAdapter;
    /**
     * Flat list rebuilt by regroupTimelines from timelinesByName.
     */
    ArrayList timelines;
    /**
     * Maps a section name to the ArrayList of its events; removeEmptyGroup drops a group once it
     * has no events.
     */
    Map timelinesByName;
    TimeLineDbProcess timelineStore;
    private LoadTimelineTask searchTask;
    SearchBar searchBar;
    /**
     * Adapter position of the row last chosen for edit or delete; onTimelineEdited reads it to
     * find the original event. It is -1 until a row is chosen.
     */
    private int selectedPosition = -1;
    private TimelineRefreshListener timelineListener = new TimelineSaveListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ContextMenuItemClickListener(this);
    ToggleCallback searchListener = new ChecklistRefreshListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timeline_viewer_fragment, null);
        listView = (ListView) view.findViewById(R.id.timeline_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        TextView emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setText("No Timelines");
        listView.setEmptyView(emptyView);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still in progress is cancelled, with interruption allowed, when the fragment is
        // destroyed.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    private void initViews() {
        listView.setOnItemClickListener(itemClickListener);
        timelines = new ArrayList();
        timelineStore = new TimeLineDbProcess();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerForContextMenu(listView);
        setupSearch();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Activity activity = getActivity();
        activity.getMenuInflater().inflate(R.menu.edit_item, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        if (item.getItemId() == R.id.menu_edit) {
            // No header shift is applied here: the menu position is used directly as an index into
            // timelineAdapter.getItems().
            selectedPosition = info.position;
            showEditDialog(info.position);
        } else if (item.getItemId() == R.id.menu_delete) {
            selectedPosition = info.position;
            confirmDelete(info.position);
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    public void searchTimelines(BudgetSummaryBean budgetSummary, boolean showProgressDialog) {
        // Only a task in the RUNNING state is cancelled before it is replaced by the new one.
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
        }
        // The flag comes from the list fragment's forceReload argument.
        searchTask = new LoadTimelineTask(this, showProgressDialog);
        searchTask.execute(budgetSummary);
    }

    /**
     * Reloads the list fragment without resetting its selection, which in turn re-runs
     * searchTimelines for the same summary.
     */
    final void refreshTimelines() {
        TimeLineListFragment listFragment = (TimeLineListFragment) getFragmentManager()
                .findFragmentById(R.id.timeline_list_fragment);
        listFragment.loadTimelines(false);
    }

    /**
     * Dropping empty groups matters because regroupTimelines reads get(0) from every group it
     * keeps.
     */
    private void removeEmptyGroup(String name) {
        if (timelinesByName.get(name) != null
                && ((ArrayList) timelinesByName.get(name)).size() == 0) {
            timelinesByName.remove(name);
        }
    }

    /**
     * Section order follows the map's key order. For example, {"A": [a, b], "B": [c]} becomes [a,
     * b, c], with a and c marked as section rows.
     */
    final void regroupTimelines() {
        timelines = new ArrayList();
        for (Iterator iterator = timelinesByName.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            if (timelinesByName.containsKey(key)) {
                TimelineEventBean parent = ((TimelineEventBean) ((ArrayList) timelinesByName.get(key)).get(0));
                parent.setSectionRow(true);
                timelines.addAll((Collection) timelinesByName.get(key));
            }
        }
    }

    private void confirmDelete(int itemIndex) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("Are you sure you want to delete this timeline?")
                .setPositiveButton("Yes",
                        new DeleteTimelineItemListener(this, itemIndex))
                .setNegativeButton("No", null).create().show();
    }

    /**
     * itemIndex is an adapter position. The event is deleted from the store by id, then the same
     * object is removed from its section group. The list is refreshed only when that group exists.
     */
    final void deleteTimeline(int itemIndex) {
        TimelineEventBean timelineEvent = (TimelineEventBean) timelineAdapter
                .getItems().get(itemIndex);
        int id = timelineEvent.getId();
        timelineStore.deleteTimelineItem(id);
        String name = timelineEvent.getSectionName();
        if (timelinesByName.containsKey(name)) {
            ((ArrayList) timelinesByName.get(name)).remove(timelineEvent);
            removeEmptyGroup(name);
            refreshTimelines();
        }
    }

    private void showEditDialog(int position) {
        TimelineEventBean timelineItem = (TimelineEventBean) timelineAdapter
                .getItems().get(position);
        int id = timelineItem.getId();
        AddTimelineDialog addDialog = AddTimelineDialog.newInstance(id,
                timelineListener);
        addDialog.show(getFragmentManager(), "timeline_dialog");
    }

    /**
     * For EDITED, the old event is first removed from its old group, because the edit may have
     * moved it to another section. For any result, the reloaded event is then added to its
     * section's group, and a new group is created when the section is new. Nothing is added when
     * loadTimelineItem returns null. The list fragment is refreshed in every case.
     */
    public void onTimelineEdited(int id, ChangeType result) {
        TimelineEventBean editedTimeline = timelineStore.loadTimelineItem(id);
        if (result == ChangeType.EDITED) {
            // Depends on selectedPosition having been set in onContextItemSelected before the edit
            // dialog opened.
            TimelineEventBean origTimelineEvent = (TimelineEventBean) timelineAdapter
                    .getItems().get(selectedPosition);
            String name = origTimelineEvent.getSectionName();
            if (timelinesByName.containsKey(name)) {
                ((ArrayList) timelinesByName.get(name))
                        .remove(origTimelineEvent);
                removeEmptyGroup(name);
            }
        }
        if (editedTimeline != null) {
            String name = editedTimeline.getSectionName();
            if (timelinesByName.containsKey(name)) {
                ((ArrayList) timelinesByName.get(name)).add(editedTimeline);
            } else {
                ArrayList timelineGroup = new ArrayList();
                timelineGroup.add(editedTimeline);
                timelinesByName.put(name, timelineGroup);
            }
        }
        refreshTimelines();
    }

    private void setupSearch() {
        // The search bar is attached to the action bar's custom view, which the hosting activity
        // set in setupActionBar.
        searchBar = new SearchBar(getActivity(), getActivity().getActionBar()
                .getCustomView());
        searchBar.setHint("Search timeline");
        FilterCompleteListener searchListener = new FilterCompleteListener(this);
        searchBar.setListener(new SearchTextListener(this, searchListener));
    }

    final void showResultCount(int noResults) {
        TextView resultCountView = (TextView) getView().findViewById(
                R.id.search_result);
        // The show animation plays only on the change to visible, so later counts just replace the
        // text.
        if (resultCountView.getVisibility() != View.VISIBLE) {
            resultCountView.startAnimation(searchBar.createShowAnimation());
            resultCountView.setVisibility(View.VISIBLE);
        }

        // Worked values: 3 gives "3 timelines found", while 1 and 0 give "1 timeline found" and "0
        // timeline found".
        resultCountView.setText(String.valueOf(noResults) + " "
                + (noResults > 1 ? "timelines" : "timeline") + " found");
    }

    final void hideResultCount() {
        TextView resultCountView = (TextView) getView().findViewById(
                R.id.search_result);
        // Hiding animates only when the count is currently visible, so repeated calls do nothing.
        if (resultCountView.getVisibility() == View.VISIBLE) {
            resultCountView.startAnimation(searchBar.createHideAnimation());
            resultCountView.setVisibility(View.GONE);
        }
    }

}
