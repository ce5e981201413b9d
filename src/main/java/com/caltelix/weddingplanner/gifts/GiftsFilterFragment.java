/*
 * Lists the gift filters with their counts and highlights the chosen one. Counts come from
 * GiftStatsRepository when the activity is created, and again each time loadCounts is called;
 * GiftsViewerFragment calls it after a delete. The adapter gets a FilterSelectionListener built on
 * this fragment. logFilterEvent passes the chosen filter to GiftsViewerFragment.loadGifts.
 */
package com.caltelix.weddingplanner.gifts;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.GiftFilterAdapter;

import java.util.ArrayList;

/**
 * Filter panel of the gifts screen: all gifts, thank-you notes sent and unsent, with counts.
 */
public class GiftsFilterFragment extends Fragment {

	GiftFilter selectedFilter = GiftFilter.ALL_GIFTS;
	private GiftFilterAdapter adapter;
	private ListView listView;
	private ArrayList counts;
	private View selectedView = null;
	private boolean selectionCleared = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.invitations_list_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.listInvitationFilter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadCounts();
	}

	/**
	 * The first call creates the adapter; later calls replace its one item with fresh counts.
	 */
	public void loadCounts() {
		ArrayList items = new GiftStatsRepository().getGiftCounts();
		if (adapter == null) {
			counts = items;
			adapter = new GiftFilterAdapter(getActivity(), 0, counts, selectedFilter, new FilterSelectionListener(this));
			listView.setAdapter(adapter);
		} else {
			// Only the first element is copied, into the same list the adapter holds, so
			// notifyDataSetChanged redraws without a new adapter.
			counts.set(0, items.get(0));
			selectionCleared = false;
			adapter.setSelectedFilter(selectedFilter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Gives the outgoing filter's cell its colour back and highlights v.
	 */
	void highlightSelectedFilter(View v, GiftFilter filter) {
		// The current filter's cell is found by its label tag inside the list's first child,
		// because the one row holds every filter cell. This step is skipped while the list has no
		// children yet.
		if (!selectionCleared && listView.getChildCount() > 0) {
			View previous = listView.getChildAt(0).findViewWithTag(selectedFilter.getLabel());
			colorFilterView(selectedFilter, previous);
		}
		// selectedView is the cell that the last call highlighted; it stays null until the first
		// call.
		if (selectedView != null) {
			colorFilterView(selectedFilter, selectedView);
		}
		v.setBackgroundResource(R.drawable.filter_selected_bg);
		selectedView = v;
	}

	private void colorFilterView(GiftFilter filter, View v) {
		// ALL_GIFTS gets filter_bg_2 and every other filter gets filter_bg_1, so a cell that loses
		// the highlight goes back to its kind's colour.
		if (filter == GiftFilter.ALL_GIFTS) {
			v.setBackgroundColor(getResources().getColor(R.color.filter_bg_2));
		} else {
			v.setBackgroundColor(getResources().getColor(R.color.filter_bg_1));
		}
	}

	/**
	 * Applies the chosen filter to the gift list.
	 */
	void logFilterEvent(GiftFilter filter) {
		((GiftsViewerFragment) getFragmentManager().findFragmentById(R.id.gifts_viewer_fragment)).loadGifts(filter);
	}
}
