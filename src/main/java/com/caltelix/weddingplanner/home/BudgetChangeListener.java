/*
 * Receives a new float budget from a value callback, stores it in the activity's wedding info, and
 * then has the activity reopen its budget display.
 */
package com.caltelix.weddingplanner.home;

import com.caltelix.weddingplanner.budget.FloatValueListener;

class BudgetChangeListener implements FloatValueListener {
    final MainScreenActivity activity;

    BudgetChangeListener(MainScreenActivity c) {
        activity = c;
    }

    @Override
    public void onValueChanged(float value) {
        // The amount is stored before openBudget runs, so the reopened budget sees the new value.
        activity.weddingInfo.setBudgetAmount(value);
        activity.openBudget();
    }
}
