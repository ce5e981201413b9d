/*
 * Shows the invitation filters with their statistics and tracks which filter row is highlighted.
 * The hosting activity must implement InvitationFilterListener. onActivityCreated loads the
 * statistics into the adapter, then hands the viewer fragment a ToggleCallback it can use to
 * request a reload. Row clicks go to the FilterSelectionHandler built with this fragment, which
 * shares its package-private state.
 */
package com.caltelix.weddingplanner.invitations;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.InvitationFilterAdapter;
import com.caltelix.weddingplanner.adapters.FilterSelectionListener;
import com.caltelix.weddingplanner.beans.InvitationStats;

import java.util.ArrayList;

public class InvitationsFiltersListFragment extends Fragment {
	/**
	 * Stands in as listener until onAttach replaces it with the activity.
	 */
	private static InvitationFilterListener defaultCallback = new EmptyInvitationFilterListener();

	InvitationFilterListener listener = defaultCallback;

	/**
	 * The row currently given the selected background; it is restored to its normal colour when
	 * another row is highlighted.
	 */
	private View selectedView = null;

	private ListView filterListView;

	private InvitationFilterAdapter filterAdapter;
	private ArrayList filterItems;
	private InvitationStatistics filterLoader;

	InvitationFilter selectedFilter = InvitationFilter.FILTER_ALL_INVITATIONS;
	private boolean allSelected = false;

	private FilterSelectionListener filterClickListener = new FilterSelectionHandler(this);

	private ToggleCallback viewerCallback = new FilterRefreshListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.invitations_list_fragment, null);

		filterListView = (ListView) rootView.findViewById(R.id.listInvitationFilter);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Attaching to an activity that is not an InvitationFilterListener fails at once with
		// IllegalArgumentException.
		if (!(activity instanceof InvitationFilterListener)) {
			throw new IllegalArgumentException("check filter list callback.");
		}

		listener = (InvitationFilterListener) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadFilters();

		// The viewer must be in the same layout; without it the setFilterCallback call throws
		// NullPointerException.
		InvitationsViewerFragment viewerFragment = (InvitationsViewerFragment) getActivity().getFragmentManager()
				.findFragmentById(R.id.invitation_viewer_fragment);

		viewerFragment.setFilterCallback(viewerCallback);
	}

	/**
	 * The first call builds the adapter over freshly loaded statistics. Later calls reload, update
	 * the selected filter, reset allSelected, and overwrite items in the same list object the
	 * adapter already holds.
	 */
	public void loadFilters() {
		if (filterLoader == null) {
			filterLoader = new InvitationStatistics();
		}

		if (filterAdapter == null) {
			filterItems = filterLoader.loadStatistics();
			filterAdapter = new InvitationFilterAdapter(getActivity(), android.R.id.text1, filterItems, filterClickListener,
					selectedFilter);

			filterListView.setAdapter(filterAdapter);
		} else {
			ArrayList data = filterLoader.loadStatistics();

			filterAdapter.setSelectedFilter(selectedFilter);

			allSelected = false;
			// Only the first two positions are refreshed, and the others keep their first-load
			// values; loadStatistics must return at least two items.
			filterItems.set(0, (InvitationStats) data.get(0));
			filterItems.set(1, (InvitationStats) data.get(1));

			filterAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * Before marking filterView, restores the normal colour of the first row's view tagged with
	 * the selected filter's label (while allSelected is false) and of the previously selected
	 * view.
	 */
	void highlightFilter(View filterView, InvitationFilter filter) {
		if (!allSelected && filterListView.getChildCount() > 0) {
			View allView = filterListView.getChildAt(0).findViewWithTag(selectedFilter.getLabel());
			styleFilterView(selectedFilter, allView);
		}

		if (selectedView != null) {
			styleFilterView(selectedFilter, selectedView);
		}

		filterView.setBackgroundResource(R.drawable.filter_selected_bg);

		selectedView = filterView;
	}

	/**
	 * Picks the background by filter group: all-invitations and bride, groom or both use
	 * filter_bg_2, while sent, unsent and no-address use filter_bg_1. Any other filter leaves the
	 * view unchanged.
	 */
	private void styleFilterView(InvitationFilter filter, View view) {
		if (filter == InvitationFilter.FILTER_ALL_INVITATIONS) {
			view.setBackgroundColor(getResources().getColor(R.color.filter_bg_2));
		} else if (filter == InvitationFilter.FILTER_SENT || filter == InvitationFilter.FILTER_UN_SENT
				|| filter == InvitationFilter.FILTER_NO_ADDRESS) {
			view.setBackgroundColor(getResources().getColor(R.color.filter_bg_1));
		} else if (filter == InvitationFilter.FILTER_BRIDE || filter == InvitationFilter.FILTER_GROOM
				|| filter == InvitationFilter.FILTER_BOTH) {
			view.setBackgroundColor(getResources().getColor(R.color.filter_bg_2));
		}
	}
}
