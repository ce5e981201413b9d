/*
 * Lists invitations, lets the user add, edit or delete them, and narrows the list by search text
 * or by the filter picked in the filter list. onActivityCreated sets up a custom action bar, then
 * a SearchBar on that bar's view, then loads all invitations, in that order because setupSearch
 * reads the view setupActionBar installs. Adds and edits open NewInvitationDialog with a Bundle of
 * field values and editListener as its callback. The invitations list is changed in place so the
 * adapter keeps showing it. Reloads requested from outside go through the ToggleCallback supplied
 * by the filter list fragment.
 */
package com.caltelix.weddingplanner.invitations;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.InvitationsAdapter;
import com.caltelix.weddingplanner.beans.InvitationsBean;
import com.caltelix.weddingplanner.search.SearchBar;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.ArrayList;

public class InvitationsViewerFragment extends Fragment {

	private ListView listView;
	private SearchBar searchBar;

	/**
	 * The adapter's backing list; reloads clear and refill this same object instead of replacing
	 * it.
	 */
	ArrayList invitations;
	InvitationsAdapter invitationAdapter;
	/**
	 * Created in loadInvitations, so deletes and reloads need onActivityCreated to have run.
	 */
	InvitationDataProcessor dataProcessor;

	/**
	 * Supplied by the filter list fragment. While unset, reloadInvitations() does nothing.
	 */
	private ToggleCallback filterCallback;

	/**
	 * Assigned nowhere else, so every editor opens with the RSVP id locked flag set to true.
	 */
	private boolean rsvpIdLocked = true;

	public void setFilterCallback(ToggleCallback callback) {
		this.filterCallback = callback;
	}

	/**
	 * Built at construction, so they exist before onCreateView and setupActionBar attach them.
	 */
	private ItemActionCallback editListener = new ContactActionListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ContextMenuItemClickListener(this);
	private View.OnClickListener actionBarClickListener = new ToolbarClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this the fragment takes no part in options menu callbacks.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.invitations_fragment, null);

		listView = (ListView) rootView.findViewById(R.id.listViewInvitations);

		View emptyView = rootView.findViewById(R.id.empty);

		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(itemClickListener);

		// This is the same view as emptyView; it is set as the empty view again after receiving
		// its No Invitations text.
		TextView emptyInviation = (TextView) rootView.findViewById(R.id.empty);
		emptyInviation.setText("No Invitations");
		listView.setEmptyView(emptyInviation);

		return rootView;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.invitations_context, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu is registered on the ListView, whose context menus carry
		// AdapterContextMenuInfo, so the cast holds.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		if (item.getItemId() == R.id.menu_edit) {
			showInvitationEditor(info.position);
		} else if (item.getItemId() == R.id.menu_delete) {
			confirmDeleteInvitation(info.position);
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Position -1 means a new invitation: invitation_value is 0, the RSVP id is -1, texts are
	 * blank and auto-suggest is on. Any other position copies the adapter's invitation there, with
	 * invitation_value 1.
	 */
	void showInvitationEditor(int position) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("rsvp_id_locked_boolean_value", rsvpIdLocked);

		if (position == -1) {
			bundle.putInt("invitation_value", 0);
			bundle.putInt("rsvp_id", -1);
			bundle.putBoolean("invitation_sent", false);
			bundle.putString("innerwords_msg", "");
			bundle.putString("outerwords_address", "");
			bundle.putString("outerwords_msg", "");
			bundle.putBoolean("auto_suggest", true);
			bundle.putBoolean("may_bring_guest", false);

		} else {

			InvitationsBean invitation = invitationAdapter.getInvitation(position);

			bundle.putInt("invitation_value", 1);
			bundle.putInt("rsvp_id", invitation.rsvpId);
			bundle.putBoolean("invitation_sent", invitation.isInvitationSent);
			bundle.putString("innerwords_msg", invitation.innerWords);
			bundle.putString("outerwords_address", invitation.outerAddress);
			bundle.putString("outerwords_msg", invitation.outerWords);
			bundle.putBoolean("auto_suggest", invitation.autoSuggest);
			bundle.putBoolean("may_bring_guest", invitation.mayBringGuest);
		}

		NewInvitationDialog dialog = NewInvitationDialog.newInstance(bundle, editListener);
		dialog.show(getFragmentManager(), "new_invitations");
	}

	/**
	 * Sent invitations cannot be deleted; for those the user only sees an alert. Otherwise a
	 * confirmation appears, and Yes hands the invitation to DeleteInvitationListener.
	 */
	private void confirmDeleteInvitation(int position) {
		final InvitationsBean invitation = invitationAdapter.getInvitation(position);

		if (dataProcessor.isSent(invitation.rsvpId)) {
			AppUtils.showAlert(getActivity(), "You can't delete sent invitation.");
		} else {
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("Are you sure want to delete this invitation?")
					.setPositiveButton("Yes", new DeleteInvitationListener(this, invitation)).setNegativeButton("No", null).create();

			dialog.show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// setupSearch reads the action bar's custom view, so setupActionBar must run first.
		setupActionBar();

		setupSearch();

		loadInvitations();

		// Long presses on rows open the menu built in onCreateContextMenu.
		registerForContextMenu(listView);
	}

	/**
	 * Starts unfiltered and binds a new adapter; the adapter receives filterCallback as it stands
	 * at this moment.
	 */
	private void loadInvitations() {
		dataProcessor = new InvitationDataProcessor();

		invitations = dataProcessor.loadInvitations(InvitationFilter.FILTER_ALL_INVITATIONS, AppUtils.isUnsetStatus(getActivity()));

		invitationAdapter = new InvitationsAdapter(getActivity(), R.id.txtRSVP_id, invitations, getFragmentManager(),
				filterCallback);

		listView.setAdapter(invitationAdapter);
	}

	/**
	 * Closes any open search, loads the rows for the filter, then copies them into the existing
	 * list so the adapter's reference stays current.
	 */
	private void reloadInvitations(InvitationFilter filter) {
		searchBar.closeIfOpen();

		ArrayList data = dataProcessor.loadInvitations(filter, AppUtils.isUnsetStatus(getActivity()));

		invitations.clear();
		invitations.addAll(data);

		invitationAdapter.setAllItems(invitations);
		invitationAdapter.notifyDataSetChanged();
	}

	/**
	 * Does not reload directly but asks the filter list through its callback with true; it does
	 * nothing while no callback is set.
	 */
	public void reloadInvitations() {
		if (filterCallback != null) {
			filterCallback.onToggled(true);
		}
	}

	/*
	 * Callback from InvitationFilterListener.
	 */

	public void onFilterSelected(InvitationFilter filter) {
		reloadInvitations(filter);
	}

	/**
	 * Replaces the action bar's content with the invitation layout, whose home and add buttons
	 * share one listener.
	 */
	private void setupActionBar() {
		getActivity().getActionBar().show();
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActivity().getActionBar().setCustomView(R.layout.action_bar_invitation);

		View customView = getActivity().getActionBar().getCustomView();

		customView.findViewById(R.id.ab_invi_home).setOnClickListener(actionBarClickListener);
		customView.findViewById(R.id.ab_invi_addnewcon).setOnClickListener(actionBarClickListener);
	}

	/*
	 * Search related code
	 */

	private void setupSearch() {
		// Built on the custom action bar view, so it depends on setupActionBar having run.
		searchBar = new SearchBar(getActivity(), getActivity().getActionBar().getCustomView());

		searchBar.setHint("Search invitation");

		FilterCompleteListener filterCompleteListener = new FilterCompleteListener(this);

		// Search events go to InvitationSearchListener, which also gets a FilterCompleteListener
		// for this fragment.
		searchBar.setListener(new InvitationSearchListener(this, filterCompleteListener));
	}

	/**
	 * Fades the result label in only if it is not already shown, then sets the text. For example,
	 * 1 gives 1 invitation found, while 0 or 3 use invitations.
	 */
	final void showSearchResult(int count) {
		TextView txtResult = (TextView) getView().findViewById(R.id.search_result);

		if (txtResult.getVisibility() != View.VISIBLE) {
			txtResult.startAnimation(searchBar.createShowAnimation());
			txtResult.setVisibility(View.VISIBLE);
		}

		txtResult.setText(new StringBuilder(String.valueOf(String.valueOf(count))).append(" ")
				.append(count != 1 ? "invitations" : "invitation").append(" found").toString());
	}

	/**
	 * Animates only when the label is visible, so repeated calls do not replay the hide.
	 */
	final void hideSearchResult() {
		TextView txtResult = (TextView) getView().findViewById(R.id.search_result);

		if (txtResult.getVisibility() == View.VISIBLE) {
			txtResult.startAnimation(searchBar.createHideAnimation());
			txtResult.setVisibility(View.GONE);
		}
	}
}
