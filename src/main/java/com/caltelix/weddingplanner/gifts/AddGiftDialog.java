/*
 * Runs a full-screen dialog that creates a gift, or edits an existing one when the "id" argument
 * is not -1, and then reports the result to a callback. onCreateDialog binds the views and loads
 * the event names and the contact and invitation people lists. It then fills the fields and
 * attaches listeners; those listeners are sibling classes that read and write this dialog's
 * package-private fields. A single ListView is shared by both people lists: showContacts and
 * showInvitations swap its adapter, record selectedPersonId, and pick that row either at once or
 * through a delayed task. The chosen row becomes selectedContact, and saveGift turns it into the
 * category and person id it stores.
 */
package com.caltelix.weddingplanner.gifts;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.GiftContactAdapter;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.GiftBean;
import com.caltelix.weddingplanner.beans.GiftsContactBean;
import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.contacts.ContactIdCallback;
import com.caltelix.weddingplanner.events.EventSavedCallback;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;

public class AddGiftDialog extends DialogFragment {

	/**
	 * The field is static, so the latest newInstance call sets the callback for every instance.
	 * The callback is invoked only from saveGift, after the repository returns an id other than
	 * -1.
	 */
	private static GiftSaveCallback listener;
	private EditText nameEdit;
	private EditText commentsEdit;
	Spinner eventSpinner;
	private RadioGroup typeRadioGroup;
	ListView inviteList;
	private TextView commentView;
	private TextView listLabel;
	private CheckBox thankYouCheckBox;
	CheckBox dateCheckBox;
	private Button addEventButton;
	private TextView dateText;
	private TextView contactText;
	private TextView titleView;
	private TextView subNameView;
	TextView nameLabel;
	private Button saveButton;
	private Button cancelButton;

	/**
	 * Backing list for the event spinner, so spinner positions equal list indices;
	 * EventAddedHandler appends to it.
	 */
	ArrayList eventNames;
	/**
	 * Loaded once in bindViews; indexOfPerson searches this list and invitations by person id.
	 */
	ArrayList contacts;
	private ArrayList invitations;
	GiftContactAdapter contactAdapter;
	GiftContactAdapter invitationAdapter;
	GiftRepository giftStore;
	/**
	 * Id of the radio button whose list is on screen; GiftTypeListener acts only when the newly
	 * checked id differs from it.
	 */
	int selectedTypeId;
	/**
	 * Received date in epoch milliseconds shown in dateText; saveGift stores it only while
	 * dateCheckBox is checked and stores "0" otherwise.
	 */
	long dateMillis = 0;
	Handler handler = new Handler();
	/**
	 * Null means no person is chosen, which saveGift treats as an empty category and rejects with
	 * an alert.
	 */
	GiftsContactBean selectedContact = null;

	/**
	 * Person id that selectAdapterItem looks for; -1 stays here when the list to pick from was
	 * empty.
	 */
	private int selectedPersonId = 0;

	Runnable contactsRefresh = new ContactRefreshTask(this);
	private Runnable invitationsRefresh = new InvitationRefreshTask(this);

	/**
	 * Pass -1 as the id for a new gift; any other id loads that gift for editing.
	 */
	public static AddGiftDialog newInstance(int id, GiftSaveCallback listener) {
		AddGiftDialog.listener = listener;
		AddGiftDialog frag = new AddGiftDialog();
		Bundle args = new Bundle();
		args.putInt("id", id);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstance) {
		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// ADJUST_RESIZE resizes the window for the soft keyboard, and STATE_HIDDEN keeps the
		// keyboard closed when the dialog opens.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCancelable(true);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.add_new_gifts, null);

		// bindViews loads the data that populateFields reads. Listeners are attached last, so the
		// check and setChecked calls inside populateFields trigger none of them.
		bindViews(view);
		populateFields();
		bindListeners();

		// 850 dp is converted to pixels for the content width; the height wraps its content.
		int width = com.caltelix.weddingplanner.common.AppUtils.dpToPx(850, getActivity());
		dialog.setContentView(view, new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.addNewGiftsTitle);
		subNameView = (TextView) view.findViewById(R.id.addNewGiftsSubName);

		nameEdit = (EditText) view.findViewById(R.id.addNewGiftsNameEdit);
		commentsEdit = (EditText) view.findViewById(R.id.addNewGiftsComments);

		eventSpinner = (Spinner) view.findViewById(R.id.addNewGiftsEventspinner);

		typeRadioGroup = (RadioGroup) view
				.findViewById(R.id.addNewGiftsRadioGroup);

		inviteList = (ListView) view
				.findViewById(R.id.addNewGiftsInvitationsList);

		commentView = (TextView) view
				.findViewById(R.id.addNewGiftComment);

		dateCheckBox = (CheckBox) view
				.findViewById(R.id.addNewGiftsDateCheckBox);

		thankYouCheckBox = (CheckBox) view
				.findViewById(R.id.addNewGiftsThankYouCheckBox);

		addEventButton = (Button) view.findViewById(R.id.addNewGiftsAddEvent);

		contactText = (TextView) view.findViewById(R.id.addNewGiftsContact);

		dateText = (TextView) view.findViewById(R.id.addNewGiftsDateText);

		listLabel = (TextView) view.findViewById(R.id.addNewGiftsCategory);

		nameLabel = (TextView) view.findViewById(R.id.addNewGiftsName);

		saveButton = (Button) view.findViewById(R.id.btnSave);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);

		// The lists are loaded here, before populateFields and the show methods read them.
		giftStore = new GiftRepository();
		eventNames = AppUtils.getEventNames();
		contacts = giftStore.getPeopleByType("contact");
		invitations = giftStore.getPeopleByType("invitation");

		// A row tap sets selectedContact through ContactItemClickListener.
		inviteList.setOnItemClickListener(itemClickListener);
	}

	private void populateFields() {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				android.R.id.text1, eventNames);
		eventSpinner.setAdapter(arrayAdapter);

		Bundle args = getArguments();
		int id = args.getInt("id");
		if (id != -1) {
			titleView.setText("Edit Gift");
			GiftBean gift = giftStore.getGift(id, null);
			nameEdit.setText(gift.getGiftName());
			nameEdit.setSelection(nameEdit.getText().length());
			commentsEdit.setText(gift.getThankyouMsg());
			commentsEdit.setSelection(commentsEdit.getText().length());
			// Selects the gift's event by its position in eventNames.
			eventSpinner.setSelection(eventNames.indexOf(gift.getEventName()));

			// Set type
			if (gift.getCategory().equalsIgnoreCase("invitation")) {
				// Taken when the category equals "invitation" in any letter case; every other
				// category falls through to the contacts branch.
				selectedTypeId = R.id.addNewGiftInvitationRadioBtn;
				typeRadioGroup
						.check(R.id.addNewGiftInvitationRadioBtn);
				showInvitations(gift.getPersonId());
				setContactEnabled(false);
			} else {
				selectedTypeId = R.id.addNewGiftsContactRadioBtn;
				typeRadioGroup.check(R.id.addNewGiftsContactRadioBtn);
				showContacts(gift.getPersonId());
				setContactEnabled(true);
			}

			// A stored date of 0 means no date was recorded. The checkbox is then cleared, and the
			// current time becomes the picker's starting value.
			if (gift.getReceivedDate() != 0) {
				dateCheckBox.setChecked(true);
				dateMillis = gift.getReceivedDate();
				setDateEnabled(true);
			} else {
				dateCheckBox.setChecked(false);
				dateMillis = System.currentTimeMillis();
				setDateEnabled(false);
			}
			thankYouCheckBox.setChecked(gift.isThankYouSent());

		} else {
			// New gift: the date is enabled and set to now, and the invitations list opens with
			// its first entry preselected by passing -1.
			thankYouCheckBox.setChecked(false);
			dateCheckBox.setChecked(true);
			setDateEnabled(true);
			titleView.setText("Add New Gift");
			dateMillis = System.currentTimeMillis();
			selectedTypeId = R.id.addNewGiftInvitationRadioBtn;
			typeRadioGroup.check(R.id.addNewGiftInvitationRadioBtn);
			showInvitations(-1);
			setContactEnabled(false);
		}

		showDate(dateMillis);
	}

	/**
	 * Puts the contacts list into inviteList and marks personId. A value of -1 means the first
	 * contact, or stays -1 if the list is empty; for example, contacts with ids 7 and 9 and a
	 * personId of -1 select id 7.
	 */
	void showContacts(int personId) {
		int id = personId;
		if (personId == -1) {
			if (contacts.size() > 0) {
				GiftsContactBean contact = (GiftsContactBean) contacts.get(0);
				id = contact.getId();
			}
		}
		selectedPersonId = id;

		listLabel.setText("Contacts");

		// On first use the adapter is built and the row selection is posted 100 ms later through
		// contactsRefresh instead of being done at once.
		if (contactAdapter == null) {
			contactAdapter = new GiftContactAdapter(getActivity(),
					android.R.id.text1, contacts, id);
			inviteList.setAdapter(contactAdapter);
			// select the current person after a short delay
			handler.postDelayed(contactsRefresh, 100);
		} else {
			contactAdapter.setSelectedContactId(id);
			inviteList.setAdapter(contactAdapter);

			// A known person is selected immediately. For -1, the list scrolls to the top and the
			// selection is deferred, as on first use.
			if (personId != -1) {
				selectAdapterItem(contactAdapter);
			} else {
				inviteList.setSelection(0);
				handler.postDelayed(contactsRefresh, 100);
			}
		}
	}

	/**
	 * Mirrors showContacts, but uses the invitations list, invitationAdapter and
	 * invitationsRefresh.
	 */
	void showInvitations(int personId) {
		int id = personId;
		if (personId == -1) {
			if (invitations.size() > 0) {
				GiftsContactBean contact = (GiftsContactBean) invitations.get(0);
				id = contact.getId();
			}
		}
		selectedPersonId = id;

		listLabel.setText("Invitations");

		if (invitationAdapter == null) {
			invitationAdapter = new GiftContactAdapter(getActivity(),
					android.R.id.text1, invitations, id);
			inviteList.setAdapter(invitationAdapter);
			handler.postDelayed(invitationsRefresh, 100);
		} else {
			invitationAdapter.setSelectedContactId(id);
			inviteList.setAdapter(invitationAdapter);

			if (personId != -1) {
				selectAdapterItem(invitationAdapter);
			} else {
				inviteList.setSelection(0);
				handler.postDelayed(invitationsRefresh, 100);
			}
		}
	}

	/**
	 * Checks and scrolls to the row for selectedPersonId and shows that person's details. The list
	 * searched depends on whether the adapter equals contactAdapter. Because indexOfPerson falls
	 * back to 0, a non-empty list always ends on some row, and only an empty list clears
	 * selectedContact and the details.
	 */
	void selectAdapterItem(Adapter adapter) {
		GiftContactAdapter contactAdapter = (GiftContactAdapter) adapter;
		boolean isContact = adapter.equals(this.contactAdapter);
		int index = indexOfPerson(selectedPersonId, isContact);
		if (index >= 0 && inviteList.getAdapter().getCount() > 0) {
			inviteList.setItemChecked(index, true);
			inviteList.setSelection(index);
			GiftsContactBean contact = (GiftsContactBean) contactAdapter
					.getItem(index);
			showContactDetails(contact.getContacts(), contact.getAddress());
			selectedContact = contact;
		} else {
			selectedContact = null;
			showContactDetails(null, null);
		}
	}

	/**
	 * Null contacts blank both texts. Otherwise subNameView gets the formatted names, and
	 * commentView gets the names followed by ", ", a line break and the address when the address
	 * is non-null and non-empty; for example, names N and address D give "N, " and then D on the
	 * next line.
	 */
	void showContactDetails(Contact2[] contacts, String address) {
		if (contacts == null) {
			subNameView.setText("");
			commentView.setText("");
		} else {
			String names = AppUtils.formatGuestNames(false, contacts, true);
			subNameView.setText(names);
			String comment = names;
			if (address != null && !address.equals("")) {
				comment += ", \n" + address;
			}
			commentView.setText(comment);
		}
	}

	/**
	 * Linear search by id that returns 0 when nothing matches. For example, invitations with ids
	 * 4, 5 and 6 give 1 for id 5 and 0 for id 8.
	 */
	private int indexOfPerson(int personId, boolean isContact) {
		int size = (isContact) ? contacts.size() : invitations.size();
		int index;
		for (index = 0; index < size; index++) {
			if (isContact) {
				GiftsContactBean c = (GiftsContactBean) contacts.get(index);
				if (c.getId() == personId) {
					return index;
				}
			} else {
				GiftsContactBean c = (GiftsContactBean) invitations.get(index);
				if (c.getId() == personId) {
					return index;
				}
			}
		}

		return 0;
	}

	/**
	 * Each listener receives this dialog and works on its fields directly.
	 */
	private void bindListeners() {

		saveButton.setOnClickListener(new SaveClickListener(this));

		cancelButton.setOnClickListener(new CancelClickListener(this));

		dateCheckBox
				.setOnCheckedChangeListener(new ReminderToggleListener(this));

		dateText.setOnClickListener(new DateClickListener(this));

		typeRadioGroup.setOnCheckedChangeListener(new GiftTypeListener(this));

		addEventButton.setOnClickListener(new AddEventClickListener(this));

		contactText.setOnClickListener(new ContactClickListener(this));

		eventSpinner.setOnItemSelectedListener(new EventSpinnerListener(this));
	}

	void showDate(long dateMillis) {
		dateText.setText(DateUtils.formatMillis(dateMillis,
				"dd-MMM-yyyy"));
	}

	/**
	 * Disabling also greys the text, so the contact picker is usable only while the contacts type
	 * is shown.
	 */
	void setContactEnabled(boolean state) {
		if (state) {
			contactText.setEnabled(true);
			contactText.setTextColor(0xFF404040);
		} else {
			contactText.setEnabled(false);
			contactText.setTextColor(0xFFA3A3A3);
		}
	}

	void setDateEnabled(boolean state) {
		if (state) {
			dateText.setEnabled(true);
			dateText.setTextColor(0xFF404040);
		} else {
			dateText.setEnabled(false);
			dateText.setTextColor(0xFFA3A3A3);
		}
	}

	/**
	 * Validates in order: name, event, then person. It alerts on the first one that is missing;
	 * otherwise it saves, dismisses and notifies. The argument id, -1 when there are no arguments,
	 * decides between adding and editing. The callback receives ADDED for -1 and EDITED otherwise,
	 * and is skipped when the repository returns -1 or no callback is set.
	 */
	final void saveGift() {
		String name = nameEdit.getText().toString().trim();
		String event = (eventSpinner.getSelectedItem() == null) ? ""
				: eventSpinner.getSelectedItem().toString();
		// Saved as "0" unless the date box is checked.
		String date = String.valueOf(0L);
		if (dateCheckBox.isChecked()) {
			date = String.valueOf(dateMillis);
		}

		// Stays empty when no person is selected, which triggers the third alert.
		String category = "";
		int personId = 0;
		if (selectedContact != null){
			category = selectedContact.getCategory();
			personId = selectedContact.getId();
		}
			
		
		String message = commentsEdit.getText().toString().trim();

		if (name.equals("")) {
			AppUtils.showAlertWithTitle(getActivity(), "",
					"Please enter Gift Name.");
		} else if (event.equals("")) {
			AppUtils.showAlertWithTitle(getActivity(), "",
					"Please add event.");
		} else if (category.equals("")) {
			AppUtils.showAlertWithTitle(getActivity(), "",
					"Please assign a gift to a person or invitaiton.");
		} else {
			Log.e("NewGiftDialog", "Inserted Gift:" + selectedContact.toString());
			int id = -1;
			if (getArguments() != null) {
				id = getArguments().getInt("id");
			}
			int newId = giftStore.saveGift(id, name, event, date, category,
					personId, thankYouCheckBox.isChecked(), message);
			if (contactAdapter != null){
				contactAdapter.clearCache();
			}
			// The dialog is dismissed before the callback runs.
			dismiss();
			if (newId != -1 && listener != null) {
				ChangeType type = (id == -1) ? ChangeType.ADDED
						: ChangeType.EDITED;
				listener.onGiftSaved(newId, type);
			}
		}
	}

	/**
	 * These field initialisers run when the fragment is constructed, so the listeners exist before
	 * onCreateDialog calls bindViews and bindListeners.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

	/**
	 * The following handlers are given to the contact, date, upgrade and event dialogs that the
	 * click listeners open.
	 */
	ContactIdCallback contactPickListener = new ContactIdHandler(this);

	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetHandler(this);

	UpgradeCallback inAppListener = new InAppDialogHandler(this);

	EventSavedCallback eventAddedListener = new EventAddedHandler(this);

}
