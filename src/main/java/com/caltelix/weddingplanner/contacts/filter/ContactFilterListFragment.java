/*
 * Shows the contact filter panel: one stats row built from SQL counts, whose filter taps narrow
 * the contact list in the viewer fragment. onCreateView finds the ListView and onActivityCreated
 * then creates the invitation processor before loading counts, since loadFilterCounts and
 * countContacts need both. FilterSelectListener gets taps from the adapter and calls
 * highlightSelected, then applyFilter. selectedFilter, selectedView and selectionCleared are the
 * shared state that lets the previous highlight be undone.
 */
package com.caltelix.weddingplanner.contacts.filter;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.ContactFilterAdapter;
import com.caltelix.weddingplanner.adapters.FilterSelectionListener3;
import com.caltelix.weddingplanner.beans.ContactStats;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.contacts.ContactsViewerFragment;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;

import java.util.ArrayList;

public class ContactFilterListFragment extends Fragment {

	private ListView listView;
	private ContactFilterAdapter adapter;
	private View selectedView = null;
	/**
	 * Holds exactly one ContactStats object, the whole filter panel; reloading replaces it in
	 * place.
	 */
	private ArrayList items = new ArrayList();
	ContactFilter selectedFilter = ContactFilter.ALL_CONTACTS;
	/**
	 * While false, highlightSelected also resets the old filter's view found by tag in the first
	 * row.
	 */
	private boolean selectionCleared = false;
	private FilterSelectionListener3 listener = new FilterSelectListener(this);
	private ContactsViewerFragment viewerFragment;
	private InvitationDataProcessor invitations;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frag = inflater.inflate(R.layout.invitations_list_fragment, null);
		listView = (ListView) frag.findViewById(R.id.listInvitationFilter);
		return frag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		invitations = new InvitationDataProcessor();
		loadFilterCounts();
	}

	/**
	 * Count the total contacts, number of bride/groom/both etc.
	 */
	public void loadFilterCounts() {
		// One aggregate pass over addcontact; with no GROUP BY it returns one row even for an
		// empty table, where count is 0 and each SUM is NULL. The no_address sum needs all five
		// address fields to equal the empty string, so NULL fields are not counted.
		Cursor cursor = AppUtils.database
				.rawQuery("SELECT count(*)AllContacts,sum(case when friendof = 'Bride' then 1 else 0 end) Bride,"
						+ "sum(case when friendof = 'Groom' then 1 else 0 end) Groom,"
						+ "sum(case when friendof = 'Both' then 1 else 0 end) Both,"
						+ "sum(case when list = 'A List' then 1 else 0 end) AList,"
						+ "sum(case when list = 'B List' then 1 else 0 end) BList,"
						+ "sum(case when gender = 'Male' then 1 else 0 end) Male,"
						+ "sum(case when gender = 'Female' then 1 else 0 end) Female,"
						+ "sum(case when category = 'Adult' then 1 else 0 end) Adult,"
						+ "sum(case when category = 'Child' then 1 else 0 end) Child,"
						+ "sum(case when area = 'Local' then 1 else 0 end) Local,"
						+ "sum(case when area = 'Out of Towner' then 1 else 0 end) OutOfTowner,"
						+ "sum(case when addrline1 = '' and addrline2= '' and city= '' and state='' and zip=''"
						+ " then 1 else 0 end) no_address from addcontact");

		int allContacts = 0;
		int bride = 0;
		int groom = 0;
		int both = 0;
		int aList = 0;
		int bList = 0;
		int male = 0;
		int female = 0;
		int adult = 0;
		int child = 0;
		int local = 0;
		int outOfTowner = 0;
		int noAddress = 0;
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				// Indices follow the select list order, so adding or moving a column in the query
				// means shifting these.
				allContacts = cursor.getInt(0);
				bride = cursor.getInt(1);
				groom = cursor.getInt(2);
				both = cursor.getInt(3);
				aList = cursor.getInt(4);
				bList = cursor.getInt(5);
				male = cursor.getInt(6);
				female = cursor.getInt(7);
				adult = cursor.getInt(8);
				child = cursor.getInt(9);
				local = cursor.getInt(10);
				outOfTowner = cursor.getInt(11);
				noAddress = cursor.getInt(12);
			}
		}
		// These come from separate queries that cover only rows with iscouple = 0, so with 10
		// contacts of which 2 are couples, invited and not invited add up to at most 8.
		int invited = countContacts(true);
		int notInvited = countContacts(false);
		cursor.close();
		ContactStats stats = new ContactStats(allContacts, bride, groom, both, aList, bList, male, female, adult,
			child, local, outOfTowner, noAddress, invited, notInvited);

		// The first call builds the adapter; later calls keep the adapter and list object and only
		// swap the stats, so the current selection is kept.
		if (adapter == null) {
			items.add(stats);
			adapter = new ContactFilterAdapter(getActivity(), android.R.id.text1, items, listener, selectedFilter);
			listView.setAdapter(adapter);
		} else {
			// this will replace the 1st item of the list that contains the stats
			items.set(0, stats);
			adapter.setSelectedFilter(selectedFilter);
			selectionCleared = false;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Counts non-couple contacts whose id is, or is not, in the sent-contacts subquery from
	 * InvitationDataProcessor; if no row comes back the result is 0.
	 */
	private int countContacts(boolean invited) {
		final String where = "select count(*) as count from " + "addcontact" +
				" where " + "id" + " " + (invited ? "in" : "not in") + "(" +
				invitations.buildSentContactsQuery(true) + ") and " + "iscouple" + "=0";
		Cursor c = AppUtils.database.rawQuery(where);
		int noInvitations = 0;
		if (c.moveToFirst()) {
			noInvitations = c.getInt(0);
		}
		c.close();
		return noInvitations;
	}


	/**
	 * Apply the contacts end filter
	 *
	 * @param filter One of {@link ContactFilter} to apply
	 */
	void applyFilter(ContactFilter filter) {
		// Maps each filter to a column and value for loadContacts; ALL_CONTACTS, INVITED and
		// NOT_YET_INVITED send "all", "invited" and "not_invited", names used as no column in the
		// queries above, with an empty value.
		String column;
		String data;
		switch (filter) {
			case ALL_CONTACTS:
				column = "all";
				data = "";
				break;
			case BRIDE:
				column = "friendof";
				data = "Bride";
				break;
			case GROOM:
				column = "friendof";
				data = "Groom";
				break;
			case BOTH:
				column = "friendof";
				data = "Both";
				break;
			case ALIST:
				column = "list";
				data = "A List";
				break;
			case BLIST:
				column = "list";
				data = "B List";
				break;
			case INVITED:
				column = "invited";
				data = "";
				break;
			case NOT_YET_INVITED:
				column = "not_invited";
				data = "";
				break;
			case MALE:
				column = "gender";
				data = "Male";
				break;
			case FEMALE:
				column = "gender";
				data = "Female";
				break;
			case ADULT:
				column = "category";
				data = "Adult";
				break;
			case CHILD:
				column = "category";
				data = "Child";
				break;
			case LOCAL:
				column = "area";
				data = "Local";
				break;
			case OUT_OF_TOWNER:
				column = "area";
				data = "Out of Towner";
				break;
			case NO_ADDRESS:
				column = "addrline1";
				data = "";
				break;
			// Never reached for the current constants, but needed so column and data are
			// definitely assigned.
			default:
				column = "all";
				data = "";
				break;
		}
		// Looked up on every call rather than cached, so the viewer of the current layout is used.
		viewerFragment = (ContactsViewerFragment) getFragmentManager().findFragmentById(R.id.viewer_fragment);
		viewerFragment.loadContacts(column, data);
	}

	/**
	 * Runs before FilterSelectListener stores the new filter, so selectedFilter is still the old
	 * one. Example: at start ALL_CONTACTS is selected and selectedView is null; tapping BRIDE
	 * finds the view tagged filter_allcontacts, gives it filter_bg_2, then marks the BRIDE view
	 * selected and remembers it.
	 */
	void highlightSelected(View view, ContactFilter filter) {
		if (!selectionCleared) {
			if (listView.getChildCount() > 0) {
				// The list has one item, so child 0 is the stats row, searched for the old
				// filter's view by its label tag.
				View allContactsView = listView.getChildAt(0).findViewWithTag(selectedFilter.getLabel());
				applyBackground(selectedFilter, allContactsView);
			}
		}
		if (selectedView != null) {
			applyBackground(selectedFilter, selectedView);
		}
		//apply selected background
		view.setBackgroundResource(R.drawable.filter_selected_bg);
		selectedView = view;
	}

	/**
	 * Restores a filter's resting colour: ALL_CONTACTS and the list, gender and area filters get
	 * filter_bg_2, all others filter_bg_1; every constant falls into one branch.
	 */
	private void applyBackground(ContactFilter previousFilter, View v) {
		if (previousFilter == ContactFilter.ALL_CONTACTS) {
			v.setBackgroundColor(getResources().getColor(R.color.filter_bg_2));
		} else if (previousFilter == ContactFilter.BRIDE || previousFilter == ContactFilter.GROOM || previousFilter == ContactFilter.BOTH ||
				previousFilter == ContactFilter.INVITED || previousFilter == ContactFilter.NOT_YET_INVITED || previousFilter == ContactFilter.ADULT ||
				previousFilter == ContactFilter.CHILD || previousFilter == ContactFilter.NO_ADDRESS) {
			v.setBackgroundColor(getResources().getColor(R.color.filter_bg_1));
		} else if (previousFilter == ContactFilter.ALIST || previousFilter == ContactFilter.BLIST || previousFilter == ContactFilter.MALE || previousFilter == ContactFilter.FEMALE ||
				previousFilter == ContactFilter.LOCAL || previousFilter == ContactFilter.OUT_OF_TOWNER) {
			v.setBackgroundColor(getResources().getColor(R.color.filter_bg_2));
		}
	}
}
