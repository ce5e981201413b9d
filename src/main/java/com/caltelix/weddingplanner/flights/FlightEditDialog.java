/*
 * Runs the form for adding or editing a flight, with the flight's id (or -1 for a new flight)
 * carried in the fragment arguments and the save callback held in a static field set by
 * newInstance. onCreateDialog binds views, fills the fields and then attaches listeners. The
 * package's listener classes write straight into departCalendar, arriveCalendar and
 * notificationOffset, then call the refresh methods to redraw the text. saveFlight reads every
 * field, checks the values in a fixed order, dismisses the dialog, stores the flight through
 * FlightDao, reports ADDED or EDITED to the callback and, if asked, schedules an arrival
 * notification.
 */
package com.caltelix.weddingplanner.flights;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Flight;
import com.caltelix.weddingplanner.notifications.NotificationScheduler;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

/**
 * DialogFragment for adding and editing flight details.
 * Provides fields for flight number, name, departure/arrival details,
 * comments, and notification options. Instances are created through
 * newInstance, which also sets the callback notified on save.
 */
public class FlightEditDialog extends DialogFragment {

    /** Callback invoked when a flight is saved. */
    private static AttendeePickCallback saveCallback;

    /* -- UI references -- */
    private TextView headerText;
    private EditText flightNoInput;
    private EditText flightNameInput;
    private EditText departInput;
    private EditText arriveInput;
    private EditText commentsInput;
    private EditText pickupInput;

    private TextView departDateText;
    private TextView departTimeText;
    private TextView arriveDateText;
    private TextView arriveTimeText;

    private Button saveButton;
    private Button cancelButton;

    private CheckBox notificationCheck;
    LinearLayout notificationLayout;
    TextView notificationTimeText;

    /* -- Internal state -- */
    Calendar departCalendar;
    /**
     * Both calendars start at the current time in bindViews and are changed only through the
     * picker listeners or populateFields; saveFlight takes their millisecond values as the
     * departure and arrival timestamps.
     */
    Calendar arriveCalendar;
    private FlightDao flightStore;
    ListPopupWindow notificationPopup;
    /**
     * Offset in milliseconds before arrival; 0 means no notification, otherwise a multiple of 30
     * minutes, for example 5,400,000 for "1:30 Hours".
     */
    long notificationOffset;
    /**
     * Index order must match the offsets: entry i stands for (i+1)*30 minutes, and populateFields
     * turns a stored offset back into an index with that same rule.
     */
    final String[]notificationOptions={"0:30 Hours", "1:00 Hours", "1:30 Hours", "2:00 Hours"};

    /* -- Date/time picker listeners -- */
    DatePickerDialog.OnDateSetListener departDateListener = new DepartDateSetListener(this);
    /**
     * Created during field initialisation with a reference to this dialog, so each dialog instance
     * has its own listeners, which the date and time click listeners hand to the picker fragments.
     */
    TimePickerDialog.OnTimeSetListener departTimeListener = new DepartTimeSetListener(this);
    DatePickerDialog.OnDateSetListener arriveDateListener = new ArriveDateSetListener(this);
    TimePickerDialog.OnTimeSetListener arriveTimeListener = new ArriveTimeSetListener(this);

    /**
     * Creates a new FlightEditDialog for adding a new flight.
     *
     * @param callback the callback to notify when a flight is saved
     * @return a new FlightEditDialog instance
     */
    public static FlightEditDialog newInstance(AttendeePickCallback callback) {
        // The callback is static, so it is shared by every instance, and each newInstance call
        // replaces it for dialogs already created.
        saveCallback = callback;
        FlightEditDialog dialog = new FlightEditDialog();
        Bundle args = new Bundle();
        // -1 marks a new flight; populateFields and saveFlight both branch on this value.
        args.putInt("flight_id", -1);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Creates a new FlightEditDialog for editing an existing flight.
     *
     * @param flightId the ID of the flight to edit
     * @param callback the callback to notify when the flight is saved
     * @return a new FlightEditDialog instance
     */
    public static FlightEditDialog newInstance(int flightId, AttendeePickCallback callback) {
        saveCallback = callback;
        FlightEditDialog dialog = new FlightEditDialog();
        Bundle args = new Bundle();
        args.putInt("flight_id", flightId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Android requires requestFeature before any content is set, so the title bar is removed
        // here, ahead of setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCancelable(true);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.add_new_flights, null);
        // bindViews must run first because it creates the calendars and the FlightDao that
        // populateFields uses; listeners come last, so setChecked in populateFields does not fire
        // NotificationCheckListener.
        bindViews(dialogView);
        populateFields();
        bindListeners();
        // 700 dp converted to pixels for this device; the height is set to fill the parent.
        int width=com.caltelix.weddingplanner.common.AppUtils.dpToPx(700, getActivity());
        dialog.setContentView(dialogView,new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT) );
        return dialog;
    }

    /** Locates and stores references to all UI elements used by this dialog. */
    private void bindViews(View view) {
        headerText = (TextView) view.findViewById(R.id.flight_header);
        departDateText = (TextView) view.findViewById(R.id.flightdepart_date);
        departTimeText = (TextView) view.findViewById(R.id.flightdepart_time);
        arriveDateText = (TextView) view.findViewById(R.id.flightarrivedate);
        arriveTimeText = (TextView) view.findViewById(R.id.flightarrivetime);
        flightNoInput = (EditText) view.findViewById(R.id.flight_no);
        flightNameInput = (EditText) view.findViewById(R.id.flight_name);
        departInput = (EditText) view.findViewById(R.id.flight_depart);
        arriveInput = (EditText) view.findViewById(R.id.flight_arrives);
        commentsInput = (EditText) view.findViewById(R.id.flight_comments);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        saveButton = (Button) view.findViewById(R.id.btnSave);
        notificationCheck = (CheckBox) view.findViewById(R.id.chk_notification);
        notificationLayout = (LinearLayout) view.findViewById(R.id.layoutNotificationTime);
        notificationTimeText = (TextView) view.findViewById(R.id.btn_notification_time);
        pickupInput = (EditText) view.findViewById(R.id.pickup_person);
        // OR-ing the flag adds the underline while keeping any paint flags already set.
        notificationTimeText.setPaintFlags(notificationTimeText.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        departCalendar = Calendar.getInstance();
        arriveCalendar = Calendar.getInstance();
        this.flightStore = new FlightDao();
    }

    /** Populates form fields from an existing flight or initializes defaults. */
    private void populateFields() {
        if(getArguments().getInt("flight_id") == -1) {
            headerText.setText("Add New");
        } else {
            headerText.setText("Edit");
        }
        int flightId = getArguments().getInt("flight_id");
        Flight flight = null;
        if(flightId != -1) {
            // A lookup that returns null drops into the else branch below, which shows the next
            // free flight number, though the header already reads "Edit".
            flight = flightStore.getFlightById(flightId);
        }
        if(flight != null) {
            flightNoInput.setText(AppUtils.intToString(flight.getFlightNo()));
            flightNameInput.setText(flight.getFlightName());
            departInput.setText(flight.getDepart());
            departCalendar.setTimeInMillis(flight.getDepartDateTime());
            arriveCalendar.setTimeInMillis(flight.getArrivesDateTime());
            arriveInput.setText(flight.getArrives());
            commentsInput.setText(flight.getComments());
            pickupInput.setText((flight.getPickupPerson() == null)? "" : flight.getPickupPerson());
            notificationOffset = flight.getPickupSelectedTime();
            if(notificationOffset>0){
                notificationLayout.setVisibility(View.VISIBLE);
                // Turns the stored offset back into a popup entry: 3,600,000 / 1,800,000 = 2, so
                // options[1], "1:00 Hours", is shown.
                int idx=(int) (notificationOffset/(30*60*1000));
                notificationTimeText.setText(notificationOptions[idx-1]);
                notificationCheck.setChecked(true);
            }
        } else {
            // A new flight is offered the next number from the store, and its calendars stay at
            // the current time.
            flightNoInput.setText(String.valueOf(flightStore.nextFlightNumber()));
            notificationCheck.setChecked(false);
        }
        flightNameInput.requestFocus();
        // Puts the cursor after any existing text in the name field.
        flightNameInput.setSelection(flightNameInput.getText().length());
        // Runs after the calendars are set from the stored flight, so the date and time labels
        // show its values rather than the current time.
        refreshDepartDisplay();
        refreshArriveDisplay();
    }

    /** Registers click and check listeners on UI elements. */
    private void bindListeners() {
        saveButton.setOnClickListener(new SaveClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        departDateText.setOnClickListener(new DepartDateClickListener(this));
        departTimeText.setOnClickListener(new DepartTimeClickListener(this));
        arriveDateText.setOnClickListener(new ArrivalDateClickListener(this));
        arriveTimeText.setOnClickListener(new ArrivalTimeClickListener(this));
        notificationCheck.setOnCheckedChangeListener(new NotificationCheckListener(this));
        notificationTimeText.setOnClickListener(new NotificationTimeClickListener(this));
    }

    /** Refreshes the departure date and time display fields. */
    final void refreshDepartDisplay() {
    	String dateStr = DateUtils.formatCalendar(departCalendar, "dd-MMM-yyyy");
		String timeStr = DateUtils.formatCalendar(departCalendar, "hh:mm aaa");
        departDateText.setText(dateStr);
        departTimeText.setText(timeStr);
    }

    /** Refreshes the arrival date and time display fields. */
    final void refreshArriveDisplay() {
    	String dateStr = DateUtils.formatCalendar(arriveCalendar, "dd-MMM-yyyy");
		String timeStr = DateUtils.formatCalendar(arriveCalendar, "hh:mm aaa");
        arriveDateText.setText(dateStr);
        arriveTimeText.setText(timeStr);
    }

    /** Shows the notification time offset options popup. */
    final void showNotificationOptions(View anchor) {
        // The popup is built once and reused, so it stays anchored to the view passed on the first
        // call.
        if(notificationPopup == null) {
            notificationPopup = new ListPopupWindow(getActivity());
            notificationPopup.setAdapter(new ArrayAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1,
                    notificationOptions));
            notificationPopup.setOnItemClickListener(new NotificationOptionListener(this));
            // setContentWidth takes pixels, so 130 is not scaled to screen density.
            notificationPopup.setContentWidth(130);
            notificationPopup.setAnchorView(anchor);
            notificationPopup.setHorizontalOffset(-10);
            notificationPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        }
        notificationPopup.show();
    }

    /** Validates inputs and saves the flight to the database and callback. */
    final void saveFlight() {
        String flightNoStr = flightNoInput.getText().toString().trim();
        String flightNameStr = flightNameInput.getText().toString().trim();
        String departPlace = departInput.getText().toString().trim();
        long departTimestamp = departCalendar.getTimeInMillis();
        String arrivePlace = arriveInput.getText().toString().trim();
        long arrivalTimestamp = arriveCalendar.getTimeInMillis();
        String pickupPerson = pickupInput.getText().toString().trim();
        int index = getArguments().getInt("flight_id");

        // An unchecked box clears the offset, so the flight is stored with 0 and no notification.
        if(!notificationCheck.isChecked()) notificationOffset = 0;
        // Checks run in this order: number present, number not already used (new flights only),
        // name, departure place, arrival place, arrival after departure; each failure shows an
        // alert and leaves the dialog open with its input.
        if(flightNoStr.equals("")) {
            AppUtils.showAlertWithTitle(getActivity(), "", "Please enter Flight no.");
        } else {
            int flightNo = Integer.parseInt(flightNoStr);
            // Only new flights are checked for a duplicate number, so an edited flight may keep
            // its own number.
            if(index == -1 && flightStore.flightNoExists(flightNo)) {
                AppUtils.showAlertWithTitle(getActivity(), "", "This Flight no. already exist.");
            } else {
                if(flightNameStr.equals("")) {
                    AppUtils.showAlertWithTitle(getActivity(), "", "Please enter Flight name.");
                } else if(departPlace.equals("")) {
                    AppUtils.showAlertWithTitle(getActivity(), "", "Please enter departure place.");
                } else if(arrivePlace.equals(""))  {
                    AppUtils.showAlertWithTitle(getActivity(), "", "Please enter Arrival place.");
                } else if(arrivalTimestamp <= departTimestamp){
                    AppUtils.showAlertWithTitle(getActivity(), "", "Arrival time should not be less than or same to the departure time.");
                } else {
                    String comments = commentsInput.getText().toString().trim();
                    // The id is -1 and the attendees are null here; the id used for storage is the
                    // index passed to flightStore.saveFlight.
                    Flight flight = new Flight(-1, flightNo, flightNameStr, departPlace,
                            departTimestamp, arrivePlace, arrivalTimestamp, comments, null, pickupPerson, notificationOffset);
                    dismiss();

                    int flightId = -1;
                    if(index == -1) {
                        // The id returned by the store is what the callback receives, and it is
                        // also the key for the notification below.
                        flightId = flightStore.saveFlight(-1, flight);
                        if (saveCallback != null)
                            saveCallback.onAttendeePicked(flightId, ChangeType.ADDED);
                    } else {
                    	flightId = flightStore.saveFlight(index, flight);
                        if (saveCallback != null)
                            saveCallback.onAttendeePicked(flightId, ChangeType.EDITED);
                    }
                    // A notification is scheduled only when the box is checked and the store
                    // returned an id other than -1.
                    if(notificationCheck.isChecked()&&flightId!=-1){
                        NotificationScheduler scheduler = new NotificationScheduler(getActivity());
                        // Example: arrival at 14:45:30 with a 30-minute offset gives 14:15:30, and
                        // the next steps set the seconds to zero, making 14:15:00; milliseconds
                        // are left as they were.
                        long alarmTime = arrivalTimestamp - notificationOffset;

                        // Drop the seconds from the alarm time
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(alarmTime);
                        cal.set(Calendar.SECOND, 0);
                        alarmTime = cal.getTimeInMillis();
                        // The message joins the flight name with the arrival time in 12-hour form,
                        // and the pickup person goes along as a separate value.
                        scheduler.scheduleFlightNotification(flightId, alarmTime, flightNameStr+" will arrive at " +
                                DateUtils.formatMillis(arrivalTimestamp, "hh:mm aaa"), pickupPerson);
                    }
                }
            }
        }
    }
}
