/*
 * Hosts the budget screen: a category fragment and an expense fragment inflated from the layout, a
 * custom action bar, an ad and a billing helper. onCreate sets the layout before calling
 * setupActionBar, because setupActionBar looks up the category fragment and hands it the
 * add-expense button. Action bar clicks go to BudgetToolbarListener, which can call back into the
 * package-private show and refresh methods here. Activity results are offered first to the latest
 * estimate dialog, then to the billing helper, and reach the default handling only if neither
 * claims them.
 */
package com.caltelix.weddingplanner.budget;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumStatusCallback;
import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.util.AdHelper;

public class BudgetActivity extends Activity {
	
	private View addExpenseButton;
	
	/**
	 * Set by showEstimateDialog so onActivityResult can forward results to the latest estimate
	 * dialog; null until one has been shown.
	 */
	private BudgetEstimateDialogFragment estimateDialog;
	
	private View.OnClickListener actionBarClickListener = new BudgetToolbarListener(this);
	
	private BudgetCategoryCallback categoryCallback = new ActivityCategoryCallback(this);
	
	/**
	 * Holds the BillingHelper created in onCreate; onActivityResult offers results to it and
	 * getCategoryDialog exposes it.
	 */
	private BillingHelper categoryDialog;
	
	public UpgradeCallback budgetListener = new UpgradeDialogListener(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.e("BudgetActivity", "Onactivity result");
		if (estimateDialog == null || !estimateDialog.handleActivityResult(requestCode, resultCode, data))
		{
			if (categoryDialog == null || !categoryDialog.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budget);
		setupActionBar();
		AdHelper.loadAd(this, null);

		categoryDialog = BillingHelper.initInstance((Context) this, (PremiumStatusCallback) null);
	}
	
	public BillingHelper getCategoryDialog() {
		return categoryDialog;
	}
	
	@Override
    protected void onStart()
    {
	    super.onStart();
	    // Analytics tracking starts here and stops in onStop, matching the activity's visible
	    // lifetime.
	    com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
    }

	@Override
    protected void onStop()
    {
	    super.onStop();
	    com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
    }

	private void setupActionBar(){
		getActionBar().show();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_budget);
		
		View customActionBarView = getActionBar().getCustomView();

		View backButton = customActionBarView.findViewById(R.id.ab_budget_home);
		backButton.setOnClickListener(actionBarClickListener);

		View newBudgetButton = customActionBarView.findViewById(R.id.ab_budget_addnewbudget);
		newBudgetButton.setOnClickListener(actionBarClickListener);
		
		addExpenseButton = customActionBarView.findViewById(R.id.ab_budget_addnewexpense);
		addExpenseButton.setOnClickListener(actionBarClickListener);
	
		BudgetCategoryFragment fragment = (BudgetCategoryFragment)getFragmentManager().findFragmentById(R.id.budget_category_fragment);
		// The category fragment enables or dims this button by whether any categories exist, and
		// dereferences it when it loads, so it must be handed over here.
		fragment.setAddExpenseButton(addExpenseButton);
	}
	
	public void showEstimateDialog(FloatValueListener listener)
	{
		estimateDialog = BudgetEstimateDialogFragment.newInstance(listener);
		estimateDialog.show(getFragmentManager(), "estimate_dialog");
	}
	
	final void showAddCategoryDialog()
	{
		DialogFragment dialog = AddBudgetCategoryDialog.newInstance(categoryCallback);
		dialog.show(getFragmentManager(), "add_category");
	}
	
	final void refreshExpenses()
	{
		BudgetExpenseFragment fragment = (BudgetExpenseFragment)getFragmentManager().findFragmentById(R.id.budget_expense_fragment);
		fragment.showAddExpenseDialog();
	}
}
