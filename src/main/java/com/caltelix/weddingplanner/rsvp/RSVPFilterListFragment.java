/*
 * Lists the rsvp filters with their counts and drives the rsvp list from them. onActivityCreated
 * creates the data source and loads the list; a tap reported through RsvpFilterSelectListener
 * moves the highlight and asks the rsvp fragment in the same activity to reload. selectedFilter is
 * updated by that listener after the highlight runs.
 */
package com.caltelix.weddingplanner.rsvp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.FilterSelectListener;
import com.caltelix.weddingplanner.adapters.RsvpFilterAdapter;
import com.caltelix.weddingplanner.beans.RsvpSummary;

import java.util.ArrayList;

public class RSVPFilterListFragment extends Fragment {

	private RsvpSummaryProvider dataSource;



	private ListView         filterList;
	private View             selectedView      = null;
	/**
	 * Starts at ALL_RSVPS, the same filter the rsvp list loads first.
	 */
	RsvpFilter               selectedFilter    = RsvpFilter.ALL_RSVPS;
	private RsvpFilterAdapter adapter;
	private ArrayList items;
	private boolean          selectionReset    = false;
	private FilterSelectListener filterListener = new RsvpFilterSelectListener(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.invitations_list_fragment, null);

		filterList = (ListView) view.findViewById(R.id.listInvitationFilter);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		dataSource = new RsvpSummaryProvider();
		reloadList();

	}

	/**
	 * loads filter list items
	 */
	public void reloadList() {

		// The first call builds the adapter; later calls refresh the existing list in place.
		if (adapter == null) {
			items = dataSource.buildFilterStatistics();
			adapter = new RsvpFilterAdapter(getActivity(), android.R.id.text1, items, selectedFilter, filterListener);
			filterList.setAdapter(adapter);

		} else {
			ArrayList data = dataSource.buildFilterStatistics();
			adapter.setFilter(selectedFilter);
			selectionReset = false; 
			// Only positions 0 and 1 are replaced from the fresh statistics, so both lists need at
			// least two entries and any further items keep their old values.
			items.set(0, (RsvpSummary) data.get(0));
			items.set(1, (RsvpSummary) data.get(1));
			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * applies right background color on filter list
	 * @param rsvpFilterView
	 * @param filter
	 */
	void applyFilterHighlight(View rsvpFilterView, RsvpFilter filter) {

		// selectedFilter still holds the previous filter here, so its row in the first child gets
		// its normal color back.
		if (!selectionReset && filterList.getChildCount() > 0) {
			View view = filterList.getChildAt(0).findViewWithTag(selectedFilter.getKey());
			highlightFilter(selectedFilter, view);
		}

		if (selectedView != null) {
			highlightFilter(selectedFilter, selectedView);
		}
		rsvpFilterView.setBackgroundResource(R.drawable.filter_selected_bg);

		// Remembered so the next tap can restore this row's color.
		selectedView     = rsvpFilterView;

	}

	private void highlightFilter(RsvpFilter filter, View filterItem) {

		// ALL_RSVPS uses filter_bg_2; NO_REPLY and RECEIVED use filter_bg_1; any other filter
		// leaves the background unchanged.
		if (filter == RsvpFilter.ALL_RSVPS) {

			filterItem.setBackgroundColor(getResources().getColor(R.color.filter_bg_2));
		} else if (filter == RsvpFilter.NO_REPLY || filter == RsvpFilter.RECEIVED) {

			filterItem.setBackgroundColor(getResources().getColor(R.color.filter_bg_1));
		}

	}

	/**
	 * applies selected filter on rsvp list
	 * @param rsvpFilter
	 */
	final void applyFilter(RsvpFilter rsvpFilter) {
		// Requires the rsvp viewer fragment to be in the same activity's layout.
		RSVPFragment rsvpFragment = (RSVPFragment) getFragmentManager().findFragmentById(R.id.rsvp_viewer_fragment);

		rsvpFragment.loadRsvps(rsvpFilter);
	}

}
