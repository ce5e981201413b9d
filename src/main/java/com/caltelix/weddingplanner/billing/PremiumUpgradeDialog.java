/*
 * Shows a fixed-size, non-cancelable upgrade dialog whose banner and button both start the
 * purchase through UpgradeClickListener, which reads the callback set here.
 */
package com.caltelix.weddingplanner.billing;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.util.TouchEffects;

public class PremiumUpgradeDialog extends DialogFragment {

	UpgradeCallback callback;
	private View.OnClickListener clickListener = new UpgradeClickListener(this);

	/**
	 * The index is kept under "page" in the arguments, which survive fragment re-creation, unlike
	 * the callback field.
	 */
	public static PremiumUpgradeDialog newInstance(int i) {
		Bundle args = new Bundle();
		args.putInt("page", i);
		PremiumUpgradeDialog dialog = new PremiumUpgradeDialog();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.dialogTheme);
		// The title feature must be requested before setContentView adds content.
		dialog.getWindow().requestFeature(DialogFragment.STYLE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// Back and outside taps don't close it; in this class only the click listener dismisses
		// it.
		dialog.setCancelable(false);
		View v = getActivity().getLayoutInflater().inflate(
				R.layout.in_app_dialog, null);

		final LinearLayout mainLayout = (LinearLayout) v
				.findViewById(R.id.main_banner);
		TouchEffects.addViewTouchEffect(mainLayout);
		mainLayout.setOnClickListener(clickListener);

		Button btn = (Button) v.findViewById(R.id.upgrade_now_btn);
		btn.setOnClickListener(clickListener);

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		int deviceHeight = metrics.heightPixels;
		// Leaves a margin of dpToPx(160) across and dpToPx(120) down; if dpToPx(160) gives 480 on
		// a 1080 px wide screen, the dialog is 600 px wide.
		int dialogWidth = deviceWidth - AppUtils.dpToPx(40 * 4, getActivity());
		int dialogHeight = deviceHeight - AppUtils.dpToPx(30 * 4, getActivity());

		dialog.setContentView(v, new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
		return dialog;
	}

	public void setCallback(UpgradeCallback callback) {
		this.callback = callback;
	}

}
