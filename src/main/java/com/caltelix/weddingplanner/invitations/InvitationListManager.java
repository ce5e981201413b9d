package com.caltelix.weddingplanner.invitations;

import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.InvitationContactAdapter;
import com.caltelix.weddingplanner.beans.ContactListBean;
import com.caltelix.weddingplanner.prefs.EtiquettePrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Processor for list to list drag operations when creating an invitation.
 *
 */
public class InvitationListManager extends InvitationDataProcessor {

	/**
	 * The contact list view that the user selects contacts from. This list
	 * supports multiple item selection.
	 */
	ListView contactList;

	/**
	 * The list view showing all of the currently invited contacts. This
	 * list supports drag operations from the other list and between
	 * its own items.
	 */
	ListView invitedList;

	/**
	 * The list of contacts that are not invited
	 */
	private ArrayList availableContacts;

	/**
	 * The list of contacts that are currently invited. This may either
	 * have starting values or be blank
	 */
	public ArrayList invitedContacts;

	/**
	 * The adapter showing the contacts of the contact list view.
	 */
	private InvitationContactAdapter contactAdapter;

	/**
	 * The drag listener which handles the drag events of both list views.
	 */
	private DragListener dragListener;

	/**
	 * The primary invitee checkbox
	 */
	private CheckBox primaryCheck;
	
	/**
	 * Indicator to check if the single invited contact is allowed to bring
	 * a guest
	 */
	private CheckBox guestCheck;

	/**
	 * The outer envelope's words: the invited contacts' full names
	 */
	private EditText outerWordsText;

	/**
	 * The inner envelope's words
	 */
	private EditText innerWordsText;

	/**
	 * The text label showing the primary contact address
	 */
	private TextView primaryLabel;
	
	/**
	 * The status bar for showing the number of selected contacts
	 */
	private TextView statusBar;
	
	/**
	 * Listener for starting a drag of the selected contacts from the
	 * contact list
	 */
	private AdapterView.OnItemLongClickListener contactLongClick;
	
	/**
	 * Listener for dragging a single contact from the invited list
	 */
	private AdapterView.OnItemLongClickListener sourceLongClick;

	/**
	 * The adapter rendering the invited contacts.
	 */
	InvitationContactAdapter invitedAdapter;
	
	/**
	 * The position in the invited list where a drag started, -1 if none
	 */
	int dragPosition = -1;

	/**
	 * Address span associated with the primary contact, this is displayed
	 * when there is no address on file for the primary contact. It opens
	 * the contact dialog to complete the contact
	 */
	private ClickableSpan addressSpan;

	/**
	 * The screen context that this list manager is bound to, this is used
	 * to provide access to resources as well as adapter rendering routines.
	 */
	private Context context;
	
	/**
	 * The contact taken out of the invited list while it is dragged
	 */
	ContactListBean draggedContact = null;
	
	/**
	 * Passed on to load the invited contacts; -1 starts with an empty list
	 */
	private int initialCount;
	
	/**
	 * The fragment manager
	 */
	FragmentManager fragmentManager;

	/**
	 * Preference value that selects how the name texts are built
	 */
	private int envelopeId = 0;
	
	/**
	 * All fields are assigned before initListeners and initAdapters, which read the list views,
	 * the context and initialCount.
	 */
	public InvitationListManager(Context context, FragmentManager fragmentManager, ListView contactList, ListView invitedList, int initialCount) {
		super();
		
		this.context = context;
		this.contactList = contactList;
		this.invitedList = invitedList;
		this.initialCount = initialCount;
		this.fragmentManager = fragmentManager;
		
		contactLongClick = new ContactLongClickListener(this);
		sourceLongClick = new SourceLongClickListener(this);
		
		addressSpan = new ContactSpan(this);
		
		initListeners();
		initAdapters();
	}
	
	private void initListeners() {

		dragListener = new DragListener(this);

		// Multiple choice lets the user check several contacts; the checked positions become the
		// dragged items.
		contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		contactList.setOnDragListener(dragListener);
		contactList.setOnItemLongClickListener(contactLongClick);

		invitedList.setOnDragListener(dragListener);
		invitedList.setOnItemLongClickListener(sourceLongClick);

		// Reads the preference before any names text is built, since refreshPrimaryDisplay checks
		// envelopeId.
		loadEnvelopeId();
	}

	public void setStatusView(TextView statusBar) {
		
		this.statusBar = statusBar;
	}
	
	private void initAdapters() {
		
		availableContacts = loadContacts(-1);
		
		// -1 means no starting invitees, so nothing is loaded for the invited list.
		if (initialCount == -1) {
			invitedContacts = new ArrayList();
		} else {
			invitedContacts = loadContacts(initialCount);
		}
		
		contactAdapter = new InvitationContactAdapter(context, R.layout.invitation_contact_list_item, availableContacts);
		invitedAdapter = new InvitationContactAdapter(context, R.layout.invited_contact_list_item, invitedContacts);
		
        contactList.setAdapter(contactAdapter);
        invitedList.setAdapter(invitedAdapter);
        
        invitedList.setFooterDividersEnabled(false);
        
        contactList.setOnItemClickListener(new ItemClickListener(this));
	}


	/**
	 * Reads the envelope id preference into envelopeId; 0 selects best-effort name building.
	 */
	public void loadEnvelopeId() {
		EtiquettePrefs prefs = new EtiquettePrefs(context);
		envelopeId = prefs.getEnvelopeId();
	}

	/**
	 * Adds the contact with the given id to the available contacts
	 * if it is not already there.
	 * @param id
	 */
	public void addAvailableContact(int id) {

		// A null contact or one already available is ignored, so repeated calls never add it
		// twice.
		ContactListBean contact = this.getContact(id);
		if (contact != null && !availableContacts.contains(contact)) {
			contactAdapter.add(contact);
		}
	}

	/**
	 * Process a drag start event on one of the list views.
	 * 
	 * @param view, the view that was dragged
	 * @param isMove, true when dragging from the contact list, false when
	 *        dragging from the invited list
	 * @param items, the selected item positions, sent as JSON in the clip data
	 * @param selectionCount, the number of items in the multiple selection.
	 * @param selectionLocation, the position of the long clicked item
	 */
	final void startDragOperation(View view, boolean isMove, SparseBooleanArray items, int selectionCount, int selectionLocation) {

		ClipData data;
		
		String[] MIMETYPES = { ClipDescription.MIMETYPE_TEXT_PLAIN };
		
		// another selected item than the long clicked one, drawn in the shadow
		int singleSelection = -1;
		
		// With several items checked, takes the first checked position other than the long clicked
		// one for the shadow; stays -1 otherwise.
		if (selectionCount > 1) {
			for (int x = 0; x < items.size(); x++) {
				if (items.get(items.keyAt(x)) && items.keyAt(x) != selectionLocation) {
					singleSelection = items.keyAt(x);
					break;
				}
			}
		}

		DragShadowBuilder shadowBuilder = new DragShadowBuilder(this, view, selectionCount, singleSelection);

		// Clip layout read by handleDrop: item 0 is the source, "0" contact list or "1" invited
		// list, item 1 the JSON positions. The local state string tells DragListener where the
		// drag began.
		if (isMove) {
			// drag from the contact list
			ClipData.Item firstItem = new ClipData.Item("0");
			data = new ClipData("listSource", MIMETYPES, firstItem);
			data.addItem(new ClipData.Item(toJsonIds(items)));
			view.startDrag(data, //data to be dragged
					shadowBuilder,  //drag shadow builder
					"invitation_location",          //local state for drop analysis
					0);             //no need for flags
		} else {
			// drag from the invited list
			ClipData.Item firstItem = new ClipData.Item("1");
			data = new ClipData("listTarget", MIMETYPES, firstItem);
			data.addItem(new ClipData.Item(toJsonIds(items)));
			view.startDrag(data, //data to be dragged
					shadowBuilder,  //drag shadow builder
					"contact_location",          //local state for drop analysis
					0);             //no need for flags
		}

	}

	public void bindPrimary(CheckBox primary, EditText innerWordsText, EditText outerWordsText, TextView addressLabel) {
		this.primaryCheck = primary;
		this.innerWordsText = innerWordsText;
		this.outerWordsText = outerWordsText;
		this.primaryLabel = addressLabel;
		
		if (primaryCheck.isChecked()) {
			refreshPrimaryDisplay();
		} else {
			updatePrimaryAddress();
		}
	}

	public void bindGuestCheck(CheckBox guests, boolean allowGuests) {
		this.guestCheck = guests;
		updateGuestCheck(allowGuests);
	}

	public void refreshPrimaryDisplay() {
		
		// An empty invited list clears every field, including a hint left from an earlier state.
		if (invitedContacts.size() == 0) {
			this.outerWordsText.setText("");
			this.innerWordsText.setText("");
			this.primaryLabel.setText("");
			this.primaryLabel.setHint("");
		} else {

			// envelopeId 0 builds both texts in best-effort mode.
			boolean bestEffort = envelopeId == 0;
			
			String outerWords = buildNamesText(invitedContacts, false, true, bestEffort);
			String innerWords = buildNamesText(invitedContacts, true, true, bestEffort);

			this.outerWordsText.setText(outerWords);
			// A null inner words text is shown as empty.
			this.innerWordsText.setText(innerWords == null ? "" : innerWords);
			updatePrimaryAddress();
		}
	}
	
	/**
	 * Shows the address of the primary contact. If the primary contact
	 * does not have an address entered, we show a span that links to
	 * the contact dialog
	 */
	private void updatePrimaryAddress() {
		
		if (invitedContacts.size() == 0) {
			primaryLabel.setText("");
			primaryLabel.setHint("");
		} else {
			String address = ((ContactListBean) invitedContacts.get(0)).address.trim();
			
			if (address == null || address.equals("")) {
				primaryLabel.setText("");
				// With no address the label becomes a link to the contact dialog;
				// LinkMovementMethod is what lets the span receive clicks.
				SpannableString ss = new SpannableString("(Please add primary contact address.)");
				ss.setSpan(addressSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				primaryLabel.setText(ss);
				primaryLabel.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				primaryLabel.setText(address);
			}
		}
	}
	
	/**
	 * Determine if the guest checkbox needs to be shown, this
	 * checkbox is only present when there is only a single invitee.
	 * 
	 * @param checked, true if a guest may be brought, false
	 *        otherwise.
	 */
	private void updateGuestCheck(boolean checked) {
		// Only a sole invitee gets the guest option, labelled with names[1] of that contact.
		if (invitedContacts.size() == 1) {
			guestCheck.setVisibility(View.VISIBLE);
			guestCheck.setChecked(checked);
			StringBuilder builder = new StringBuilder(String.valueOf(((ContactListBean) invitedContacts.get(0)).names[1])).append(" may bring a guest.");
			guestCheck.setText(builder.toString());
		} else if (guestCheck.getVisibility() == View.VISIBLE) {
			guestCheck.setChecked(false);
			guestCheck.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds a placeholder item to the invited list in the position
	 * where the user will drop the contact. This injects a single null
	 * item into the list and notifies the adapter of the change
	 * 
	 * @param position, the position of the placeholder
	 */
	final void insertPlaceholder(int position) {

		// add a placeholder item to the invited contacts list
		if (invitedContacts.contains(null)) {
			// At most one placeholder exists: the old null is removed before the new one is
			// inserted, so moving the drag shifts it rather than adding more.
			invitedContacts.remove((Object)null);
		}
		invitedContacts.add(position, null);
		invitedAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes the placeholder that was added since this isn't a real
	 * item in the list.
	 */
	final void removePlaceholder() {
		
		// The adapter is notified only when a placeholder was actually removed.
		if (invitedContacts.contains(null)) {
			invitedContacts.remove((Object)null);
			invitedAdapter.notifyDataSetChanged();
		}
	}

	int getDropPosition(DragEvent event) {
		
		// Row under the drag point from the y offset over the first visible row's height, clamped
		// to 0..size-1. Example: y 130, top 10, row height 60 gives row 2. Callers only call this
		// for a non-empty list, since getChildAt(0) must exist.
		int[] pos = new int[2];
		invitedList.getLocationOnScreen(pos);
		int y = invitedList.getChildAt(0).getTop();
		
		int height = invitedList.getChildAt(0).getHeight();

		int aPos = invitedList.getFirstVisiblePosition() + Math.round((((int)event.getY() - y) / height));

		if (aPos < 0 || aPos >= invitedContacts.size()) {
			if (aPos < 0) {
				aPos = 0;
			} else if (aPos >= invitedContacts.size()) {
				aPos = invitedContacts.size() - 1;
			} else {
				aPos = -1;
			}
		}
		
		return aPos;
	}

	/**
	 * Handles a drop of contacts on one of the list views. Contacts dragged from the
	 * contact list are moved into the invited list, a contact dragged from the invited
	 * list is either put back into the invited list or moved to the available contacts.
	 * 
	 * @param sIndex, the drag source, "0" for the contact list, "1" for the invited list
	 * @param sIds, the JSON array of the dragged item positions
	 * @param aPos, the drop position in the invited list, -1 if none
	 * @param isContactList, true to put the dragged contact back into the invited list
	 * @param draggedContact, the contact taken out of the invited list on drag start
	 * @param dragPosition, the position where that contact was taken out
	 */
	final void handleDrop(String sIndex, String sIds, int aPos, boolean isContactList, ContactListBean draggedContact, int dragPosition) {
		
		// sIndex and sIds come from the clip built in startDragOperation.
		int type = parseIndex(sIndex);
		
		ArrayList ids = parseIdList(sIds);

		// remove the placeholder now that we won't need it anymore
		removePlaceholder();

		if (type == 0) {
			// move the contacts from the available list to the invited list
			List toRemove = new ArrayList();
			for (Integer id : (ArrayList<Integer>)ids) {
				// Positions past the end of the available list are skipped.
				if (id < availableContacts.size()) {
					
					ContactListBean contact = (ContactListBean) availableContacts.get(id);
					// Each contact is inserted at the same index, so several contacts dropped at
					// aPos end up there in reverse order.
					if (aPos == -1) {
						invitedContacts.add(contact);
					} else {
						invitedContacts.add(aPos, contact);
					}
					
					// Removal waits until after the loop so every id still indexes the unchanged
					// available list.
					toRemove.add(contact);
				}
			}

			availableContacts.removeAll(toRemove);
			refreshLists(ids);

		} else if (type == 1) {

			// True when an invited contact is dropped back on the invited list; it returns at the
			// drop position, else at its original one.
			if (isContactList) {
				// put the dragged item back into the invited list
				if (aPos != -1) {
					invitedContacts.add(aPos, draggedContact);
				} else {
					invitedContacts.add(dragPosition, draggedContact);
				}
				refreshLists(null);
			} else {
				// remove the item from the invited list and send it back to the available contact list
				if (draggedContact != null) {
					if (dragPosition != -1) {
						invitedContacts.add(dragPosition, draggedContact);
					}
				}
				int bid = (Integer) ids.get(0);
				
				if (bid < invitedContacts.size()) {
					
					ContactListBean contact = (ContactListBean) invitedContacts.get(bid);
					
					// A contact leaving the invited list loses its primary flag.
					if (contact.isPrimary) {
						contact.isPrimary = false;
					}
					
					availableContacts.add(contact);
					invitedContacts.remove(bid);
				}
				refreshLists(null);
			}
		}

		// Reset the drag position
		this.dragPosition = -1;
		
		// After the drag operation complete, we're done with it
		this.draggedContact = null;
		
		// Always re-bind the primary contact post drop
		refreshPrimaryDisplay();

		// Passing true checks the guest box when a sole invitee remains.
		updateGuestCheck(true);
	}
	
	/**
	 * ids are contact list positions to uncheck; null leaves the checks as they are.
	 */
	private void refreshLists(ArrayList ids) {
		
		if (ids != null) {
			for (Integer index : (ArrayList<Integer>)ids) {
				contactList.setItemChecked(index, false);
			}
		}

		hideSelectionBar();

		invitedAdapter.notifyDataSetChanged();
		contactAdapter.notifyDataSetChanged();
	}
	
	private int parseIndex(String aPos) {
		// A non-numeric index throws NumberFormatException.
		return Integer.parseInt(aPos);
	}

	private ArrayList parseIdList(String ids) {
		return parseIdArray(ids);
	}
	
	public boolean hasInvitees() {
		return invitedContacts.size() > 0;
	}

	/**
	 * Save the invitation with the invited contacts.
	 *
	 * @param outState, the bundle to save
	 * @return the id returned by the save
	 */
	public long saveState(Bundle outState) {
		return saveInvitation(outState, invitedContacts);
	}
	
	public void releaseAdapters() {
		
		// Either adapter may be null; each cache is cleared only when its adapter exists.
		if (contactAdapter != null) {
			contactAdapter.clearCache();
		}
		
		if (invitedAdapter != null) {
			invitedAdapter.clearCache();
		}
	}
	
	private String toJsonIds(SparseBooleanArray items) {
		JSONArray ids = new JSONArray();
		for (int x = 0; x < items.size(); x++) {
			int id = items.keyAt(x);
			// Only positions still checked are sent, since unchecked rows can remain as false
			// entries; {2:true, 5:false, 7:true} gives "[2,7]".
			if (items.get(id)) {
				ids.put(items.keyAt(x));
			}
		}
		return ids.toString();
	}

	// convert the string JSONArray into a list of Integer positions
	private ArrayList parseIdArray(String items) {
		
		ArrayList ids = new ArrayList();

		// wrap in a JSONArray to parse the string into its component parts
		try {
			JSONArray oa = new JSONArray(items);
			
			for (int x = 0; x < oa.length(); x++) {
				ids.add(Integer.valueOf(oa.getInt(x)));
			}
			
		} catch (JSONException e) {
			// Malformed input is logged and the positions parsed so far are returned, possibly
			// none.
			e.printStackTrace();
		}
		
		return ids;
	}

	final void showSelectionBar(int selectionCount) {
		// Slides in from one bar height above only when hidden; later calls just update the count.
		if (statusBar.getVisibility() != View.VISIBLE) {
	        Animation slideAnimation = new TranslateAnimation(
	                TranslateAnimation.ABSOLUTE, 0.0f, // fromXDelta
	                TranslateAnimation.ABSOLUTE, 0.0f, // toXDelta
	                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, // fromYDelta
	                TranslateAnimation.RELATIVE_TO_SELF, 0.0f); // toYDelta

	        // Configure the animation.
	        slideAnimation.setDuration(200);
	        slideAnimation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);

			statusBar.startAnimation(slideAnimation);
			statusBar.setVisibility(View.VISIBLE);
		}
		statusBar.setText("" + selectionCount + " selected");
		
		if (selectionCount == 0) {
			// A count of 0 hides the bar after 800 ms, leaving the "0 selected" text briefly
			// visible.
			new Handler().postDelayed(new DelayedHideRunnable(this), 800);
		}
	}

	final void hideSelectionBar() {
		// Only a visible bar is animated, so repeated calls do nothing.
		if (statusBar.getVisibility() == View.VISIBLE) {
	        Animation slideAnimation = new TranslateAnimation(
	                TranslateAnimation.ABSOLUTE, 0.0f, // fromXDelta
	                TranslateAnimation.ABSOLUTE, 0.0f, // toXDelta
	                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, // fromYDelta
	                TranslateAnimation.RELATIVE_TO_SELF, -1.0f); // toYDelta

	        // Configure the animation.
	        slideAnimation.setDuration(200);
	        slideAnimation.setInterpolator(context, android.R.anim.decelerate_interpolator);

			statusBar.startAnimation(slideAnimation);
			statusBar.setVisibility(View.GONE);
		}
	}
}
