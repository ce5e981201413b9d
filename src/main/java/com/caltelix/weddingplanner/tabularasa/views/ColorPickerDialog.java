/*
 * Shows a colour chooser dialog in which the user picks a hue on a vertical strip and saturation
 * and brightness on a square, then saves or cancels. newInstance stores the target mode, listener
 * and starting colour in static fields and converts the colour into the shared HSV array. The
 * touch listeners write the array through the setters, move the markers and repaint the new-colour
 * swatch. ColorSaveListener turns the array back into a colour with getColor and reports it. The
 * layout listener sets the first marker positions, since view sizes are zero until layout.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltelix.weddingplanner.R;

public class ColorPickerDialog extends DialogFragment {

	private Button saveButton;
	private Button cancelButton;
	/**
	 * These fields are static, so all instances share them; newInstance must run before the dialog
	 * is created.
	 */
	static ColorChangeListener listener;
	static int target, initialColor;
	/**
	 * Hue in degrees from 0 up to 360, then saturation and brightness from 0 to 1;
	 * Color.colorToHSV fills it and the touch listeners edit it in place.
	 */
	static final float[] hsv = new float[3];
	View hueView, dialogView;
	View oldColorView;
	View newColorView;
	ColorView satBriView;
	ImageView cursorView;
	ImageView targetView;
	ViewGroup container;

	public static ColorPickerDialog newInstance(int mode,int color,
			ColorChangeListener colorListener) {

		target = mode;
		listener = colorListener;
		initialColor = color;
		Color.colorToHSV(initialColor, hsv);
		return new ColorPickerDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);

		dialogView = getActivity().getLayoutInflater().inflate(
				R.layout.common_color_dialog, null);

		// Order matters: the views must be bound before initColors and setListeners use them. The
		// old and new swatches both start at the initial colour.
		bindViews(dialogView);
		initColors();
		setListeners();
		dialog.setContentView(dialogView);
		return dialog;
	}

	private void bindViews(View view) {

		hueView = view.findViewById(R.id.ambilwarna_viewHue);
		oldColorView = (View) view.findViewById(R.id.ambilwarna_warnaLama);
		newColorView = (View) view.findViewById(R.id.ambilwarna_warnaBaru);
		satBriView = (ColorView) view.findViewById(R.id.ambilwarna_viewSatBri);
		cursorView = (ImageView) view.findViewById(R.id.ambilwarna_cursor);
		targetView = (ImageView) view.findViewById(R.id.ambilwarna_target);
		container = (ViewGroup) view.findViewById(R.id.ambilwarna_viewContainer);
		saveButton = (Button) view.findViewById(R.id.btnSave);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
	}

	private void initColors() {
		
		satBriView.setHue(getHue());
		oldColorView.setBackgroundColor(initialColor);
		newColorView.setBackgroundColor(initialColor);
	}

	private void setListeners() {

		saveButton.setOnClickListener(new ColorSaveListener(this));
		cancelButton.setOnClickListener(new ColorCancelListener(this));
		hueView.setOnTouchListener(new HueTouchListener(this));
		satBriView.setOnTouchListener(new SatBriTouchListener(this));
		// Marker placement is deferred to this listener because measured sizes are still zero
		// here.
		dialogView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ColorLayoutListener(this));
	}

	protected void moveHueCursor() {
		// Hue runs from the bottom of the strip to the top: with a strip 360 px tall and hue 90, y
		// = 360 - 90 = 270.
		float y = hueView.getMeasuredHeight() - (getHue() * hueView.getMeasuredHeight() / 360.f);
		// Hue 0 would put the cursor at the bottom edge, so it snaps to the top, where hue 360
		// (the same colour) sits.
		if (y == hueView.getMeasuredHeight())
			y = 0.f;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
		// Centres the cursor on the strip's left edge; the container's padding is subtracted
		// because the margins are measured inside that padding.
		layoutParams.leftMargin = (int) (hueView.getLeft()- Math.floor(cursorView.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (y + hueView.getTop()- Math.floor(cursorView.getMeasuredHeight() / 2) - container.getPaddingTop());
		cursorView.setLayoutParams(layoutParams);
	}

	protected void moveSatBriTarget() {
		// Saturation maps left to right and brightness top to bottom: on a 200×100 square,
		// saturation 0.25 and brightness 0.6 give x = 50 and y = 40.
		float x = getSaturation() * satBriView.getMeasuredWidth();
		float y = (1.f - getBrightness()) * satBriView.getMeasuredHeight();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
		layoutParams.leftMargin = (int) (satBriView.getLeft() + x- Math	.floor(targetView.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (satBriView.getTop() + y- Math	.floor(targetView.getMeasuredHeight() / 2) - container.getPaddingTop());
		targetView.setLayoutParams(layoutParams);
	}

	final int getColor() {
		
		return Color.HSVToColor(hsv);
	}
	
	final float getHue() {
		
		return hsv[0];
	}

	private float getSaturation() {
		
		return hsv[1];
	}

	private float getBrightness() {
		
		return hsv[2];
	}
	
	void setHue(float y) {
		
		hsv[0] = y;
	}
	
	final void setSaturation(float x) {
		hsv[1] = x;
	}
	
	final void setBrightness(float y) {
		hsv[2] = y;
	}
}
