/*
 * Dialog for adding or editing a budget category. newInstance stores the callback and puts a
 * category ID in the arguments, where -1 means a new category. onCreateDialog builds an untitled,
 * centered window, binds the views, fills them from the stored category if one is found, and wires
 * the save and cancel buttons. saveCategory checks the name and estimate and may show an upgrade
 * dialog instead of saving. Otherwise it writes through BudgetDbProcess, reports ADDED or EDITED
 * to the callback and dismisses.
 */
package com.caltelix.weddingplanner.budget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.BudgetCategoryBean;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumUpgradeDialog;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.views.CurrencyEditText;

public class AddBudgetCategoryDialog extends DialogFragment {

	/**
	 * Static, so every instance shares it and each newInstance call replaces it; whichever
	 * callback was set last receives the notification.
	 */
	private static BudgetCategoryCallback callback;
	// Button and widget variables
	private EditText nameField;
	private CurrencyEditText estimateField;
	private Button cancelButton, saveButton;
	private BudgetDbProcess categoryStore;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		// A window feature has to be requested before setContentView, which is the last step
		// below.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the fields and buttons stay
		// on screen.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getLayoutInflater();
		View view = inflater.inflate(R.layout.add_budget_category, null);
		// The views must be bound before populateFields writes to them and before listeners are
		// attached to the buttons.
		bindViews(view);
		populateFields();
		bindListeners();
		dialog.setContentView(view);
		return dialog;
	}

	public static AddBudgetCategoryDialog newInstance(
			BudgetCategoryCallback callback) {
		AddBudgetCategoryDialog.callback = callback;
		AddBudgetCategoryDialog dialog = new AddBudgetCategoryDialog();
		Bundle args = new Bundle();
		// -1 marks add mode; populateFields and saveCategory both read this key to tell adding
		// from editing.
		args.putInt("budget_category_id", -1);
		dialog.setArguments(args);
		return dialog;
	}

	public static AddBudgetCategoryDialog newInstance(int categoryId,
			BudgetCategoryCallback callback) {
		AddBudgetCategoryDialog.callback = callback;
		AddBudgetCategoryDialog dialog = new AddBudgetCategoryDialog();
		Bundle args = new Bundle();
		args.putInt("budget_category_id", categoryId);
		dialog.setArguments(args);
		return dialog;
	}

	private void bindViews(View view) {
		nameField = (EditText) view.findViewById(R.id.add_budget_name);
		estimateField = (CurrencyEditText) view
				.findViewById(R.id.add_budget_estimate);
		saveButton = (Button) view.findViewById(R.id.btnSave);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		categoryStore = new BudgetDbProcess();
	}

	private void populateFields() {
		// No lookup is made for -1. For any other ID, a missing row also leaves the bean null, so
		// the form opens with an empty name.
		int categoryId = getArguments().getInt("budget_category_id");
		BudgetCategoryBean categoryBean = null;
		if (categoryId != -1) {
			categoryBean = categoryStore.getCategoryDetails(categoryId);
		}

		if (categoryBean != null) {
			nameField.setText(categoryBean.getCategoryName());
			// Moves the cursor to the end of the loaded name.
			nameField.setSelection(nameField.getText().length());
			estimateField.setTextValue(categoryBean.getEstimate());
		} else
			nameField.setText("");
	}

	private void bindListeners() {
		saveButton.setOnClickListener(new SaveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	final void saveCategory() {
		String category = nameField.getText().toString().trim();
		float estimate = estimateField.getFloatValue();

		// A blank or whitespace-only name is rejected first, then an estimate of exactly 0. In
		// both cases an alert shows and the dialog stays open.
		if (category.equals(""))
			AppUtils.showAlertWithTitle(getActivity(), "",
					"Please add budget category.");
		else if (estimate == 0)
			AppUtils.showAlertWithTitle(getActivity(), "",
					"Please add estimate.");
		else {
			BillingHelper helper = ((BudgetActivity) getActivity())
					.getCategoryDialog();
			// Estimates above 1000 need premium. For example, 1500 without premium shows the
			// upgrade dialog and saves nothing, while exactly 1000 is saved.
			if (estimate > 1000 && !helper.isPremium()) {
				PremiumUpgradeDialog dialog = PremiumUpgradeDialog
						.newInstance(3);
				dialog.setCallback(((BudgetActivity) getActivity()).budgetListener);
				dialog.show(getFragmentManager(), "in_app_dialog");
			} else {
				int categoryId = getArguments().getInt("budget_category_id");
				if (categoryId == -1) {
					// Passing -1 to saveCategory; the ID it returns is what the callback receives.
					int newCategoryId = categoryStore.saveCategory(-1, category,
							estimate);
					// A null callback only skips the notification; the category has already been
					// saved.
					if (callback != null)
						callback.categoryChanged(newCategoryId, ChangeType.ADDED);
				} else {
					int savedCategoryId = categoryStore.saveCategory(categoryId, category,
							estimate);
					if (callback != null)
						callback.categoryChanged(savedCategoryId,
								ChangeType.EDITED);
				}

				// Dismisses only after a save, so failed checks and the upgrade path keep the
				// dialog open for correction.
				dismiss();
			}
		}
	}
}
