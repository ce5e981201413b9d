/*
 * Shows the contacts list and reloads it on request. loadContacts turns a filter pair into an SQL
 * where clause, reads the invited contact ids into a set, builds a Contact per addcontact row and
 * installs a fresh ContactsListAdapter. The search bar then narrows that adapter through its
 * Filter, with updateFilterCount and onSearchClosed keeping the result label in step. The context
 * menu opens the edit form or the delete dialog for the pressed row. Searches depend on
 * onActivityCreated, where searchBar is built.
 */
package com.caltelix.weddingplanner.contacts;

import android.app.Fragment;
import android.database.Cursor;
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
import com.caltelix.weddingplanner.adapters.ContactsListAdapter;
import com.caltelix.weddingplanner.beans.Contact;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;
import com.caltelix.weddingplanner.search.SearchBar;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The contact list of the contacts screen. ContactFilterListFragment picks the rows through
 * loadContacts; the search bar on the action bar filters the loaded rows.
 */
public class ContactsViewerFragment extends Fragment {

	/**
	 * Replaced on every loadContacts, so the listeners and the context menu read the latest list;
	 * null until the first load in onActivityCreated.
	 */
	ContactsListAdapter adapter;
	private ListView listView;
	private SearchBar searchBar;
	/**
	 * Supplies the SQL subqueries of invited contacts used by the invited filters and the invited
	 * set.
	 */
	private InvitationDataProcessor invitations = new InvitationDataProcessor();

	/**
	 * The filter in effect, as ContactFilterListFragment.applyFilter names it: "all", a column
	 * with its value, "invited", "not_invited", or "addrline1" with "" for no address.
	 */
	public String filterColumn = "all";
	/**
	 * Bound as the where argument for column filters; ignored for all, invited and not_invited.
	 */
	public String filterValue = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contacts_viewer_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.contacts_listview);
		TextView emptyText = (TextView) view.findViewById(R.id.empty);
		emptyText.setText("No Contacts");
		listView.setEmptyView(emptyText);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		return view;
	}

	/**
	 * The search bar is built on the action bar's custom view, which ContactsActivity sets in
	 * onCreate.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here rather than in onCreateView, so searchBar is null until now; loadContacts
		// checks for that.
		searchBar = new SearchBar(getActivity(), getActivity().getActionBar().getCustomView());
		searchBar.setHint("Search contact");
		searchBar.setListener(new SearchCallbacks(this, new FilterCompleteListener(this)));
		// The first load shows every contact, matching the default filterColumn and filterValue.
		loadContacts("all", "");
		// A long press on a row then opens the edit_item menu handled below.
		registerForContextMenu(listView);
	}

	public ContactsListAdapter getContactAdapter() {
		return adapter;
	}

	/**
	 * Closes an open search, then reloads the list with the given filter.
	 */
	public void loadContacts(String column, String value) {
		if (searchBar != null) {
			searchBar.closeIfOpen();
		}
		// Recorded before the query, so they always name the filter last asked for.
		filterColumn = column;
		filterValue = value;

		String where = null;
		String[] whereArgs = null;
		// Picks the where clause. invited and not_invited test id against the sent-contacts
		// subquery and leave out the couple. addrline1 with "" needs all five address columns
		// empty, while addrline1 with any other value takes the general branch. Any other column
		// but all becomes column=? with the value bound, e.g. ("category", "Family") gives
		// category=? with args [Family]. Only the value is bound; the column goes into the SQL
		// text, so it must be a real column name. all leaves where null, which selects every row.
		if (column.equals("invited")) {
			where = "id in (" + invitations.buildSentContactsQuery(true) + ") and iscouple=0";
		} else if (column.equals("not_invited")) {
			where = "id not in (" + invitations.buildSentContactsQuery(true) + ") and iscouple=0";
		} else if (column.equals("addrline1") && value.equals("")) {
			// Same test as the No-address count of the filter panel.
			where = "addrline1='' and addrline2='' and city='' and state='' and zip=''";
		} else if (!column.equals("all")) {
			where = column + "=?";
			whereArgs = new String[]{value};
		}

		// Contacts already on an invitation show "Added to invitation" instead of Invite.
		HashSet invited = new HashSet();
		// Column 0 of each row is read as a contact id; the ints are boxed into the raw set, so
		// invited.contains(id) below matches by value.
		Cursor invitedCursor = AppUtils.database.rawQuery(invitations.buildAllInvitedContactsQuery());
		while (invitedCursor.moveToNext()) {
			invited.add(invitedCursor.getInt(0));
		}
		invitedCursor.close();

		ArrayList contacts = new ArrayList();
		// A null column list returns every column and a null order keeps the database's order;
		// columns are then looked up by name, so their position in the table does not matter.
		Cursor c = AppUtils.database.getDatabase().query(AppUtils.addContactKey, null, where, whereArgs, null, null, null);
		while (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("id"));
			// Any positive iscouple counts as couple. The flag is passed twice, as isCouple and as
			// inviteHidden, and invited.contains(id) fills addedToInvitation.
			boolean isCouple = c.getInt(c.getColumnIndex("iscouple")) > 0;
			// The couple cannot be invited, so their rows have no Invite button.
			contacts.add(new Contact(id, c.getString(c.getColumnIndex("title")),
					c.getString(c.getColumnIndex("firstname")), c.getString(c.getColumnIndex("middlename")),
					c.getString(c.getColumnIndex("lastname")), c.getString(c.getColumnIndex("suffix")),
					c.getString(c.getColumnIndex("nickname")), c.getString(c.getColumnIndex("gender")),
					c.getString(c.getColumnIndex("category")), c.getString(c.getColumnIndex("email")),
					c.getString(c.getColumnIndex("photo")), c.getString(c.getColumnIndex("homeno")),
					c.getString(c.getColumnIndex("offno")), c.getString(c.getColumnIndex("addrline1")),
					c.getString(c.getColumnIndex("addrline2")), c.getString(c.getColumnIndex("city")),
					c.getString(c.getColumnIndex("state")), c.getString(c.getColumnIndex("zip")),
					c.getString(c.getColumnIndex("list")), c.getString(c.getColumnIndex("friendof")),
					c.getString(c.getColumnIndex("roles")), c.getString(c.getColumnIndex("area")),
					c.getString(c.getColumnIndex("comments")), isCouple,
					invited.contains(id), isCouple));
		}
		c.close();

		// A new adapter on each load drops any earlier search filter, which is why loadContacts
		// closes the search bar first.
		adapter = new ContactsListAdapter(getActivity(), 0, contacts);
		listView.setAdapter(adapter);
	}

	/**
	 * Shows the number of contacts the search left, e.g. "3 contacts found".
	 */
	void updateFilterCount(int count) {
		TextView searchResult = (TextView) getView().findViewById(R.id.search_result);
		// Animates only when the label turns visible, so repeated counts just change the text.
		if (searchResult.getVisibility() != View.VISIBLE) {
			Animation resultAnim = searchBar.createShowAnimation();
			searchResult.startAnimation(resultAnim);
			searchResult.setVisibility(View.VISIBLE);
		}
		// Only counts above 1 take the plural: 1 gives "1 contact found", and 0 gives "0 contact
		// found".
		searchResult.setText(count + " " + (count > 1 ? "contacts" : "contact") + " found");
	}

	/**
	 * Hides the result label and shows every loaded contact again.
	 */
	void onSearchClosed() {
		TextView searchResult = (TextView) getView().findViewById(R.id.search_result);
		// Animates only if the label was showing.
		if (searchResult.getVisibility() == View.VISIBLE) {
			Animation resultAnim = searchBar.createHideAnimation();
			searchResult.startAnimation(resultAnim);
			searchResult.setVisibility(View.GONE);
		}
		// An empty query lets every loaded contact through; it relies on adapter having been set
		// by an earlier load.
		adapter.getFilter().filter("");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().getMenuInflater().inflate(R.menu.edit_item, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Contact contact = adapter.getContact(info.position);
		if (item.getItemId() == R.id.menu_edit) {
			// Opens the same form as addNewContact, given this contact's id instead of -1.
			ContactDialogFragment.newInstance(contact.getId(), null).show(getFragmentManager(), "contact_dialog");
		} else if (item.getItemId() == R.id.menu_delete) {
			ContactDeleteDialog.newInstance(contact.getId()).show(getFragmentManager(), "delete_dialog");
		}
		return super.onContextItemSelected(item);
	}
}
