/*
 * Builds the dialog for adding or editing an event: an event_id argument of -1 opens an empty
 * form, and any other id loads that event into it. Date and time are chosen in separate pickers
 * whose listeners write into the shared calendar and eventTime fields. The save and cancel buttons
 * hand off to listener classes that read this fragment's package-private fields. After a save,
 * refreshAfterSave updates the list fragment and points the viewer fragment at the selected row.
 */
package com.caltelix.weddingplanner.events;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.ContactDetailBean;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.util.DashFormatWatcher;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

public class AddEventDialogFragment extends DialogFragment {


    private TextView titleText;
    EditText nameEdit;
    TextView dateText;
    TextView timeText;
    EditText addressEdit;
    EditText contactsEdit;
    EditText phoneEdit;
    EditText faxEdit;
    EditText emailEdit;
    EditText websiteEdit;
    EditText commentsEdit;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Id from the arguments, where -1 marks a new event; stays 0 if no arguments were set.
     */
    int eventId = 0;
    /**
     * Chosen date and time in epoch milliseconds; 0 means not chosen yet, which SaveEventListener
     * rejects.
     */
    long eventTime = 0L;
    /**
     * Shared by the date and time listeners, so setting the time keeps the date already chosen and
     * the other way round.
     */
    Calendar calendar;
    private EventDao eventDao;
    /**
     * Static, so every instance shares it; set by newInstanceWithCallback and cleared by
     * SaveEventListener after an insert.
     */
    static EventSavedCallback callback = null;
    private View.OnClickListener clickListener = new DateTimeClickListener(this);
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    /**
     * Pass -1 to open an empty form for a new event.
     */
    public static AddEventDialogFragment newInstance(int eventId) {
        AddEventDialogFragment f = new AddEventDialogFragment();
        Bundle args = new Bundle();
        args.putInt("event_id", eventId);
        f.setArguments(args);
        return f;
    }

    /**
     * Always opens a new-event form; when the stored callback is present it receives the new id
     * instead of the list being refreshed.
     */
    public static AddEventDialogFragment newInstanceWithCallback(EventSavedCallback callback) {
        AddEventDialogFragment.callback = callback;
        AddEventDialogFragment f = new AddEventDialogFragment();
        Bundle args = new Bundle();
        args.putInt("event_id", -1);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts at the current time, so the pickers open on now unless a loaded event's time
        // replaces it below.
        calendar = Calendar.getInstance();
        Dialog addContactDialog = new Dialog(getActivity());
        addContactDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        addContactDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addContactDialog.getWindow().setGravity(Gravity.CENTER);
        // Keeps the keyboard hidden when the dialog opens and resizes the window when the keyboard
        // appears.
        addContactDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        addContactDialog.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.add_new_event, null);

        titleText = (TextView) view.findViewById(R.id.addNewEventsTitle);
        nameEdit = (EditText) view.findViewById(R.id.addNewEventsName);
        dateText = (TextView) view.findViewById(R.id.addNewEventsDate);
        timeText = (TextView) view.findViewById(R.id.addNewEventsTime);
        addressEdit = (EditText) view.findViewById(R.id.addNewEventsAddress);
        contactsEdit = (EditText) view.findViewById(R.id.addNewEventsContacts);
        phoneEdit = (EditText) view.findViewById(R.id.addNewEventsPhone);
        faxEdit = (EditText) view.findViewById(R.id.addNewEventsFax);
        emailEdit = (EditText) view.findViewById(R.id.addNewEventsEmail);
        websiteEdit = (EditText) view.findViewById(R.id.addNewEventsWebsite);
        commentsEdit = (EditText) view.findViewById(R.id.AddNewEventsComments);
        saveButton = (Button) view.findViewById(R.id.addNewEventsSaveBtn);
        cancelButton = (Button) view.findViewById(R.id.addNewEventsCancelBtn);


        phoneEdit.addTextChangedListener(new DashFormatWatcher(phoneEdit));
        dateText.setOnClickListener(clickListener);
        timeText.setOnClickListener(clickListener);
        saveButton.setOnClickListener(new SaveEventListener(this));
        cancelButton.setOnClickListener(new CancelEventListener(this));

        eventDao = new EventDao();
        if (getArguments() != null) {
            eventId = getArguments().getInt("event_id");
            if (eventId != -1) {
                // The event bean reuses contact fields: street, city, state, zip, phone and email
                // fill address, contacts, phone, fax, email and website, in that order below.
                ContactDetailBean eve = eventDao.loadById(eventId);
                nameEdit.setText(eve.getName());
                // Puts the cursor after the loaded name.
                nameEdit.setSelection(nameEdit.getText().length());
                titleText.setText("Edit");

                eventTime = eve.getDate();
                // With no stored time, the date and time labels are left untouched and the
                // calendar stays at now.
                if (eventTime != 0L) {
                    calendar.setTimeInMillis(eventTime);
                    dateText.setText(DateUtils.formatMillis(eventTime, "MM-dd-yyyy"));
                    timeText.setText(DateUtils.formatMillis(eventTime, "hh:mm aa"));
                }
                addressEdit.setText(eve.getStreet());
                contactsEdit.setText(eve.getCity());
                phoneEdit.setText(eve.getState());
                faxEdit.setText(eve.getZip());
                emailEdit.setText(eve.getPhone());
                websiteEdit.setText(eve.getEmail());
                commentsEdit.setText(eve.getNotes());

                // Name, date and time of the wedding event cannot be edited
                if (eve.getId() == 0 || eve.getName().equalsIgnoreCase("wedding")) {
                    nameEdit.setEnabled(false);
                    dateText.setEnabled(false);
                    timeText.setEnabled(false);
                }
            }
        }

        // Content width is fixed at 600 dp converted to pixels; the height wraps its content.
        int width = AppUtils.dpToPx(600, getActivity());
        addContactDialog.setContentView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return addContactDialog;
    }

    /**
     * For a new event the selection is first clamped to the list's current row count, then any
     * open search is closed and the list reloaded. For an edit, the row at the current selection
     * is refreshed in place. The viewer then shows the event at that position.
     */
    public void refreshAfterSave(boolean isNew) {
        EventsListFragment frag = ((EventsListFragment) getFragmentManager()
                .findFragmentById(R.id.events_list_fragment));

        // Example: with 3 rows and selectedPosition 5 the clamp gives 2; an edit uses the position
        // unchanged.
        int selectedPosition = isNew ? frag.clampSelection(false)
                : frag.selectedPosition;

        if (isNew) {
            frag.resetSearch();
            frag.refreshList(selectedPosition);
        } else {
            frag.updateEvent(selectedPosition);
        }

        int eventId = frag.getEventIdAt(selectedPosition);
        // -1 means no row exists at that position, so the viewer is left as it is.
        if (eventId != -1) {
            EventsViewerFragment eventsViewerFragment = (EventsViewerFragment) getFragmentManager()
                    .findFragmentById(R.id.events_viewer_fragment);
            eventsViewerFragment.showEvent( eventId);
        }
    }

    /**
     * With null, the dialog window's token is used instead of a specific field's.
     */
    void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide the keyboard
        if (editText == null) {
            imm.hideSoftInputFromWindow(getDialog().getWindow().getDecorView()
                    .getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
