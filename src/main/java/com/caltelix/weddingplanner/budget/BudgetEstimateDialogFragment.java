/*
 * Dialog that takes a total budget amount, previews how it splits across the main categories as
 * the user types, and saves the new estimates. onCreateDialog binds the views, loads the
 * categories into EstimateListAdapter, and then attaches the text watcher and buttons. The watcher
 * calls into the adapter, so the adapter has to exist first. Saving more than 1000 without premium
 * opens an upgrade dialog instead of saving.
 */
package com.caltelix.weddingplanner.budget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import static com.caltelix.weddingplanner.common.AppUtils.dpToPx;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.billing.PremiumUpgradeDialog;
import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.views.CurrencyEditText;

import java.util.ArrayList;

public class BudgetEstimateDialogFragment extends DialogFragment {
	
	private ArrayList estimates;
	private EstimateListAdapter adapter;
	private BudgetCategoryDao estimateManager ;
	private Button saveButton, cancelButton;
	private ListView estimateList;
	CurrencyEditText amountEdit;
	/**
	 * Static, so each newInstance call replaces the listener for every instance; only the last
	 * caller is notified.
	 */
	private static FloatValueListener estimateListener;
	private BillingHelper inAppManager;
	/**
	 * Created along with the instance, so upgrade results come back through this fragment.
	 */
	private UpgradeCallback inAppListener = new InAppDialogListener(this);
	
	public static BudgetEstimateDialogFragment newInstance(
			FloatValueListener listener) {
		estimateListener = listener;
		return new BudgetEstimateDialogFragment();
	}
	
	

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    
	    
	    dialog.getWindow().setLayout(
	    		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	   
	    dialog.getWindow().setGravity(Gravity.CENTER);
	    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	    
	    dialog.setCancelable(true);
	   
	    View view = getActivity().getLayoutInflater().inflate(R.layout.budget_estimate, null);
	    
	    
	    bindViews(view);
	    loadEstimates();
	    
	    bindListeners();
	    
	    // The content width is fixed at 600dp converted to pixels; the height wraps.
	    int width = dpToPx(600, getActivity());
	    dialog.setContentView(view, new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT));
	    
	    return dialog;
	}

	private void bindViews(View view) {
		amountEdit = (CurrencyEditText) view.findViewById(R.id.txtEstimateTotalAmount);
	    estimateList = (ListView) view.findViewById(R.id.list_estimates);
	    
	    cancelButton = (Button) view.findViewById(R.id.btnCancel);
	    saveButton = (Button) view.findViewById(R.id.btnSave);
	    
	    estimateManager = new BudgetCategoryDao(); 
	    
	    // Reuses the host activity's billing helper when hosted by MainScreenActivity; otherwise
	    // creates one.
	    if (getActivity() instanceof MainScreenActivity) {
			inAppManager = ((MainScreenActivity) getActivity()).getAdHelper();
		}
		else {
			inAppManager = BillingHelper.initInstance(getActivity(), null);
		}
	}
	
	private void loadEstimates() {
		estimates = estimateManager.getMainCategories();
	    adapter = new EstimateListAdapter(getActivity(), 0, estimates);
	    estimateList.setAdapter(adapter);
	}
	
	private void bindListeners() {
		amountEdit.addTextChangedListener(new EstimateTextWatcher(this));
		saveButton.setOnClickListener(new SaveEstimateClickListener(this));
		cancelButton.setOnClickListener(new DialogDismissListener(this));
	}
	
	/**
	 * Called by EstimateTextWatcher on each edit to recompute the category shares for the new
	 * total.
	 */
	void updateEstimate(float newAmount){
		adapter.setPercent(newAmount);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Example: 800 saves the estimates, notifies the listener and closes. 1500 for a non-premium
	 * user opens the upgrade dialog, leaves this dialog open and saves nothing. 0 or less shows an
	 * alert.
	 */
	final void save() {
		float totalAmount = amountEdit.getFloatValue();
        if (totalAmount <= 0) {
            AppUtils.showAlertWithTitle(getActivity(), "", "Please add budget amount");
            return;
        }
        if (totalAmount > 1000 && !inAppManager.isPremium()) {
        	PremiumUpgradeDialog dialog = PremiumUpgradeDialog.newInstance(3);
			dialog.setCallback(inAppListener);
			dialog.show(getFragmentManager(), "in_app_dialog");
        }
        else {
            estimateManager.updateEstimates(estimates, totalAmount);
            if (estimateListener != null)
                estimateListener.onValueChanged(totalAmount);
            dismiss();
        }
	}
	
	
	/**
	 * Lets the host forward billing results; returns false when no helper is set or the helper
	 * does not handle the request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (inAppManager != null && inAppManager.handleActivityResult(requestCode, resultCode, data)) {
	        return true;
	    }
		return false;
	}

}
