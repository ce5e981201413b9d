/*
 * Drives the budget screens end to end through the real UI under Robolectric and checks the
 * outcome in the database, in the wedding preferences and in the shown lists. Each test enters a
 * budget on the home screen's tile, which opens the budget screen, and then works the category
 * list, the add-expense dialog and the expense list built from the totals row. The static helpers
 * return dialogs unsaved, so a test can set further fields before pressing Save. Most checks read
 * rows back with `sql` and `count`, and `tearDown` clears the shared app state after every test.
 */
package com.caltelix.weddingplanner.budget;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.clickBar;
import static com.caltelix.weddingplanner.Ui.dialog;
import static com.caltelix.weddingplanner.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.beans.BudgetSummaryBean;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BudgetTest {

    @After
    public void tearDown() {
        // Runs after each test so the database, preferences and threads of one test don't leak
        // into the next.
        AppStart.cleanup();
    }

    /** The home screen's budget tile asks for the budget, saves it and opens the budget screen. */
    static BudgetActivity openBudget(MainScreenActivity home, String amount) {
        // The tile first shows the estimate dialog; the budget screen is started only after Save,
        // so the started intent is read after the click.
        home.findViewById(R.id.budgetLayout).performClick();
        AppStart.idle();
        Dialog estimate = dialog(home, "estimate_dialog");
        type(estimate, R.id.txtEstimateTotalAmount, amount);
        Ui.click(estimate, R.id.btnSave);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("saving the budget opened no screen", next);
        // Robolectric does not start the next activity by itself, so the recorded intent is built
        // into a live `BudgetActivity` here.
        return (BudgetActivity) AppStart.start(next);
    }

    /** Scrolls the category's group into view and long-presses it, which opens its menu. */
    static void longPressGroup(ExpandableListView list, String category) {
        // Groups are matched by `equals` against the category name, so a group object that is not
        // an equal String never matches.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (category.equals(list.getExpandableListAdapter().getGroup(i))) {
                // A group's flat position also counts the rows of the expanded groups above it, so
                // it is computed from the packed group position and not taken as `i`.
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i));
                // Selecting the position scrolls the row into view so that it has a laid-out child
                // view to press.
                list.setSelection(flat);
                AppStart.idle();
                // `getChildAt` indexes only the visible children; for example, flat 7 with the
                // first visible row at 5 presses child 2.
                list.getChildAt(flat - list.getFirstVisiblePosition()).performLongClick();
                AppStart.idle();
                return;
            }
        }
        // Failing with the category name makes a missing group clear in the test report.
        throw new AssertionError("no category " + category);
    }

    static float estimateOf(String category) {
        // The name goes in as a bound argument, so quotes such as the one in "Groom's Attire" need
        // no escaping.
        return Float.parseFloat(sql("select estimate from budget_category where category=?", category));
    }

    /** The add-expense dialog from the action bar, filled with a name and an amount. */
    static Dialog newExpense(BudgetActivity budget, String name, String amount) {
        clickBar(budget, R.id.ab_budget_addnewexpense);
        Dialog d = dialog(budget, "add_expense");
        type(d, R.id.bud_of_expense, name);
        type(d, R.id.bud_of_amount, amount);
        return d;
    }

    @Test
    public void budgetFromHomeIsSplitOverMainCategoriesByShares() {
        // Starts on a home screen that already holds the wedding entered by `AppStart`.
        MainScreenActivity home = AppStart.home();
        BudgetActivity budget = openBudget(home, "1000");

        // The expected values give the shares of a 1000 budget: 45% to Reception, 10% to Flowers
        // and 1% to Groom's Attire.
        assertEquals(450f, estimateOf("Reception"), 0.01);
        assertEquals(100f, estimateOf("Flowers"), 0.01);
        assertEquals(10f, estimateOf("Groom's Attire"), 0.01);
        assertEquals(1000f, new WeddingInfoPrefs(home).getBudgetAmount(), 0.01);
        assertEquals(AppUtils.formatCurrency(1000f), AppStart.text(budget, R.id.txtBudgetEstimate));
    }

    @Test
    public void budgetAboveFreeLimitOpensUpgradeAndSavesNothing() {
        MainScreenActivity home = AppStart.home();
        // The default Reception estimate is read before the attempt so the test can show that the
        // refused amount changed nothing.
        float reception = estimateOf("Reception");
        home.findViewById(R.id.budgetLayout).performClick();
        AppStart.idle();
        Dialog estimate = dialog(home, "estimate_dialog");
        // These tests expect 1000 to be accepted and 5000 to be refused.
        type(estimate, R.id.txtEstimateTotalAmount, "5000");
        Ui.click(estimate, R.id.btnSave);

        assertNotNull("no upgrade dialog", home.getFragmentManager().findFragmentByTag("in_app_dialog"));
        assertEquals(reception, estimateOf("Reception"), 0.01);
        // A budget amount of 0 in the preferences shows that nothing was saved.
        assertEquals(0f, new WeddingInfoPrefs(home).getBudgetAmount(), 0.01);
        // No budget screen is started while the upgrade dialog is shown.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void categoriesAreAddedEditedDeletedAndAllDeletedAfterTypingYes() {
        BudgetActivity budget = openBudget(AppStart.home(), "1000");
        ExpandableListView list = (ExpandableListView) budget.findViewById(R.id.budget_category_list);
        int before = list.getExpandableListAdapter().getGroupCount();
        // Every category row is shown as one group, so the group count equals the table's row
        // count.
        assertEquals(count("budget_category", null), before);

        clickBar(budget, R.id.ab_budget_addnewbudget);
        Dialog add = dialog(budget, "add_category");
        type(add, R.id.add_budget_name, "Music");
        type(add, R.id.add_budget_estimate, "200");
        Ui.click(add, R.id.btnSave);
        assertEquals(200f, estimateOf("Music"), 0.01);
        // Saving the new category also refreshes the shown list and adds one group.
        assertEquals(before + 1, list.getExpandableListAdapter().getGroupCount());

        // an estimate above the free limit asks for the upgrade instead
        clickBar(budget, R.id.ab_budget_addnewbudget);
        add = dialog(budget, "add_category");
        type(add, R.id.add_budget_name, "Band");
        type(add, R.id.add_budget_estimate, "1500");
        Ui.click(add, R.id.btnSave);
        assertNotNull(budget.getFragmentManager().findFragmentByTag("in_app_dialog"));
        // A 200 estimate is saved but a 1500 estimate is not, and the Band row is never written.
        assertEquals(0, count("budget_category", "category='Band'"));

        // the category's menu (a long press): Edit, Delete, Delete All
        longPressGroup(list, "Music");
        // Menu item 0 opens the same add-category dialog, filled with the chosen row's values.
        Ui.chooseItem(0);
        Dialog edit = dialog(budget, "add_category");
        assertEquals("Music", Ui.text(edit, R.id.add_budget_name));
        type(edit, R.id.add_budget_name, "Band and Music");
        Ui.click(edit, R.id.btnSave);
        // Only the name was changed, so the row keeps its 200 estimate under the new name.
        assertEquals(200f, estimateOf("Band and Music"), 0.01);

        longPressGroup(list, "Band and Music");
        Ui.chooseItem(1);
        // Delete asks for confirmation before the row goes; `like 'Band%'` then checks that
        // neither name is left.
        AppStart.confirmLatestDialog();
        assertEquals(0, count("budget_category", "category like 'Band%'"));
        // After the delete the list is back to its starting size.
        assertEquals(before, list.getExpandableListAdapter().getGroupCount());

        longPressGroup(list, "Reception");
        Ui.chooseItem(2);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText answer = (EditText) confirm.findViewById(R.id.editText);
        answer.setText("no");
        // The positive button stays disabled until the typed answer is accepted; "no" is refused,
        // while " YES " with spaces and upper case is accepted.
        assertFalse(confirm.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        answer.setText(" YES ");
        assertTrue(confirm.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        AppStart.confirmLatestDialog();

        // Delete All removes every category, the defaults included, and the list empties with the
        // table.
        assertEquals(0, count("budget_category", null));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void expenseIsAddedWithDueDateDepositAndANewVendor() {
        BudgetActivity budget = openBudget(AppStart.home(), "1000");
        Dialog d = newExpense(budget, "Cake", "250");

        // the due date picker sets the due date, and only that
        Calendar due = Calendar.getInstance();
        // Thirty days ahead keeps the due date clear of today, so a change of date shows.
        due.add(Calendar.DAY_OF_MONTH, 30);
        String paidBefore = Ui.text(d, R.id.bud_exp_paiddate);
        Ui.click(d, R.id.bud_exp_duedate);
        Ui.pickDate(due);
        assertEquals(com.caltelix.weddingplanner.util.DateUtils.formatMillis(due.getTimeInMillis(), "dd-MMM-yyyy"),
                Ui.text(d, R.id.bud_exp_duedate));
        // The paid-date field is unchanged, so the picker wrote only to the due date.
        assertEquals(paidBefore, Ui.text(d, R.id.bud_exp_paiddate));

        // "paid" unlocks the paid date; "deposit paid" unlocks the deposit
        assertFalse(d.findViewById(R.id.bud_exp_paiddate).isEnabled());
        // Paid date and deposit both start disabled; ticking "deposit paid" enables the deposit
        // only and leaves the paid date locked.
        assertFalse(d.findViewById(R.id.bud_expense_deposit_layout).isEnabled());
        ((CheckBox) d.findViewById(R.id.chk_expense_isDepositPaid)).setChecked(true);
        assertTrue(d.findViewById(R.id.bud_expense_deposit_layout).isEnabled());
        assertFalse(d.findViewById(R.id.bud_exp_paiddate).isEnabled());
        type(d, R.id.bud_expense_deposit, "50");

        // a new vendor from the dialog is chosen at once
        Ui.click(d, R.id.bud_of_add_vendor);
        Dialog vendor = dialog(budget, "add_vendor");
        // The vendor form needs a vendor category before it can save, so one is created from
        // within that form.
        Screens.addVendorCategory(budget, vendor, "Bakers");
        type(vendor, R.id.newVendorET, "Sweet Bakery");
        Ui.click(vendor, R.id.btnSave);
        // Saving the vendor form selects the new vendor in the expense dialog's spinner with no
        // further choice.
        assertEquals("Sweet Bakery", ((Spinner) d.findViewById(R.id.bud_of_vendor_spin)).getSelectedItem().toString());

        // a new paid-by name from the options list
        Screens.addOption(budget, d, R.id.bud_of_add_paid_by, "Bride's parents");
        Spinner paidBy = (Spinner) d.findViewById(R.id.bud_of_paid_by_spin);
        // The new paid-by name is appended as the spinner's last item, so that position is
        // selected.
        assertEquals("Bride's parents", paidBy.getItemAtPosition(paidBy.getCount() - 1).toString());
        paidBy.setSelection(paidBy.getCount() - 1);

        Ui.click(d, R.id.btnSave);

        assertEquals("Cake", sql("select expense_name from budget_expense"));
        assertEquals(250f, Float.parseFloat(sql("select amount from budget_expense")), 0.01);
        assertEquals(50f, Float.parseFloat(sql("select deposit from budget_expense")), 0.01);
        // The expense is not marked paid, so its paid date is stored as "0".
        assertEquals("0", sql("select paid_date from budget_expense"));
        assertEquals(sql("select id from vendors where vendor='Sweet Bakery'"), sql("select vendor_id from budget_expense"));
        assertEquals(sql("select id from paid_by where name=?", "Bride's parents"), sql("select paidby_id from budget_expense"));
        long savedDue = Long.parseLong(sql("select due_date from budget_expense"));
        // Only the day of the year is compared, because the stored time of day can differ from the
        // `Calendar` made earlier in the test.
        assertEquals(due.get(Calendar.DAY_OF_YEAR), dayOfYear(savedDue));

        // the totals row lists every category's expenses
        budget.findViewById(R.id.budget_total_list_item).performClick();
        AppStart.idle();
        ListView expenses = (ListView) budget.findViewById(R.id.budget_expense_list);
        // Clicking the totals row lists the expenses of every category, which here is just Cake.
        assertEquals(1, expenses.getAdapter().getCount());
    }

    @Test
    public void expenseFilterCountsDuePastDuePaidAndDeposit() {
        BudgetActivity budget = openBudget(AppStart.home(), "1000");
        Calendar future = Calendar.getInstance();
        future.add(Calendar.DAY_OF_MONTH, 10);

        // Dress keeps the dialog's default due date and is saved later, so it counts as past due.
        Dialog d = newExpense(budget, "Dress", "400");            // due today: past due by save time
        Ui.click(d, R.id.btnSave);
        d = newExpense(budget, "Shoes", "80");                    // due in ten days
        Ui.click(d, R.id.bud_exp_duedate);
        Ui.pickDate(future);
        Ui.click(d, R.id.btnSave);
        d = newExpense(budget, "Veil", "60");                     // paid, with a deposit
        ((CheckBox) d.findViewById(R.id.chk_expense_ispaid)).setChecked(true);
        ((CheckBox) d.findViewById(R.id.chk_expense_isDepositPaid)).setChecked(true);
        type(d, R.id.bud_expense_deposit, "20");
        Ui.click(d, R.id.btnSave);

        budget.findViewById(R.id.budget_total_list_item).performClick();
        AppStart.idle();
        Spinner filter = (Spinner) budget.findViewById(R.id.spinner_budget_filter);
        int[] counts = new int[5];
        for (int i = 0; i < 5; i++) {
            // Each filter entry's `getAmount` holds its number of expenses.
            counts[i] = ((BudgetSummaryBean) filter.getAdapter().getItem(i)).getAmount();
        }
        // all, due, past due, paid, deposit paid
        assertEquals("[3, 2, 1, 1, 1]", java.util.Arrays.toString(counts));

        // Position 3 is the "paid" filter, so only Veil stays in the list.
        filter.setSelection(3);
        AppStart.idle();
        ListView expenses = (ListView) budget.findViewById(R.id.budget_expense_list);
        assertEquals(1, expenses.getAdapter().getCount());
        assertEquals("Veil", ((com.caltelix.weddingplanner.beans.BudgetExpenseBean) expenses.getAdapter().getItem(0)).getExpense());
    }

    @Test
    public void expensePhotoIsViewedAndShared() throws Exception {
        // Worker threads already alive from startup or earlier tests are recorded, so they can
        // later be told apart from the ones this test starts.
        java.util.Set<Thread> workersBefore = imageWorkers();
        BudgetActivity budget = openBudget(AppStart.home(), "1000");
        Dialog d = newExpense(budget, "Invitations", "120");
        Screens.takePicture(budget, d, R.id.img1);
        Ui.click(d, R.id.btnSave);
        String picture = sql("select picture_1 from budget_expense");
        // The picture column holds a file path, and the file exists after saving.
        assertTrue(new java.io.File(picture).exists());

        ListView expenses = (ListView) budget.findViewById(R.id.budget_expense_list);
        // The row is built straight from the adapter because the list has no laid-out children to
        // inspect.
        android.view.View row = expenses.getAdapter().getView(0, null, expenses);
        android.view.View thumb = row.findViewById(R.id.img1);
        assertEquals(android.view.View.VISIBLE, thumb.getVisibility());

        thumb.performClick();
        AppStart.idle();
        // Item 0 of the thumbnail's menu views the picture and item 1 shares it.
        Ui.chooseItem(0);
        Intent view = shadowOf(budget).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The view intent points at a file on disk, not only at a content reference.
        assertTrue(new java.io.File(view.getData().getPath()).exists());

        thumb.performClick();
        AppStart.idle();
        Ui.chooseItem(1);
        Intent share = shadowOf(budget).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser that wraps an `ACTION_SEND` intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // the list reloaded for the totals row drops the old list's thumbnail worker
        java.util.Set<Thread> workers = imageWorkers();
        workers.removeAll(workersBefore);
        // Loading the thumbnails started at least one new worker.
        assertFalse(workers.isEmpty());
        budget.findViewById(R.id.budget_total_list_item).performClick();
        AppStart.idle();
        for (Thread worker : workers) {
            // Each worker gets up to five seconds to end after the list is reloaded; a worker
            // still running after that fails the test.
            worker.join(5000);
            assertFalse(worker.isAlive());
        }
    }

    /** The thumbnail loaders' worker threads alive now. */
    private static java.util.Set<Thread> imageWorkers() {
        // Threads are matched by simple class name, as the worker class is not referenced here;
        // the alive check drops any thread that has already ended.
        java.util.Set<Thread> workers = new java.util.HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("ContactImageThread") && thread.isAlive()) {
                workers.add(thread);
            }
        }
        return workers;
    }

    @Test
    public void expenseIsSearchedEditedAndDeletedFromItsMenu() {
        BudgetActivity budget = openBudget(AppStart.home(), "1000");
        Dialog d = newExpense(budget, "Cake", "250");
        type(d, R.id.bud_of_comments, "three tiers");
        Ui.click(d, R.id.btnSave);
        // Limousine needs no further fields, so its dialog is saved at once.
        Ui.click(newExpense(budget, "Limousine", "300"), R.id.btnSave);
        budget.findViewById(R.id.budget_total_list_item).performClick();
        AppStart.idle();
        ListView expenses = (ListView) budget.findViewById(R.id.budget_expense_list);
        assertEquals(2, expenses.getAdapter().getCount());

        // "tiers" appears only in Cake's comments, so the search also looks at the comments field.
        Screens.search(budget, "tiers");
        assertEquals(1, expenses.getAdapter().getCount());
        assertEquals("1 expense found", AppStart.text(budget, R.id.search_result));
        // An empty search brings back the full list.
        Screens.search(budget, "");
        assertEquals(2, expenses.getAdapter().getCount());

        // a tap on the row opens its menu: Edit, then Delete
        int cake = "Cake".equals(((com.caltelix.weddingplanner.beans.BudgetExpenseBean) expenses.getAdapter().getItem(0)).getExpense()) ? 0 : 1;
        // The list order is not assumed, so Cake's position is looked up by name before its row is
        // tapped.
        shadowOf(expenses).performItemClick(cake);
        AppStart.idle();
        Ui.chooseItem(0);
        d = dialog(budget, "add_expense");
        assertEquals("Cake", Ui.text(d, R.id.bud_of_expense));
        type(d, R.id.bud_of_amount, "275");
        Ui.click(d, R.id.btnSave);
        assertEquals(275f, Float.parseFloat(sql("select amount from budget_expense where expense_name='Cake'")), 0.01);
        // Editing updates the row in place; there are still two expenses.
        assertEquals(2, count("budget_expense", null));

        // the saved change reloads the categories and leaves the totals row; the expenses'
        // category (the first, chosen when they were added) is tapped
        shadowOf((ExpandableListView) budget.findViewById(R.id.budget_category_list)).performItemClick(0);
        // Tapping category 0 lists the expenses again, since both were added under the first
        // category.
        AppStart.idle();
        assertEquals(2, expenses.getAdapter().getCount());
        cake = "Cake".equals(((com.caltelix.weddingplanner.beans.BudgetExpenseBean) expenses.getAdapter().getItem(0)).getExpense()) ? 0 : 1;
        shadowOf(expenses).performItemClick(cake);
        AppStart.idle();
        Ui.chooseItem(1);
        AppStart.confirmLatestDialog();
        // The delete is confirmed in a dialog and removes only Cake.
        assertEquals(0, count("budget_expense", "expense_name='Cake'"));
        assertEquals(1, count("budget_expense", null));
    }

    private static int dayOfYear(long millis) {
        // Uses the default time zone, the same one the test's `Calendar` uses.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.DAY_OF_YEAR);
    }
}
