/*
 * Routes action bar clicks on the budget screen to BudgetActivity by view id: home finishes the
 * activity, add-budget opens the category dialog, and add-expense calls refreshExpenses.
 */
package com.caltelix.weddingplanner.budget;

import android.view.View;

import com.caltelix.weddingplanner.R;

class BudgetToolbarListener implements View.OnClickListener {
    final BudgetActivity activity;
    BudgetToolbarListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ab_budget_home) {
            activity.finish();
        } else if (v.getId() == R.id.ab_budget_addnewbudget) {
            activity.showAddCategoryDialog();
        } else if (v.getId() == R.id.ab_budget_addnewexpense) {
            activity.refreshExpenses();
        }
    }


}
