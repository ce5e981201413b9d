/*
 * Shows the form for adding or editing one checklist item, and saves it. newInstance puts the item
 * id in the arguments (-1 means a new item) and stores the change listener. onCreateDialog then
 * binds the views, fills them from the stored row, and wires the listener classes in this package.
 * Those listeners change dueDateMillis and notificationTimeMillis directly and call
 * setDueDateEnabled and updateNotificationTimeText. saveChecklist writes the row through
 * CheckListProcess, schedules or cancels the reminder under the returned id, reports ADDED or
 * EDITED, and dismisses the dialog.
 */
package com.caltelix.weddingplanner.checklist;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.CheckListBean;
import com.caltelix.weddingplanner.notifications.NotificationScheduler;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class AddChecklistDialog extends DialogFragment
{
	private EditText taskEditText;
	private Spinner timeFrameSpinner;
	private CheckBox completedCheckBox;
	private CheckBox dueDateCheckBox;
	private EditText rolesEditText;
	private Button saveButton;
	private Button cancelButton;
	private CheckListProcess checkListProcess;
	private ArrayList timeFrameNames;
	/**
	 * Due date shown in dueDateText. bindViews sets it to now, populateFields replaces it with the
	 * stored date, and DueDateSetListener sets it when a date is picked; saveChecklist sets it to
	 * 0 when the due date box is unchecked.
	 */
	Long dueDateMillis = 0L;
	/**
	 * Static, so each newInstance call replaces the listener for every instance of this dialog.
	 */
	private static ChecklistChangeListener listener;
	private CheckBox notificationCheckBox;
	TextView dueDateText;
	private TextView notificationTimeText;
	LinearLayout notificationTimeLayout;
	/**
	 * Reminder time of day; 0 at save time means no reminder is stored and any scheduled one is
	 * cancelled.
	 */
	long notificationTimeMillis = 0;

	/**
	 * Pass -1 to add a new item, or an existing row id to edit it; populateFields and
	 * saveChecklist both read the id back from the arguments.
	 */
	public static AddChecklistDialog newInstance(int id, ChecklistChangeListener listener)
	{
		AddChecklistDialog.listener = listener;

		AddChecklistDialog dialog = new AddChecklistDialog();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		dialog.setArguments(arguments);

		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.add_new_checklist, null);

		// bindViews must run first because populateFields uses the bound views and lists. Binding
		// the listeners last means the setChecked calls in populateFields do not fire them, so
		// populateFields sets the notification layout's visibility itself.
		bindViews(dialogView);

		populateFields();

		bindListeners();

		// 650dp is converted to pixels with the common AppUtils, not the util AppUtils imported
		// here.
		int width = com.caltelix.weddingplanner.common.AppUtils.dpToPx(650, getActivity());
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/* Binds the UI variables */
	private void bindViews(View view)
	{
		this.taskEditText = (EditText) view.findViewById(R.id.newCheckListTaskET);
		this.timeFrameSpinner = (Spinner) view.findViewById(R.id.newCheckListTimeFrameET);
		completedCheckBox = (CheckBox) view.findViewById(R.id.newCheckListCompleted);
		this.dueDateCheckBox = (CheckBox) view.findViewById(R.id.newCheckListDueDate);
		this.dueDateText = (TextView) view.findViewById(R.id.newCheckListDueDateText);
		rolesEditText = (EditText) view.findViewById(R.id.newCheckListRolesET);
		this.saveButton = (Button) view.findViewById(R.id.newCheckListSaveBtn);
		this.cancelButton = (Button) view.findViewById(R.id.newCheckListCancelBtn);
		this.notificationCheckBox = (CheckBox) view.findViewById(R.id.chk_notification);
		this.notificationTimeLayout = (LinearLayout) view.findViewById(R.id.layoutNotificationTime);
		this.notificationTimeText = (TextView) view.findViewById(R.id.btn_notification_time);

		// Uses the no-argument constructor; this is enough here because getItemById is only called
		// with a null filter.
		checkListProcess = new CheckListProcess();

		timeFrameNames = AppUtils.getTimeFrameDurations();

		dueDateMillis = System.currentTimeMillis();

		taskEditText.setScroller(new Scroller(getActivity()));

		// The default reminder is 09:30 today; the seconds and milliseconds are kept from the
		// current time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 9);
		calendar.set(Calendar.MINUTE, 30);
		notificationTimeMillis = calendar.getTimeInMillis();
		updateNotificationTimeText();
	}

	/* Populates the UI field with initial values */
	private void populateFields()
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, timeFrameNames);
		timeFrameSpinner.setAdapter(adapter);

		CheckListBean bean = null;
		int id = getArguments().getInt("id");

		// For a new item (-1) nothing is loaded, and resetFields applies the defaults instead.
		if (id != -1)
			bean = checkListProcess.getItemById(id, null);

		if (bean != null)
		{
			taskEditText.setText(bean.getTask());
			taskEditText.setSelection(taskEditText.getText().length());
			// Selects the spinner entry whose text equals the stored time frame.
			timeFrameSpinner.setSelection(timeFrameNames.indexOf(bean.getTimeFrame()));
			rolesEditText.setText(bean.getDescription());
			completedCheckBox.setChecked(bean.isCompleted());
			Log.e("","checklist due date:"+bean.getDueDate());
			// A stored due date of 0 means the item has no due date.
			if (bean.getDueDate() == 0)
			{		
				dueDateCheckBox.setChecked(false);

				setDueDateEnabled(false);
			}else
			{
				dueDateCheckBox.setChecked(true);
				dueDateMillis = bean.getDueDate();					
				setDueDateEnabled(true);

				// A reminder is restored only when a due date exists; a stored time of 0 means
				// none.
				if (bean.getDueTime() != 0)
				{
					notificationCheckBox.setChecked(true);
					notificationTimeMillis = bean.getDueTime();
					updateNotificationTimeText();
					notificationTimeLayout.setVisibility(View.VISIBLE);
				}
			}

		} else
		{
			resetFields();
		}

		// Runs in both branches, so the text shows either the stored date or today.
		dueDateText.setText(DateUtils.formatMillis(dueDateMillis, "dd-MMM-yyyy"));
	}

	/* Reset input fields to default values */
	private void resetFields()
	{	
		// setDueDateEnabled(false) also unchecks the notification box.
		this.dueDateCheckBox.setChecked(false);
		this.completedCheckBox.setChecked(false);
		
		setDueDateEnabled(false);
	}

	/* Binds the listeners to the UI elements */
	private void bindListeners()
	{
		this.saveButton.setOnClickListener(this.buttonClickListener);
		this.cancelButton.setOnClickListener(buttonClickListener);
		this.dueDateText.setOnClickListener(new DueDateClickListener(this));
		this.dueDateCheckBox.setOnCheckedChangeListener(new DueDateCheckListener(this));
		notificationCheckBox.setOnCheckedChangeListener(new NotificationCheckListener(this));
		this.notificationTimeText.setOnClickListener(new NotificationTimeClickListener(this));
	}

	final void updateNotificationTimeText()
	{
		// A time of 0 leaves the previous text in place.
		if (notificationTimeMillis != 0)
		{
			String time = DateUtils.formatMillis(notificationTimeMillis, "hh:mm aaa");
			notificationTimeText.setText(time);
		}
	}

	/** Listener for button click */
	private View.OnClickListener buttonClickListener = new ButtonClickHandler(this);

	/** Listener for due date selection */
	DatePickerDialog.OnDateSetListener dateSetListener = new DueDateSetListener(this);

	/** Listener for notification time selection */
	TimePickerDialog.OnTimeSetListener timeSetListener = new NotificationTimeSetListener(this);

	/**
	 * Enable/disable the due date and notification fields based on checkbox
	 * selection
	 */
	void setDueDateEnabled(boolean isChecked)
	{
		// Unchecking also unchecks the notification box, and NotificationCheckListener then hides
		// the time row. Checking does not check it again, so a reminder always needs a due date.
		if (isChecked)
		{
			this.dueDateText.setEnabled(true);
			this.dueDateText.setTextColor(Color.rgb(64, 64, 64));

			this.notificationCheckBox.setEnabled(true);
			this.notificationCheckBox.setTextColor(Color.rgb(64, 64, 64));
		} else
		{
			this.dueDateText.setEnabled(false);
			this.dueDateText.setTextColor(Color.rgb(163, 163, 163));

			this.notificationCheckBox.setEnabled(false);
			this.notificationCheckBox.setTextColor(Color.rgb(163, 163, 163));
			this.notificationCheckBox.setChecked(false);
		}
	}

	/** Handler method for save button click */
	final void saveChecklist()
	{
		String task = this.taskEditText.getText().toString().trim();
		String timeFrame = this.timeFrameSpinner.getSelectedItem().toString().trim();
		String details = this.rolesEditText.getText().toString().trim();

		// The position in the time frame list is stored as time_frame_id, which loadByFilter sorts
		// by.
		int timeFrameId = timeFrameNames.indexOf(timeFrame);

		// An empty task only shows an alert; the dialog stays open and nothing is saved.
		if (task.equals(""))
		{
			AppUtils.showAlertWithTitle(getActivity(), "Alert", "Please add task.");

		} else
		{
			int id = getArguments().getInt("id");

			// Zeroing these here means the stored row records no due date or reminder when the
			// boxes are unchecked.
			if (!dueDateCheckBox.isChecked())
			{
				dueDateMillis = 0L;
			}

			if (!notificationCheckBox.isChecked())
				notificationTimeMillis = 0;

			// For a new row this is the id that insert returned; for an edit it is the same id
			// that was passed in.
			int insertedId = checkListProcess.saveItem(id, task, timeFrame, dueDateMillis, notificationTimeMillis, this.completedCheckBox.isChecked(), details, timeFrameId);
			NotificationScheduler scheduler = new NotificationScheduler(getActivity());

			// Cancelling on 0 removes any reminder scheduled earlier when an edited item no longer
			// has one.
			if (notificationTimeMillis == 0)
			{
				scheduler.cancelChecklistNotification(insertedId);
			} else
			{
				scheduler.scheduleChecklistNotification(insertedId, notificationTimeMillis, task);
			}

			// The argument id, not insertedId, decides whether the change was an add (-1) or an
			// edit.
			if (id == -1)
			{
				if (AddChecklistDialog.listener != null)
					AddChecklistDialog.listener.onChecklistChanged(insertedId, ChangeType.ADDED);
			} else
			{
				if (AddChecklistDialog.listener != null)
					AddChecklistDialog.listener.onChecklistChanged(insertedId, ChangeType.EDITED);
			}

			// The dialog is dismissed only after a successful save path.
			this.dismiss();
		}
	}
}
