/*
 * Lists budget categories in an expandable list above a totals row, and drives the expense
 * fragment from the current selection. Data comes from a BudgetDbProcess: loadCategories rebuilds
 * the adapter from listCategories and the totals row from getTotals, while refreshTotals fills the
 * header estimate and actual amounts. A selection passes its category id to the expense fragment
 * through updateSelection and selectExpense, with -1 when none applies. Edits and deletes start
 * from the context menu, and a saved category comes back through onCategorySaved, which patches
 * the list in place instead of reloading it.
 */
package com.caltelix.weddingplanner.budget;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.BudgetExpandableAdapter;
import com.caltelix.weddingplanner.beans.BudgetCategoryBean;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;

import java.util.ArrayList;

public class BudgetCategoryFragment extends Fragment {

	BudgetExpandableAdapter categoryAdapter;

	BudgetDbProcess budgetStore;

	ExpandableListView categoryList;

	BudgetCategoryBean summaryCategory = null;

	private TextView estimateText, actualText;

	/** Item that displays totals */
	private LinearLayout totalItem;

	/** Add-expense button, enabled only while categories exist */
	private View addExpenseButton;

	/**
	 * Index into categories whose id is sent to the expense fragment; -1 means no category, as
	 * when the totals row is activated or the list is empty.
	 */
	int selectedPosition = 0;

	/**
	 * Group being edited, set by editCategory and used by onCategorySaved to replace that entry
	 * after an edit.
	 */
	private int editingPosition = -1;

	private float totalEstimate = 0f;
	private float totalActual = 0f;
	
	private Handler handler;

	/**
	 * Category beans in list order, passed to the adapter built in loadCategories and patched in
	 * place by onCategorySaved.
	 */
	private ArrayList categories;

	/**
	 * Attached to the header estimate text, which is underlined to look clickable.
	 */
	private View.OnClickListener addExpenseClickListener = new EditCategoryClickListener(this);

	private ExpandableListView.OnGroupExpandListener groupExpandListener = new CategoryGroupExpandListener(this);

	private ExpandableListView.OnChildClickListener childClickListener = new CategoryChildClickListener(this);
	
	private Runnable refreshRunnable = new ExpandGroupRunnable(this);
	
	private BudgetCategoryCallback categoryListener = new FragmentCategoryCallback(this);
	
	private FloatValueListener estimateDialogListener = new EstimateEnteredListener(this);
	
	private View.OnClickListener totalClickListener = new DeleteCategoryClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.budget_category_fragment, null);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		categoryList = (ExpandableListView) view.findViewById(R.id.budget_category_list);

		estimateText = (TextView) view.findViewById(R.id.txtBudgetEstimate);
		actualText = (TextView) view.findViewById(R.id.txtBudgetActual);
		totalItem = (LinearLayout)view.findViewById(R.id.budget_total_list_item);

		estimateText.setOnClickListener(addExpenseClickListener);
		estimateText.setPaintFlags(estimateText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // add underlining
		totalItem.setOnClickListener(totalClickListener);

		categoryList.setOnGroupExpandListener(groupExpandListener);
		categoryList.setOnChildClickListener(childClickListener);
		
		// The store and handler are created here, so every method that uses them needs
		// onCreateView to have run first.
		budgetStore = new BudgetDbProcess();
		
		handler = new Handler();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.edit_budget_category, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getGroupId() == R.id.group_category) {
			ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
			// The menu info carries a packed list position; only its group part is used, so the
			// chosen action applies to the whole category group.
			int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			if (item.getItemId() == R.id.menu_edit) {
				editCategory(groupPosition);
				return true;
			}
			if (item.getItemId() == R.id.menu_delete) {
				confirmDelete(groupPosition);
				return true;
			}
			if (item.getItemId() == R.id.menu_delete_all)
			{
				confirmDeleteAll();
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshTotals();
		reload();
		registerForContextMenu(categoryList);
	}

	public void reload() {
		loadCategories(true);
		updateSelection();
	}

	void loadCategories(boolean insertAddRow) {
		categories = budgetStore.listCategories();
		summaryCategory = budgetStore.getTotals();
		categoryAdapter = new BudgetExpandableAdapter(getActivity(), categories);
		categoryList.setAdapter(categoryAdapter);
		
		// The refresh runnable is posted 100 ms later, after the new adapter has been set on the
		// list.
		handler.postDelayed(refreshRunnable, 100);
		
		// Needs setAddExpenseButton to have been called, since the button is dereferenced without
		// a null check.
		updateAddExpenseState();

		// summaryCategory must be non-null here, because bindTotalItem reads the row values from
		// it.
		bindTotalItem();
	}

	public void onCategorySaved(int catId, ChangeType changeType) {
		BudgetCategoryBean category = budgetStore.findCategory(catId);

		refreshTotals();
		summaryCategory = budgetStore.getTotals();
		bindTotalItem();
		
		// If the saved id is not found, only the totals are refreshed and the list is left as it
		// is.
		if (category != null) {
			if (changeType == ChangeType.ADDED) {
				// New categories go before the current last entry: with [A, B, C], a new D is
				// inserted at index 2, giving [A, B, D, C]; an empty list just gets D.
				if (categories.size() == 0)
					categories.add(category);
				else
					categories.add(categories.size() - 1, category);
			} else if (changeType == ChangeType.EDITED) {
				// Relies on editingPosition still pointing at the group that editCategory opened.
				categories.set(editingPosition, category);
			}
			categoryAdapter.notifyDataSetChanged();
			// Selection returns to the first category after any add or edit, and the expense
			// fragment is pointed at it.
			selectedPosition = 0;
			handler.postDelayed(refreshRunnable, 100);
			updateSelection();
			updateAddExpenseState();
		}
	}

	final void updateSelection() {
		int categoryId = -1;
		// Out-of-range positions, including -1 and any index past the end, fall back to category
		// id -1.
		if (categories.size() > 0 && selectedPosition >= 0 && selectedPosition < categories.size())
			categoryId = ((BudgetCategoryBean)categories.get(selectedPosition)).getId();
		
		setTotalActivated(false);
		selectExpense(categoryId);
	}

	void selectExpense(int categoryId) {
		BudgetExpenseFragment fragment = (BudgetExpenseFragment)getFragmentManager().findFragmentById(R.id.budget_expense_fragment);
		fragment.setCategoryId(categoryId);
	}

	private void editCategory(int groupPosition) {
		editingPosition = groupPosition;
		DialogFragment dialog = AddBudgetCategoryDialog.newInstance(((BudgetCategoryBean)categories.get(groupPosition)).getId(), categoryListener);
		dialog.show(getFragmentManager(), "add_category");
	}

	void deleteCategory(int groupPosition) {
		int catId = ((BudgetCategoryBean)categories.get(groupPosition)).getId();
		boolean refresh = budgetStore.deleteCategory(catId);
		// The whole list is reloaded rather than patched, then selection moves to the first
		// category, or to -1 when none remain.
		loadCategories(true);
		if (categories.size() > 0)
			selectedPosition = 0;
		else
			selectedPosition = -1;
		updateSelection();
		// Header totals are refreshed only when the store's deleteCategory returns true; the
		// totals row itself was already rebuilt by loadCategories.
		if (refresh)
			refreshTotals();
	}

	public void refreshTotals() {
		totalEstimate = budgetStore.getTotalEstimate();
		totalActual = budgetStore.getTotalActual();
		Log.e("BudgetCategoryFragment", "refreshing totals: total:" + totalEstimate + "  totalActual:" + totalActual);
		estimateText.setText(AppUtils.formatCurrency(totalEstimate));
		actualText.setText(AppUtils.formatCurrency(totalActual));

	}

	public void setAddExpenseButton(View addExpenseButton) {
		this.addExpenseButton = addExpenseButton;
	}

	private void updateAddExpenseState() {
		if (categories.size() > 0)
			setAddExpenseEnabled(true);
		else
			setAddExpenseEnabled(false);
	}

	private void setAddExpenseEnabled(boolean enabled) {
		// The button is touched only when its state differs; disabled is shown at 0.5 alpha and
		// enabled at full opacity.
		if (addExpenseButton.isEnabled() != enabled) {
			addExpenseButton.setAlpha(enabled ? 1 : 0.5f);
			addExpenseButton.setEnabled(enabled);
		}
	}

	final void showEstimateDialog()
	{
		// Assumes the host is a BudgetActivity; any other activity fails this cast.
		BudgetActivity activity = (BudgetActivity)getActivity();
		activity.showEstimateDialog(estimateDialogListener);		
	}
	
	void setTotalActivated(boolean activated)
	{
		if (activated) {
			selectedPosition = -1;
			// Activating the totals row drops the category selection and collapses any expanded
			// group, so the row is the only thing highlighted.
			categoryAdapter.setExpandedGroup(-1);
			categoryAdapter.notifyDataSetChanged();
			totalItem.setActivated(true);
		} else {
			totalItem.setActivated(false);
		}
	}
	
	private void bindTotalItem(){
		((TextView)totalItem.findViewById(R.id.budget_item_category)).setText(summaryCategory.getCategoryName());
		((TextView)totalItem.findViewById(R.id.budget_item_estimate)).setText(AppUtils.formatCurrency(summaryCategory.getEstimate()));
		((TextView)totalItem.findViewById(R.id.budget_item_estimate_percent)).setText("(" + AppUtils.floatToString(summaryCategory.getPercent()) + "%)");
		((TextView)totalItem.findViewById(R.id.budget_item_paid)).setText(AppUtils.formatCurrency(summaryCategory.getPaid()));
		((TextView)totalItem.findViewById(R.id.budget_item_actual)).setText(AppUtils.formatCurrency(summaryCategory.getActual()));
		((TextView)totalItem.findViewById(R.id.budget_item_total)).setText(AppUtils.formatCurrency(summaryCategory.getTotal()));
		
	}
	
	private void confirmDelete(int groupPosition)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.budget_delete_alert);
		// The listener carries the group position captured now; No just closes the alert.
		builder.setPositiveButton("Yes", new CategoryDeleteListener(this, groupPosition));
		builder.setNegativeButton("No", null);

		builder.show();
	}
	
	private void confirmDeleteAll()
	{ 
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.budget_delete_all_alert);
		LayoutInflater inflater = getActivity().getLayoutInflater();
	    View layout = inflater.inflate(R.layout.simple_edit_text, null);
	    builder.setView(layout);
	    
	    // Watched by ConfirmTextWatcher below, which also gets the dialog so it can switch the OK
	    // button.
	    final EditText text = (EditText) layout.findViewById(R.id.editText);
	    
	    builder.setPositiveButton("OK", new ResetBudgetListener(this));

		builder.setNegativeButton("Cancel", null);
		
		AlertDialog dialog = builder.create();
		// The dialog must be shown before getButton is used, because its buttons are created when
		// it is shown.
		dialog.show(); 
		
		// OK stays disabled until the confirmation text is entered
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		
		text.addTextChangedListener(new ConfirmTextWatcher(this, dialog));
	}
}
