/*
 * Shows a slider dialog that edits either four numbers or one number, depending on the static mode
 * passed to newInstance. SEAT_STYLE_2 uses a layout with four seek bars. SEAT_STYLE_1 and 3 to 6
 * use a single-bar layout whose label, range and title change by mode. Starting values come from
 * TabularasaActivity.selectedSchedule. onCreateDialog binds the views, fills them, then attaches
 * listeners in that order. SeatSeekBarListener keeps the value fields in step with the bars, and
 * SeatSaveListener hands those fields to the static SeatCountListener before dismissing.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.tabularasa.TabularasaActivity;
import com.caltelix.weddingplanner.tabularasa.TabularasaConstants;

public class SeatCountDialog extends DialogFragment {

	/**
	 * Static, so it is shared by all instances and replaced on each newInstance call, as is mode
	 * below.
	 */
	static SeatCountListener seatListener;
	View contentView;
	SeekBar leftSeekBar, topSeekBar, rightSeekBar, bottomSeekBar,totalSeekBar;
	TextView leftCountView, topCountView, rightCountView, bottomCountView,totalCountView;
	private TextView totalLabel;
	/**
	 * One listener object serves every bar; it tells them apart by view id.
	 */
	SeekBar.OnSeekBarChangeListener seekBarListener = new SeatSeekBarListener(this);
	private Button saveButton;
	private Button cancelButton;
	private TextView titleView;
	/**
	 * Working values read from the selected schedule, updated as bars move and read by
	 * SeatSaveListener on save.
	 */
	int leftValue, topValue, rightValue, bottomValue,totalValue;
	static int mode;

	public static SeatCountDialog newInstance(int checkedId,SeatCountListener listener) {
		
		seatListener = listener;
		mode = checkedId;
		return new SeatCountDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// The width is a fixed 400 px; the height wraps the content.
		dialog.getWindow().setLayout(400, LinearLayout.LayoutParams.WRAP_CONTENT);

		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true); 
		
		// SEAT_STYLE_2 uses the four-bar layout, and SEAT_STYLE_1 and 3 to 6 share the single-bar
		// layout.
		if(mode==TabularasaConstants.SEAT_STYLE_2){
			contentView = getActivity().getLayoutInflater().inflate(R.layout.common_multislide_dialog, null);
		}else if(mode==TabularasaConstants.SEAT_STYLE_1 || mode==TabularasaConstants.SEAT_STYLE_3 
				 || mode==TabularasaConstants.SEAT_STYLE_4 || mode == TabularasaConstants.SEAT_STYLE_5
				 || mode==TabularasaConstants.SEAT_STYLE_6){
			contentView = getActivity().getLayoutInflater().inflate(R.layout.common_singleslide_dialog, null);
		}
		
		bindViews(contentView);
		populateValues();
		attachListeners();
		
		dialog.setContentView(contentView);
		return dialog;
	}
	
	/**
	 * Looks up only the views the current mode's layout has, and loads the matching starting
	 * values.
	 */
	private void bindViews(View view)
	{
		if(mode==TabularasaConstants.SEAT_STYLE_2){
			
			leftCountView = (TextView) view.findViewById(R.id.leftSeatcount);
			topCountView = (TextView) view.findViewById(R.id.topSeatcount);
			rightCountView = (TextView) view.findViewById(R.id.rightSeatcount);
			bottomCountView = (TextView) view.findViewById(R.id.bottomSeatcount);	
			titleView = (TextView) view.findViewById(R.id.txtTitle);

			leftSeekBar = (SeekBar) view.findViewById(R.id.leftseekbar);
			topSeekBar = (SeekBar) view.findViewById(R.id.topseekbar);
			rightSeekBar = (SeekBar) view.findViewById(R.id.rightseekbar);
			bottomSeekBar = (SeekBar) view.findViewById(R.id.bottomseekbar);
			
			// TabularasaActivity.selectedSchedule must be set before this dialog is created.
			leftValue = TabularasaActivity.selectedSchedule.getOffsetDays();
			// In SEAT_STYLE_2 the four values come from offset days, priority, reminder days and
			// sort order, for left, top, right and bottom.
			topValue = TabularasaActivity.selectedSchedule.getPriority();
			rightValue = TabularasaActivity.selectedSchedule.getReminderDays();
			bottomValue = TabularasaActivity.selectedSchedule.getSortOrder();
		
		}else if(mode==TabularasaConstants.SEAT_STYLE_1){			
			
			totalCountView = (TextView) view.findViewById(R.id.totalSeatcount);
			totalSeekBar = (SeekBar) view.findViewById(R.id.totalseekbar);
			totalValue 	= TabularasaActivity.selectedSchedule.getRepeatCount();
			titleView = (TextView) view.findViewById(R.id.txtTitle);
		}
		else if(mode==TabularasaConstants.SEAT_STYLE_3){			
			
			// Modes 3 to 6 also bind the label beside the bar, which populateValues relabels;
			// SEAT_STYLE_1 leaves it as the layout defines it.
			totalLabel = (TextView) view.findViewById(R.id.totalSeat);
			totalCountView = (TextView) view.findViewById(R.id.totalSeatcount);
			totalSeekBar = (SeekBar) view.findViewById(R.id.totalseekbar);
			totalValue 	= TabularasaActivity.selectedSchedule.getSortKey();
			titleView = (TextView) view.findViewById(R.id.txtTitle);
		}
		else if(mode==TabularasaConstants.SEAT_STYLE_4){
						
			totalLabel = (TextView) view.findViewById(R.id.totalSeat);
			totalCountView = (TextView) view.findViewById(R.id.totalSeatcount);
			totalSeekBar = (SeekBar) view.findViewById(R.id.totalseekbar);
			// The rating is cast to int, which drops any fraction: 4.7 becomes 4.
			totalValue 	= (int) TabularasaActivity.selectedSchedule.getRating();
			titleView = (TextView) view.findViewById(R.id.txtTitle);
		}
		else if(mode==TabularasaConstants.SEAT_STYLE_5){
						
			totalLabel = (TextView) view.findViewById(R.id.totalSeat);
			totalCountView = (TextView) view.findViewById(R.id.totalSeatcount);
			totalSeekBar = (SeekBar) view.findViewById(R.id.totalseekbar);
			totalValue 	= TabularasaActivity.selectedSchedule.getCategoryId();
			titleView = (TextView) view.findViewById(R.id.txtTitle);
		}
		else if(mode==TabularasaConstants.SEAT_STYLE_6){
			
			totalLabel = (TextView) view.findViewById(R.id.totalSeat);
			totalCountView = (TextView) view.findViewById(R.id.totalSeatcount);
			totalSeekBar = (SeekBar) view.findViewById(R.id.totalseekbar);
			totalValue 	= TabularasaActivity.selectedSchedule.getSortKey();
			titleView = (TextView) view.findViewById(R.id.txtTitle);
		}
		// Both buttons are bound in every mode.
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		saveButton = (Button) view.findViewById(R.id.btnSave);	
	}
	
	/**
	 * Writes the starting values into the counters and bars and sets the title and label for the
	 * mode.
	 */
	private void populateValues(){
		
		if(mode==TabularasaConstants.SEAT_STYLE_2){
			
			leftCountView.setText(""+leftValue);
			topCountView.setText(""+topValue);
			rightCountView.setText(""+rightValue);
			bottomCountView.setText(""+bottomValue);
			titleView.setText(""+getResources().getString(R.string.title_seat));

			// Runs before attachListeners, so these setProgress calls do not reach
			// SeatSeekBarListener; the value fields keep their raw starting values until a bar
			// moves.
			leftSeekBar.setProgress(leftValue);
			topSeekBar.setProgress(topValue);
			rightSeekBar.setProgress(rightValue);
			bottomSeekBar.setProgress(bottomValue);
		
		}else if(mode==TabularasaConstants.SEAT_STYLE_1){
			
			titleView.setText(""+getResources().getString(R.string.title_seat));
			totalCountView.setText(""+totalValue);
			totalSeekBar.setProgress(totalValue);
		}
		else if(mode==TabularasaConstants.SEAT_STYLE_3){
			
			titleView.setText(""+getResources().getString(R.string.title_stroke));
			totalLabel.setText("Stroke");
			totalLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.as_toolstroke , 0, 0, 0);
			totalCountView.setText(""+totalValue);
			totalSeekBar.setProgress(totalValue);
		}
		else if(mode==TabularasaConstants.SEAT_STYLE_4){
			
			titleView.setText(""+getResources().getString(R.string.title_font));
			totalLabel.setText("Size");
			totalLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.as_toolstroke , 0, 0, 0);
			// setMax comes before setProgress so the value is clamped against this range. The
			// counter still shows the raw value, so a rating of 45 shows "45" while the bar sits
			// at 30.
			totalSeekBar.setMax(30);
			totalSeekBar.setProgress(totalValue);
			totalCountView.setText(""+totalValue);
		}
		else if(mode==TabularasaConstants.SEAT_STYLE_5){
			
			titleView.setText(""+getResources().getString(R.string.title_radius));
			totalLabel.setText("Radius");
			totalLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.as_toolstroke , 0, 0, 0);	
			totalSeekBar.setMax(10);
			totalSeekBar.setProgress(totalValue);
			totalCountView.setText(""+totalValue);
		}
		else if(mode==TabularasaConstants.SEAT_STYLE_6){
			
			titleView.setText(""+getResources().getString(R.string.title_flower));
			totalLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.as_toolstroke , 0, 0, 0);
			totalLabel.setText("Leaf");
			totalSeekBar.setMax(10);
			totalSeekBar.setProgress(totalValue);
			totalCountView.setText(""+totalValue);		
		
		}
	}	
	
	/**
	 * Called last so that filling the bars does not trigger the change listener.
	 */
	private void attachListeners()
	{	saveButton.setOnClickListener(new SeatSaveListener(this));
		cancelButton.setOnClickListener(new SeatCancelListener(this));
		
		if(mode==TabularasaConstants.SEAT_STYLE_2){
			
			leftSeekBar.setOnSeekBarChangeListener(seekBarListener);
			topSeekBar.setOnSeekBarChangeListener(seekBarListener);
			rightSeekBar.setOnSeekBarChangeListener(seekBarListener);
			bottomSeekBar.setOnSeekBarChangeListener(seekBarListener);
			
		}else if(mode==TabularasaConstants.SEAT_STYLE_1 || mode==TabularasaConstants.SEAT_STYLE_3 
				 || mode==TabularasaConstants.SEAT_STYLE_4 || mode == TabularasaConstants.SEAT_STYLE_5
				 || mode==TabularasaConstants.SEAT_STYLE_6){
			// Every single-bar mode uses the one bar.
			totalSeekBar.setOnSeekBarChangeListener(seekBarListener);
		}
	}
	
}
