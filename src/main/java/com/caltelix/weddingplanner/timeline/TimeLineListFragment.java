/*
 * Lists timeline summaries for the activity's selected timeline type under a non-selectable
 * header, and drives the viewer fragment with the selected summary. loadTimelines fetches
 * summaries through TimeLineDbProcess, rebuilds the adapter, posts a delayed runnable and asks the
 * viewer to search for the selected summary. A context menu on each row offers to delete all
 * timelines under that summary after a confirmation dialog. selectedPosition is a list position
 * that counts the header, so the summary index is one less.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.TimelineFilterAdapter;
import com.caltelix.weddingplanner.beans.BudgetSummaryBean;

import java.util.ArrayList;

public class TimeLineListFragment extends Fragment {

    ListView listView;
    TimeLineDbProcess timelineStore;
    private TimelineFilterAdapter adapter;
    private ArrayList timelines;
    private Handler handler;
    private Runnable refreshRunnable = new CheckItemRunnable(this);
    /**
     * List position of the selected summary, counting the header at 0; the summary used is
     * timelines.get(selectedPosition - 1).
     */
    int selectedPosition = 1;
    private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timeline_list_fragment, null);
        listView = (ListView) view.findViewById(R.id.timeline_filter_list);
        initViews();
        return view;
    }

    /**
     * The header is added here, before loadTimelines first sets an adapter. The handler created
     * here is needed by loadTimelines, which runs later from onActivityCreated.
     */
    private void initViews() {
        addFilterHeader();
        timelineStore = new TimeLineDbProcess();
        listView.setOnItemClickListener(itemClickListener);
        handler = new Handler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity's onCreate, so selectedTimeline already holds any saved
        // preference.
        loadTimelines(false);
        registerForContextMenu(listView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        Activity activity = getActivity();
        activity.getMenuInflater().inflate(R.menu.timeline_delete, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = true;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();

        // the list has a header view, so shift the position by one
        int itemIndex = info.position - 1;

        if (item.getItemId() == R.id.menu_delete_timeline) {

            confirmDelete(itemIndex);

        } else {
            consumed = super.onContextItemSelected(item);
        }

        return consumed;
    }

    private void addFilterHeader() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.timeline_filter_header_view,
                null);
        listView.addHeaderView(view, null, false);
        listView.setHeaderDividersEnabled(true);
        listView.setSelectionAfterHeaderView();
    }

    /**
     * refreshViewer true moves the selection back to the first row and is passed on as forceReload
     * to the viewer. The selection is then clamped to the new list: if selectedPosition was 5 and
     * only 3 summaries come back, it falls back to 1.
     */
    public void loadTimelines(boolean refreshViewer) {
        if (refreshViewer) {
            selectedPosition = 1;
        }
        String preference = ((TimeLineActivity) getActivity()).selectedTimeline;
        timelines = timelineStore.getTimelineSummary(preference);
        adapter = new TimelineFilterAdapter(getActivity(), 0, timelines);
        listView.setAdapter(adapter);
        if (selectedPosition > timelines.size()) {
            selectedPosition = 1;
        }
        // CheckItemRunnable runs 100 ms later on the handler's thread rather than right away.
        handler.postDelayed(refreshRunnable, 100);
        showSelectedTimeline(refreshViewer);
    }

    final void showSelectedTimeline(boolean forceReload) {
        // With no summaries, the viewer is left showing what it had. With selectedPosition 1,
        // summary index 0 is used.
        if (timelines.size() > 0) {
            BudgetSummaryBean budgetSummary = (BudgetSummaryBean) timelines.get(selectedPosition - 1);
            TimeLineViewerFragment viewerFragment = (TimeLineViewerFragment) getFragmentManager().findFragmentById(R.id.timeline_viewer_fragment);
            viewerFragment.searchTimelines(budgetSummary, forceReload);
        }
    }

    private void confirmDelete(int itemIndex) {
        // itemIndex has already been shifted past the header, so it indexes timelines directly.
        BudgetSummaryBean budgetSummary = (BudgetSummaryBean) timelines.get(itemIndex);
        String name;
        // The name in the message depends on the summary name, compared ignoring case: "Open"
        // gives "'note' opened", "Completed" gives "'note' completed", and anything else gives
        // just the quoted note.
        if (budgetSummary.getName().equalsIgnoreCase("Open")) {
            name = "'" + budgetSummary.getNote() + "' opened";
        } else if (budgetSummary.getName().equalsIgnoreCase("Completed")) {
            name = "'" + budgetSummary.getNote() + "' completed";
        } else {
            name = "'" + budgetSummary.getNote() + "'";
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("Are you sure you want to delete all " + name
                + " Timelines?");
        // The actual deletion is done by DeleteTimelineListener with the chosen summary bean.
        dialog.setPositiveButton("Yes",
                new DeleteTimelineListener(this,
                        budgetSummary));
        dialog.setNegativeButton("No", new DismissClickListener(this));
        dialog.show();
    }
}
