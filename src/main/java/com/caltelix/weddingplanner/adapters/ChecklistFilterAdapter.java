/*
 * Shows each TaskStats item as a panel of checklist counts, each with its percentage of the total,
 * where every count block is also a tappable filter option. Every getView call inflates a fresh
 * layout and fills in the numbers. It then attaches one shared ChecklistFilterClickListener to
 * each TaskFilter's tagged view and highlights the option matching selectedFilter.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.TaskStats;
import com.caltelix.weddingplanner.checklist.TaskFilter;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class ChecklistFilterAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	/**
	 * One instance serves every filter view in every row, because it identifies the choice from
	 * the tapped view's tag rather than from the row position.
	 */
	private View.OnClickListener clickListener = new ChecklistFilterClickListener(this);
	/**
	 * The constructor always overwrites this default with the caller's value.
	 */
	TaskFilter selectedFilter = TaskFilter.ALL_TASK;
	/**
	 * Called by ChecklistFilterClickListener after it has already stored the new choice in
	 * selectedFilter.
	 */
	FilterSelectionListener2 selectionListener;
	
	public ChecklistFilterAdapter(Context context, int textViewResourceId,
			List objects, TaskFilter selectedFilter, FilterSelectionListener2 l) {
		super(context, textViewResourceId, objects);
		this.inflater = LayoutInflater.from(context);
		this.selectedFilter = selectedFilter;
		this.selectionListener = l;
	}
	
	/**
	 * Changes the highlight only the next time getView builds a row; views already on screen keep
	 * their old background.
	 */
	public void setSelectedFilter(TaskFilter filter) {
		this.selectedFilter = filter;
	}
	
	/**
	 * convertView is ignored, so a stale highlight can never carry over from a recycled row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return createFilterView(position);
	}
	
	private View createFilterView(int position) {
		View view = inflater.inflate(R.layout.checklist_filter, null);
		TextView textView1 = (TextView)view.findViewById(R.id.checklist_filter_allchecklists_value);
		TextView textView2 = (TextView)view.findViewById(R.id.checklist_filter_open_value);
		TextView textView3 = (TextView)view.findViewById(R.id.checklist_filter_open_pers);
	
		TextView textView4 = (TextView)view.findViewById(R.id.checklist_filter_completed_value);
		TextView textView5 = (TextView)view.findViewById(R.id.checklist_filter_completed_pers);
		
		TextView textView6 = (TextView)view.findViewById(R.id.checklist_filter_current_value);
		TextView textView7 = (TextView)view.findViewById(R.id.checklist_filter_current_pers);
		
		// get the task stats from the list
		TaskStats stats = (TaskStats)getItem(position);
		int total = stats.getTotalCount();
		int openPercent = AppUtils.calculatePercentage(stats.getOpenCount(), total);
		int completedPercent = AppUtils.calculatePercentage(stats.getCompletedCount(), total);
		int currentPercent = AppUtils.calculatePercentage(stats.getCurrentCount(), total);
		
		// set the text values based on the stats values
		textView1.setText(AppUtils.intToString(total));
		textView2.setText(AppUtils.intToString(stats.getOpenCount()));
		textView3.setText(AppUtils.intToString(openPercent) + "%");
		textView4.setText(AppUtils.intToString(stats.getCompletedCount()));
		textView5.setText(AppUtils.intToString(completedPercent) + "%");
		textView6.setText(AppUtils.intToString(stats.getCurrentCount()));
		textView7.setText(AppUtils.intToString(currentPercent) + "%");
		
		//set the click listener
		for (TaskFilter filter : TaskFilter.values()) {
			// Each filter option is found by a view tag equal to its label, so the layout must
			// contain one tagged view per TaskFilter value.
			View filterView = view.findViewWithTag(filter.getLabel());
			filterView.setOnClickListener(clickListener);
			// Only the selected option gets the highlight background; the others keep the freshly
			// inflated layout's default.
			if (filter == selectedFilter)
				filterView.setBackgroundResource(R.drawable.filter_selected_bg);
		}
		return view;
	}

}
