/*
 * Shows the list of task counts used to pick a checklist filter and forwards each choice to the
 * viewer fragment. onActivityCreated creates the stats loader and calls loadStats, which builds
 * the adapter on the first call and afterwards only swaps in new counts. FilterSelectListener
 * drives highlightSelected and applyFilter, and it reads and updates the filter field they share.
 */
package com.caltelix.weddingplanner.checklist;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.ChecklistFilterAdapter;
import com.caltelix.weddingplanner.adapters.FilterSelectionListener2;

import java.util.ArrayList;

public class CheckListFilterFragment extends Fragment {

	TaskFilter filter = TaskFilter.ALL_TASK;
	private ChecklistFilterAdapter adapter;
	private ListView listView;
	private ArrayList stats;
	private TaskStatsLoader statsLoader;
	private View selectedView = null;
	private boolean selectionCleared = false;

	private FilterSelectionListener2 listener = new FilterSelectListener(this);

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getActivity().getLayoutInflater()
				.inflate(R.layout.checklist_list_fragment, null);
		listView = (ListView) view.findViewById(R.id.listview_filter);
		listView.setVerticalScrollBarEnabled(false);

		return view;
	}

	/**
	 * Needs statsLoader and listView set first, hence its call from onActivityCreated. On refresh
	 * it replaces element 0 of the same list the adapter holds, since loadTaskStats returns one
	 * element, and notifies the adapter instead of rebuilding it.
	 */
	public void loadStats() {
		if (adapter == null) {
			stats = statsLoader.loadTaskStats();

			adapter = new ChecklistFilterAdapter(getActivity(), 0, stats,
					filter, listener);
			listView.setAdapter(adapter);
		} else {
			stats.set(0, statsLoader.loadTaskStats().get(0));
			selectionCleared = false;
			adapter.setSelectedFilter(filter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		statsLoader = new TaskStatsLoader(getActivity());
		loadStats();
	}

	void highlightSelected(final View v, final TaskFilter selectedFilter) {
		// Here filter still holds the previous filter. Its row (found in the first list child by
		// its label tag) and the previously highlighted view are recolored before v takes the
		// selected background.
		if (!selectionCleared && listView.getChildCount() > 0) {
			View allTaskFilterItem = listView.getChildAt(0).findViewWithTag(
					filter.getLabel());
			colorFilterView(filter, allTaskFilterItem);
		}
		if(selectedView != null) {
		    colorFilterView(filter, selectedView);
		}
		v.setBackgroundResource(R.drawable.filter_selected_bg);
		selectedView = v;
	}

	private void colorFilterView(final TaskFilter selectedFilter, final View v) {
		// ALL_TASK and CURRENT_TASK map to filter_bg_2, while OPEN_TASK and COMPLETED_TASK map to
		// filter_bg_1. For example, leaving Open restores its row to filter_bg_1.
		if (selectedFilter == TaskFilter.ALL_TASK
				|| selectedFilter == TaskFilter.CURRENT_TASK) {
			v.setBackgroundColor(getResources().getColor(R.color.filter_bg_2));
		} else if(selectedFilter == TaskFilter.COMPLETED_TASK || selectedFilter == TaskFilter.OPEN_TASK){
			v.setBackgroundColor(getResources().getColor(R.color.filter_bg_1));
		}
	}

	final void applyFilter(final TaskFilter selectedFilter) {
		((CheckListViewerFragment) getFragmentManager().
				findFragmentById(R.id.checklist_viewer_fragment)).setFilter(selectedFilter);
	}
}
