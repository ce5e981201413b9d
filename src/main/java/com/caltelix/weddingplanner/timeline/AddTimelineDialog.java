/*
 * Shows a dialog for creating or editing one timeline entry and writes it back through
 * TimeLineDbProcess. A newInstance factory stores the refresh callback in a static field shared by
 * every instance, and puts the entry id in the arguments, where -1 means a new entry.
 * onCreateDialog binds the views and loads data, fills the form from the stored entry, then
 * attaches click handlers. Small listener classes in the package call back into the
 * package-private methods here to update the calendars, labels and attendees. saveTimeline checks
 * the form, saves the row and attendee links, schedules or cancels the notification, informs the
 * callback and closes the dialog.
 */
package com.caltelix.weddingplanner.timeline;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.TimelineEventBean;
import com.caltelix.weddingplanner.dialogs.SelectedContactsDao;
import com.caltelix.weddingplanner.dialogs.SelectionListener;
import com.caltelix.weddingplanner.events.EventSavedCallback;
import com.caltelix.weddingplanner.notifications.NotificationScheduler;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class AddTimelineDialog extends DialogFragment {
    /**
     * Static, so the most recent newInstance call replaces the callback for every dialog instance,
     * including one already showing.
     */
    private static TimelineRefreshListener saveListener;
    Spinner eventSpinner;
    EventItem selectedEvent = null;
    private TextView startDateView;
    private TextView startTimeView;
    private TextView endDateView;
    private TextView endTimeView;
    private EditText descriptionField;
    private EditText contactField;
    private EditText commentsField;
    private Button saveButton;
    private Button cancelButton;
    private Button addEventButton;
    private TextView durationView;
    private TextView addContactView;
    private CheckBox notificationCheckBox;
    private CheckBox completedCheckBox;
    private CheckBox timeConstraintCheckBox;
    /**
     * Hold the chosen start and end; they begin at the current time and are only saved as millis
     * when the time-constraint box is checked.
     */
    Calendar startCalendar;
    Calendar endCalendar;
    TimeLineDbProcess repository;
    /**
     * Raw list of EventItem from the repository; the spinner adapter is built from this same list,
     * so spinner position i is index i here, which findEventIndex relies on.
     */
    ArrayList eventTypes;
    /**
     * Contacts linked to the entry; null until loaded, which updateAttendeesText treats the same
     * as an empty array.
     */
    Contact2[] attendees;
    boolean isNew = true;
    /**
     * Attendee links are rewritten on save only when this is true; it starts false, so saving
     * without changing it leaves the stored links untouched.
     */
    boolean saveAttendees = false;
    private SelectedContactsDao attendeeManager;
    private CompoundButton.OnCheckedChangeListener timeConstraintChangeListener = new CompletedToggleListener(this);
    SelectionListener attendeeListener = new ContactSelectionListener(this);
    EventSavedCallback eventSelectedListener = new EventSelectionListener(this);
    DatePickerDialog.OnDateSetListener startDateSetListener = new StartDateSetListener(this);
    TimePickerDialog.OnTimeSetListener startTimeSetListener = new StartTimeSetListener(this);
    DatePickerDialog.OnDateSetListener endDateSetListener = new EndDateSetListener(this);
    TimePickerDialog.OnTimeSetListener endTimeSetListener = new EndTimeSetListener(this);

    /**
     * Opens the dialog for a new entry by storing -1 as the id.
     */
    public static AddTimelineDialog newInstance(TimelineRefreshListener listener) {
        saveListener = listener;
        AddTimelineDialog frag = new AddTimelineDialog();
        Bundle args = new Bundle();
        args.putInt("timeline_id", -1);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Opens the dialog for an existing entry; the id is read back from the arguments both when
     * loading and when saving.
     */
    public static AddTimelineDialog newInstance(int timelineId, TimelineRefreshListener listener) {
        saveListener = listener;
        AddTimelineDialog frag = new AddTimelineDialog();
        Bundle args = new Bundle();
        args.putInt("timeline_id", timelineId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog diag = new Dialog(getActivity());
        // requestFeature must run before setContentView below, or the framework throws.
        diag.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        diag.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        diag.getWindow().setGravity(Gravity.CENTER);
        diag.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        diag.setCancelable(true);

        View view = getActivity().getLayoutInflater().inflate(R.layout.add_new_timeline, null);
        // bindViews creates the repository, the calendars and the event list, so it must run
        // before loadTimeline, which uses them; the spinner and click listeners are attached only
        // after loadTimeline has filled the form.
        bindViews(view);

        loadTimeline();
        setupListeners();

        // 660 dp converted to pixels for this screen sets the dialog width; the height wraps the
        // content.
        int width = com.caltelix.weddingplanner.common.AppUtils.dpToPx(660, getActivity());

        diag.setContentView(view, new LinearLayout.LayoutParams(
            width,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        return diag;
    }

    private void bindViews(View view) {
        eventSpinner =   (Spinner) view.findViewById(R.id.new_tl_event);
        startDateView =  (TextView) view.findViewById(R.id.new_tl_start_date);
        startTimeView =  (TextView) view.findViewById(R.id.new_tl_start_time);
        endDateView =    (TextView) view.findViewById(R.id.new_tl_end_date);
        endTimeView =    (TextView) view.findViewById(R.id.new_tl_end_time);
        descriptionField = (EditText) view.findViewById(R.id.new_tl_desc);
        contactField =   (EditText) view.findViewById(R.id.new_tl_contact);
        commentsField =  (EditText) view.findViewById(R.id.new_tl_comments);
        cancelButton =   (Button) view.findViewById(R.id.btnCancel);
        saveButton =     (Button) view.findViewById(R.id.btnSave);
        addEventButton = (Button) view.findViewById(R.id.btnAdd_tl_event);
        durationView =   (TextView)view.findViewById(R.id.txtTimelineDuration);
        addContactView = (TextView) view.findViewById(R.id.txtAddContact);

        notificationCheckBox = (CheckBox)view.findViewById(R.id.chk_notification);
        completedCheckBox = (CheckBox)view.findViewById(R.id.chk_is_completed);
        timeConstraintCheckBox = (CheckBox)view.findViewById(R.id.chk_timeConstraint);

        repository = new TimeLineDbProcess();
        attendeeManager = new SelectedContactsDao();

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        eventTypes = repository.getAllEvents();

        setupEventSpinner();
        // Attached here, before loadTimeline sets the box, so the listener is already in place
        // when those setChecked calls run.
        timeConstraintCheckBox.setOnCheckedChangeListener(timeConstraintChangeListener);
    }

    private void loadTimeline() {
        // -1 marks a new entry; then timeline stays null and the form keeps the current time and
        // empty fields.
        int timelineId = getArguments().getInt("timeline_id");
        TimelineEventBean timeline = null;

        // Start disabled; only checking the time-constraint box turns the fields back on.
        setDateFieldsEnabled(false);

        if (timelineId != -1) {
            timeline = repository.loadTimelineItem(timelineId);
        }
        if (timeline != null) {
            isNew = false;
            // A stored start of 0 means the entry has no time constraint, matching the 0 that
            // saveTimeline writes when the box is unchecked.
            if (timeline.getStartTime() != 0) {
                startCalendar.setTimeInMillis(timeline.getStartTime());
                timeConstraintCheckBox.setChecked(true);
            } else
                timeConstraintCheckBox.setChecked(false);

            // An end of 0 leaves endCalendar at the current time.
            if (timeline.getEndTime() != 0) {
                endCalendar.setTimeInMillis(timeline.getEndTime());

            }
            descriptionField.setText(timeline.getDescription());
            descriptionField.setSelection(descriptionField.getText().length());
            contactField.setText(timeline.getContacts());
            commentsField.setText(timeline.getComments());
            int eventIndex = findEventIndex(timeline.getEventName());
            eventSpinner.setSelection(eventIndex);

            // The 1 is the same selection kind that saveTimeline uses when clearing and saving
            // attendee links.
            attendees = attendeeManager.getSelectedContacts(timelineId, 1);

            // The same two boxes later supply the notification and allDay values passed to
            // saveTimelineItem.
            notificationCheckBox.setChecked(timeline.isPublic());
            completedCheckBox.setChecked(timeline.isAllDay());
        }


        // Runs for new entries too, so the labels and duration show the current time.
        updateStartLabels();
        updateEndLabels();
        updateAttendeesText();
    }

    /**
     * Case-insensitive match against the names in eventTypes; returns the first matching index, or
     * -1 when no name matches or the list is empty.
     */
    private int findEventIndex(String eventName) {
        for (int i = 0; i < eventTypes.size(); i++) {
            EventItem eventItem = (EventItem)eventTypes.get(i);
            if (eventItem.name.equalsIgnoreCase(eventName))
                return i;
        }
        return -1;
    }

    /**
     * Both label updaters finish by recomputing the duration, so changing either end keeps it
     * current.
     */
    final void updateStartLabels() {
        String dateText = DateUtils.formatCalendar(startCalendar, "dd-MMM-yyyy");
        String timeText = DateUtils.formatCalendar(startCalendar, "hh:mm aaa");
        startDateView.setText(dateText);
        startTimeView.setText(timeText);
        updateDurationLabel();
    }

    final void updateEndLabels() {
        String dateText = DateUtils.formatCalendar(endCalendar, "dd-MMM-yyyy");
        String timeText = DateUtils.formatCalendar(endCalendar, "hh:mm aaa");

        endDateView.setText(dateText);
        endTimeView.setText(timeText);
        updateDurationLabel();
    }

    /**
     * Duration comes from the two calendars' millis; for example, a start of 10:00 and an end of
     * 11:30 on the same day pass a 90-minute span to AppUtils.formatDuration.
     */
    private void updateDurationLabel() {
        long start = startCalendar.getTimeInMillis();
        long end = endCalendar.getTimeInMillis();
        durationView.setText(AppUtils.formatDuration(start, end));
    }

    /**
     * Each spinner row shows its item's toString, in the same order as eventTypes.
     */
    final void setupEventSpinner() {
        eventSpinner.setAdapter(new ArrayAdapter(getActivity(),
            android.R.layout.simple_spinner_dropdown_item,
            android.R.id.text1, eventTypes));
    }

    private void setupListeners() {
        addEventButton.setOnClickListener(new AddEventClickListener(this));
        eventSpinner.setOnItemSelectedListener(new EventItemSelectedListener(this));
        startDateView.setOnClickListener(new StartDateClickListener(this));
        startTimeView.setOnClickListener(new StartTimeClickListener(this));

        endDateView.setOnClickListener(new EndDateClickListener(this));
        endTimeView.setOnClickListener(new EndTimeClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        addContactView.setOnClickListener(new ContactPickClickListener(this));
    }

    /**
     * The time-constraint box turns the start/end date, time and duration fields on or off.
     */
    final void completedChanged(boolean checked) {
        setDateFieldsEnabled(checked);
    }

    /**
     * The duration label is switched together with the four date and time fields.
     */
    private void setDateFieldsEnabled(boolean isEnabled) {
        startDateView.setEnabled(isEnabled);
        startTimeView.setEnabled(isEnabled);
        endDateView.setEnabled(isEnabled);
        endTimeView.setEnabled(isEnabled);
        durationView.setEnabled(isEnabled);
    }

    final void updateAttendeesText() {
        // Null and empty both clear the field.
        if(attendees == null || attendees.length == 0) {
            contactField.setText("");
            return;
        }

        String contactText = "";
        for (int i = 0; i < attendees.length; i++) {
            Contact2 contact = attendees[i];
            // A separator follows every name but the last; for example, first names A and C with
            // last names B and D give "A B, C D".
            contactText += contact.firstName + " " + contact.lastName + (i == attendees.length - 1? "" : ", ");
        }
        contactField.setText(contactText);
        // Moves the cursor to the end of the new text.
        contactField.setSelection(contactField.getText().length());
    }

    /**
     * Checks run in order: an event must be chosen; then, only with the time-constraint box
     * checked, the start may not be after the end; then the trimmed description may not be empty.
     * The first failure shows an alert and returns without saving.
     */
    final void saveTimeline() {
        if (selectedEvent == null) {
            AppUtils.showAlertWithTitle(getActivity(), "", "Please add event.");
            return;
        }
        int eventId = selectedEvent.id;

        String description = descriptionField.getText().toString().trim();

        boolean hasConstraint = timeConstraintCheckBox.isChecked();
        // Calendar.compareTo returns 1 when the start is later, so a start of 10:00 and an end of
        // 09:30 on the same day fails; equal times pass.
        if (hasConstraint && startCalendar.compareTo(endCalendar) == 1) {
            AppUtils.showAlertWithTitle(getActivity(), "", "End time is before the start time.");
            return;
        }else if(description.equals("")){
            AppUtils.showAlertWithTitle(getActivity(), "", "Please add description.");
            return;
        }
        String selectedContacts = contactField.getText().toString().trim();
        String comments = commentsField.getText().toString().trim();
        // An unchecked constraint stores 0 for both times, which loadTimeline reads back as no
        // constraint.
        long startTime = hasConstraint ? startCalendar.getTimeInMillis() : 0;
        long endTime = hasConstraint ? endCalendar.getTimeInMillis() : 0;

        // Requires the host activity to be TimeLineActivity; its selectedTimeline is saved as the
        // schedule name.
        String scheduleName = ((TimeLineActivity)this.getActivity()).selectedTimeline;
        Log.e("AddTimeLineDialog", "shedule :"+scheduleName);

        boolean notification = notificationCheckBox.isChecked();

        boolean allDay = completedCheckBox.isChecked();
        int timeLineId = this.getArguments().getInt("timeline_id");
        int id;
        ChangeType change;

        // Both branches make the same call, and the first passes -1, which equals timeLineId
        // there. The returned id is used for attendees, the notification and the refresh, and
        // ChangeType tells the listener whether it was an add or an edit.
        if (timeLineId == -1) {
            id = repository.saveTimelineItem(-1, eventId, startTime, endTime, description,
                allDay, selectedContacts, comments, scheduleName, notification);
            change = ChangeType.ADDED;
        } else {
            id = repository.saveTimelineItem(timeLineId, eventId, startTime, endTime, description,
                allDay, selectedContacts, comments, scheduleName, notification);
            change = ChangeType.EDITED;
        }

        if (saveAttendees) {
            // Clearing comes before saving, so the stored links for this id are replaced by the
            // current attendees.
            attendeeManager.clearSelection(1, id);
            attendeeManager.saveSelection(attendees, 1, id);
        }

        // The notification is scheduled at startCalendar's time when the box is checked, and
        // cancelled by id otherwise.
        NotificationScheduler scheduler = new NotificationScheduler(getActivity());
        if (notificationCheckBox.isChecked())
            scheduler.scheduleTimelineNotification(id, startCalendar.getTimeInMillis(), description);
        else
            scheduler.cancelTimelineNotification(id);

        // saveListener is null when the dialog was restored without newInstance.
        if (saveListener != null)
            saveListener.refresh(id, change);
        dismiss();
    }
}
