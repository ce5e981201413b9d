/*
 * Shows gifts grouped by event and handles adding, editing, deleting and searching them. loadGifts
 * asks GiftRepository for a map of event name to gifts, buildGiftList flattens the map into
 * giftList, and GiftListAdapter shows that list. A delete changes the database, refreshes the
 * counts in GiftsFilterFragment and edits the map in memory, then rebuilds the list without a new
 * query. onCreateView must run before onActivityCreated, because the search bar wraps the custom
 * action bar set up there.
 */
package com.caltelix.weddingplanner.gifts;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.GiftListAdapter;
import com.caltelix.weddingplanner.beans.GiftBean;
import com.caltelix.weddingplanner.search.SearchBar;

import java.util.ArrayList;
import java.util.Map;

/**
 * The gift list, grouped by event with a header on the first gift of each event. It owns the
 * action bar of the gifts screen.
 */
public class GiftsViewerFragment extends Fragment {

	GiftRepository giftRepository;
	/**
	 * Kept so that later callbacks can reload with the filter that is in use.
	 */
	GiftFilter currentFilter = GiftFilter.ALL_GIFTS;
	GiftListAdapter giftsAdapter;
	/**
	 * Position of the gift being edited; GiftSaveCallback2 reads the old record there.
	 */
	int selectedPosition;
	/**
	 * Event name to the ArrayList of its GiftBeans, sorted by event name.
	 */
	Map giftsByEvent;
	/**
	 * Each rebuild replaces this list rather than clearing it, so the adapter keeps the old list
	 * until setGifts hands it the new one.
	 */
	ArrayList giftList = new ArrayList();

	private ListView listView;
	private SearchBar searchBar;
	/**
	 * One listener instance serves both the home button and the add-gift button.
	 */
	private View.OnClickListener actionBarListener = new ToolbarClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gifts_viewer_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.gifts_listview);
		TextView emptyText = (TextView) view.findViewById(R.id.empty);
		emptyText.setText("No Gifts");
		listView.setEmptyView(emptyText);
		listView.setOnItemClickListener(new GiftItemClickListener(this));
		setupActionBar();
		return view;
	}

	/**
	 * The custom bar must be set before setupSearch reads it.
	 */
	private void setupActionBar() {
		getActivity().getActionBar().show();
		// Passing only DISPLAY_SHOW_CUSTOM turns off the title and home icon, leaving just the
		// custom view.
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActivity().getActionBar().setCustomView(R.layout.action_bar_gifts);
		View customBar = getActivity().getActionBar().getCustomView();
		customBar.findViewById(R.id.ab_gifts_home).setOnClickListener(actionBarListener);
		customBar.findViewById(R.id.ab_gifts_addnewgifts).setOnClickListener(actionBarListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		searchBar = new SearchBar(getActivity(), getActivity().getActionBar().getCustomView());
		searchBar.setHint("Search gift");
		searchBar.setListener(new GiftSearchListener(this, new GiftFilterCompleteListener(this)));
		giftRepository = new GiftRepository();
		loadGifts(GiftFilter.ALL_GIFTS);
		// After the first load creates the adapter, a long press on a row opens the edit/delete
		// menu.
		registerForContextMenu(listView);
	}

	/**
	 * -1 opens the dialog for a new gift.
	 */
	void startAddOrEditGift(int giftId) {
		// The same callback object serves both add and edit; the tag names the dialog in the
		// fragment manager.
		AddGiftDialog.newInstance(giftId, new GiftSaveCallback2(this)).show(getFragmentManager(), "gift_dialog");
	}

	/**
	 * Closes an open search, then reloads the gifts that pass the filter.
	 */
	void loadGifts(GiftFilter filter) {
		// The check covers any call made before onActivityCreated created the search bar.
		if (searchBar != null) {
			searchBar.closeIfOpen();
		}
		currentFilter = filter;
		// Iterating the map's keys decides the order of the sections; each value is an ArrayList
		// of GiftBean.
		giftsByEvent = giftRepository.getGiftsGroupedByEvent(filter);
		buildGiftList();
		if (giftsAdapter == null) {
			giftsAdapter = new GiftListAdapter(getActivity(), 0, giftList, new ThankYouCallback(this));
			listView.setAdapter(giftsAdapter);
		} else {
			giftsAdapter.setGifts(giftList);
			giftsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Flattens giftsByEvent in key order; the first gift of each event carries the section header.
	 */
	void buildGiftList() {
		giftList = new ArrayList();
		for (Object key : giftsByEvent.keySet()) {
			ArrayList gifts = (ArrayList) giftsByEvent.get(key);
			for (int i = 0; i < gifts.size(); i++) {
				GiftBean gift = (GiftBean) gifts.get(i);
				// The flag is set again on every gift, so a gift that becomes first after a delete
				// gets the header. For example, event A with two gifts and event B with one give
				// three rows flagged true, false, true.
				gift.setSection(i == 0);
				giftList.add(gift);
			}
		}
	}

	/**
	 * Drops the event's key once its list is empty.
	 */
	void updateGroup(String eventName) {
		// Removing the key keeps the map to events that still have gifts; an event that is
		// missing, or that still has gifts, is left alone.
		if (giftsByEvent.get(eventName) != null && ((ArrayList) giftsByEvent.get(eventName)).size() == 0) {
			giftsByEvent.remove(eventName);
		}
	}

	void refreshCounts() {
		((GiftsFilterFragment) getFragmentManager().findFragmentById(R.id.gifts_filter_fragment)).loadCounts();
	}

	/**
	 * Deletes from the database, refreshes the counts and removes the gift from the list in
	 * memory.
	 */
	void deleteGift(GiftBean gift) {
		// The database changes first, then the counts are read again, and then the map in memory
		// is edited instead of reloaded; remove matches the bean through GiftBean's equals.
		giftRepository.deleteGift(gift.getId());
		refreshCounts();
		((ArrayList) giftsByEvent.get(gift.getEventName())).remove(gift);
		updateGroup(gift.getEventName());
		buildGiftList();
		giftsAdapter.setGifts(giftList);
		giftsAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows how many gifts the search left, e.g. "2 gifts found".
	 */
	void onGiftsFiltered(int count) {
		TextView searchResult = (TextView) getView().findViewById(R.id.search_result);
		// The label is animated in only when it was hidden, so later searches just change its
		// text.
		if (searchResult.getVisibility() != View.VISIBLE) {
			Animation resultAnim = searchBar.createShowAnimation();
			searchResult.startAnimation(resultAnim);
			searchResult.setVisibility(View.VISIBLE);
		}
		// One result reads "1 gift found"; zero and two or more use the plural, as in "0 gifts
		// found".
		searchResult.setText(count + " " + (count > 1 ? "gifts" : "gift") + " found");
	}

	/**
	 * Hides the result label and shows every loaded gift again.
	 */
	void clearSearch() {
		TextView searchResult = (TextView) getView().findViewById(R.id.search_result);
		if (searchResult.getVisibility() == View.VISIBLE) {
			Animation resultAnim = searchBar.createHideAnimation();
			searchResult.startAnimation(resultAnim);
			searchResult.setVisibility(View.GONE);
		}
		// giftsByEvent still holds the last filter's gifts, so rebuilding from it brings every one
		// back.
		buildGiftList();
		giftsAdapter.setGifts(giftList);
		giftsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().getMenuInflater().inflate(R.menu.edit_item, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The long-pressed row's position picks the gift from the adapter's current list.
		GiftBean gift = giftsAdapter.getGiftAt(info.position);
		if (item.getItemId() == R.id.menu_edit) {
			selectedPosition = info.position;
			startAddOrEditGift(gift.getId());
		} else if (item.getItemId() == R.id.menu_delete) {
			new AlertDialog.Builder(getActivity())
					.setMessage("Are you sure you want to delete this gift?")
					.setPositiveButton("Yes", new GiftDeleteClickListener(this, gift))
					.setNegativeButton("No", null).create().show();
		}
		// Fragment's default returns false, so the item is reported as unhandled and other
		// fragments also receive it.
		return super.onContextItemSelected(item);
	}
}
