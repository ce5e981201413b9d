/*
 * Shows expenses grouped by category. expensesByCategory maps each category name to its expenses,
 * and rebuildVisibleList flattens it into visibleExpenses, which backs the ExpenseListAdapter.
 * resetList or applySearch must run before any edit or delete, since they create the map and the
 * adapter. Add and edit open AddExpenseDialogFragment with listener as its callback;
 * onExpenseChanged re-reads the expense from the store and patches the map, and deletion patches
 * it after the store removes the row. After either change, refreshViews rebuilds the filter
 * spinner and refreshes the category fragment.
 */
package com.caltelix.weddingplanner.budget;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.ExpenseListAdapter;
import com.caltelix.weddingplanner.beans.BudgetExpenseBean;
import com.caltelix.weddingplanner.beans.BudgetSummaryBean;
import com.caltelix.weddingplanner.search.SearchBar;
import com.caltelix.weddingplanner.util.ChangeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BudgetExpenseFragment extends Fragment {

    private BudgetDbProcess store;
    private ListView expenseList;
    ExpenseListAdapter expenseAdapter;
    private SearchBar searchBar;
    /**
     * Maps each category name to an ArrayList of BudgetExpenseBean; it is null until resetList or
     * applySearch runs.
     */
    private Map expensesByCategory;
    /**
     * Created once in bindViews and afterwards only cleared and refilled, so the same list object
     * is handed to each new adapter.
     */
    private ArrayList visibleExpenses;
    private Spinner filterSpinner;
    ArrayList filterItems;
    /**
     * The index restored into the filter spinner whenever it is rebuilt; setCategoryId resets it
     * to 0.
     */
    int selectedFilterPosition = 0;
    /**
     * -1 means no specific category is chosen, and the filter row is hidden then.
     */
    private int categoryId = -1;
    String currentFilter = ExpenseFilter.ALL_EXPENSES.getLabel();
    private LinearLayout filterLayout;
    /**
     * The position, in the adapter's visible items, of the expense being edited or deleted;
     * onExpenseChanged uses it to find the old bean for an EDITED change.
     */
    private int editingPosition = -1;
    /**
     * Passed as the callback to every add or edit dialog this fragment opens.
     */
    private ExpenseChangeCallback listener = new ExpenseChangeForwarder(this);
    private AdapterView.OnItemClickListener itemClickListener = new ExpenseItemClickListener(this);
    private AdapterView.OnItemSelectedListener spinnerListener = new ExpenseSpinnerListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.budget_expense_fragment, null);
        bindViews(v);
        return v;
    }

    private void bindViews(View parent) {
        expenseList = (ListView) parent.findViewById(R.id.budget_expense_list);
        ((TextView) parent.findViewById(R.id.empty)).setText(R.string.no_expenses);
        expenseList.setEmptyView(parent.findViewById(R.id.empty));

        filterSpinner = (Spinner) parent.findViewById(R.id.spinner_budget_filter);
        filterLayout = (LinearLayout) parent.findViewById(R.id.layout_budget_filter);


        filterSpinner.setOnItemSelectedListener(spinnerListener);

        store = new BudgetDbProcess();
        visibleExpenses = new ArrayList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after resetList or applySearch, so it may still be null here.
        if (expenseAdapter != null) {
            expenseAdapter.clearImageCache();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.edit_item2, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only items in group_normal_edit are handled; the menu info supplies the long-pressed
        // list position.
        if (item.getGroupId() == R.id.group_normal_edit) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            if (item.getItemId() == R.id.menu_edit2) {


                showEditExpenseDialog(info.position);
                return true;
            } else if (item.getItemId() == R.id.menu_delete2) {
                confirmDeleteExpense(info.position);

                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, because the search bar uses the activity's action bar
        // custom view.
        setupSearch();
        registerForContextMenu(expenseList);
        expenseList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Shows the filter row only for a specific category, then rebuilds the filter spinner starting
     * from its first row.
     */
    public void setCategoryId(int id) {
        this.categoryId = id;
        if (categoryId != -1) {
            if (filterLayout.getVisibility() == View.GONE)
                filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
        selectedFilterPosition = 0;
        refreshFilterSpinner();
    }

    /**
     * Empties the filter spinner and the map, sets categoryId to -1 and currentFilter to empty,
     * and gives a fresh adapter the cleared visible list.
     */
    public void resetList() {
        filterItems = new ArrayList();
        filterSpinner.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, filterItems));
        categoryId = -1;
        currentFilter = "";
        expensesByCategory = new LinkedHashMap();
        rebuildVisibleList();
        // The replaced adapter's image loader is released, as onDestroy releases the last one.
        if (expenseAdapter != null) {
            expenseAdapter.clearImageCache();
        }
        expenseAdapter = new ExpenseListAdapter(getActivity(), 0, visibleExpenses);
        expenseList.setAdapter(expenseAdapter);
    }

    /**
     * Hides the result count first, then replaces the map with the store's grouping for the
     * current category and term, and swaps in a new adapter after releasing the old one's image
     * cache.
     */
    void applySearch(String searchTerm) {
        hideSearchResult();
        expensesByCategory = store.listExpensesGroupedByCategory(categoryId, searchTerm);
        rebuildVisibleList();
        if (expenseAdapter != null) {
            expenseAdapter.clearImageCache();
        }
        expenseAdapter = new ExpenseListAdapter(getActivity(), 0, visibleExpenses);
        expenseList.setAdapter(expenseAdapter);

    }

    /**
     * Passes the current categoryId, so a new expense starts in the category being shown, or with
     * -1 when none is chosen.
     */
    public void showAddExpenseDialog() {
        AddExpenseDialogFragment fragment = AddExpenseDialogFragment.newExpenseDialog(categoryId, listener);
        fragment.show(getFragmentManager(), "add_expense");
    }

    /**
     * Records the position before opening the dialog, because onExpenseChanged later needs it to
     * find and remove the old version of the bean.
     */
    private void showEditExpenseDialog(int position) {
        this.editingPosition = position;
        int id = ((BudgetExpenseBean) expenseAdapter.getVisibleItems().get(position)).getId();
        AddExpenseDialogFragment fragment = AddExpenseDialogFragment.newEditExpenseDialog(id, categoryId, listener);
        fragment.show(getFragmentManager(), "add_expense");

    }

    /**
     * Deletion waits for the Yes button; No just closes the alert.
     */
    private void confirmDeleteExpense(int position) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setMessage("Are you sure you want to delete selected expense?")
                .setPositiveButton("Yes", new DeleteExpenseConfirmListener(this, position))
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * The bean is removed from the map only after the store reports success, and an emptied
     * category is dropped so no empty group remains.
     */
    final void deleteExpense(int position) {
        this.editingPosition = position;
        int id = ((BudgetExpenseBean) expenseAdapter.getVisibleItems().get(position)).getId();

        if (store.deleteExpense(id)) {
            BudgetExpenseBean ex = (BudgetExpenseBean) expenseAdapter.getVisibleItems().get(position);
            ((ArrayList) expensesByCategory.get(ex.getCategory())).remove(ex);
            removeEmptyCategory(ex.getCategory());
            rebuildVisibleList();
            refreshViews();
        }
    }

    /**
     * The expense is re-read from the store, and a null result changes nothing. For an edit, the
     * old bean at editingPosition is removed first. So when an expense moves from "Venue" to
     * "Music", it leaves Venue, Venue disappears if it is now empty, and the new bean is appended
     * to the end of Music.
     */
    public void onExpenseChanged(int id, ChangeType ctype) {
        BudgetExpenseBean exp = store.getExpense(id);
        if (exp != null) {
            if (ctype == ChangeType.EDITED) {
                BudgetExpenseBean oldExp = (BudgetExpenseBean) expenseAdapter.getVisibleItems().get(editingPosition);
                if (expensesByCategory.containsKey(oldExp.getCategory())) {
                    ((ArrayList) expensesByCategory.get(oldExp.getCategory())).remove(oldExp);
                    removeEmptyCategory(oldExp.getCategory());
                }
            }
            addExpenseToCategory(exp);
            rebuildVisibleList();
            refreshViews();
        }
    }

    /**
     * Categories that are missing or still have expenses are left alone.
     */
    private void removeEmptyCategory(String category) {
        if (expensesByCategory.get(category) != null && ((ArrayList) expensesByCategory.get(category)).size() == 0) {
            expensesByCategory.remove(category);
        }
    }

    /**
     * With a LinkedHashMap, as resetList creates, a category not yet in the map is placed after
     * the existing ones.
     */
    private void addExpenseToCategory(BudgetExpenseBean exp) {
        if (exp != null) {
            if (expensesByCategory.containsKey(exp.getCategory())) {
                ((ArrayList) expensesByCategory.get(exp.getCategory())).add(exp);
            } else {
                ArrayList expenses = new ArrayList();
                expenses.add(exp);
                expensesByCategory.put(exp.getCategory(), expenses);
            }
        }
    }

    /**
     * Groups are added in the map's key order, and on every rebuild the first expense of each
     * non-empty group gets setPaid(true).
     */
    private void rebuildVisibleList() {
        visibleExpenses.clear();
        Iterator itr = expensesByCategory.keySet().iterator();
        String cat;
        while (itr.hasNext()) {
            cat = (String) itr.next();
            if (((ArrayList) expensesByCategory.get(cat)).size() > 0) {
                ((BudgetExpenseBean) ((ArrayList) expensesByCategory.get(cat)).get(0)).setPaid(true);
                visibleExpenses.addAll((ArrayList) expensesByCategory.get(cat));
            }
        }

    }

    /**
     * Expects BudgetCategoryFragment to be in the same fragment manager under
     * budget_category_fragment; it is told to refresh its totals and reload.
     */
    private void refreshViews() {
        refreshFilterSpinner();
        expenseAdapter.notifyDataSetChanged();
        BudgetCategoryFragment frg = (BudgetCategoryFragment) getFragmentManager().findFragmentById(R.id.budget_category_fragment);
        frg.refreshTotals();
        frg.reload();
    }

    /**
     * Summary rows come from the store for the current category. currentFilter takes the name at
     * the restored position only when there is at least one row.
     */
    private void refreshFilterSpinner() {
        filterItems = store.getExpenseSummary(categoryId);
        filterSpinner.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, filterItems));
        filterSpinner.setSelection(selectedFilterPosition);
        if (filterItems.size() > 0)
            currentFilter = ((BudgetSummaryBean) filterItems.get(selectedFilterPosition)).getName();
    }

    /**
     * The search listener wraps a filter listener, and both are created with this fragment.
     */
    private void setupSearch() {
        searchBar = new SearchBar(getActivity(), getActivity().getActionBar().getCustomView());
        searchBar.setHint("Search expense");
        ExpenseFilterListener filterListener = new ExpenseFilterListener(this);
        searchBar.setListener(new ExpenseSearchListener(this, filterListener));
    }


    /**
     * The result line animates in only when it was not already visible; later counts just replace
     * the text.
     */
    final void showSearchResultCount(int count) {
        TextView v = (TextView) getView().findViewById(R.id.search_result);
        if (v.getVisibility() != View.VISIBLE) {
            v.startAnimation(searchBar.createShowAnimation());
            v.setVisibility(View.VISIBLE);
        }
        // Only counts above 1 take the plural: 1 gives "1 expense found" and 3 gives "3 expenses
        // found".
        String noOfTasks = count > 1 ? "expenses" : "expense";
        v.setText(count + " " + noOfTasks + " found");
    }

    final void hideSearchResult() {
        TextView v = (TextView) getView().findViewById(R.id.search_result);
        if (v.getVisibility() == View.VISIBLE) {
            v.startAnimation(searchBar.createHideAnimation());
            v.setVisibility(View.GONE);
        }
    }
}
