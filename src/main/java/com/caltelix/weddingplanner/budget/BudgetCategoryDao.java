/*
 * Reads main budget categories and writes percentage-based estimates back to the budget_category
 * table through the database held in AppUtils. getMainCategories loads each main category sorted
 * by name. It puts a fixed weight from categoryPriority into the estimate field. updateEstimates
 * then turns each weight into an amount, as a percentage of a total budget.
 */
package com.caltelix.weddingplanner.budget;

import android.content.ContentValues;
import android.database.Cursor;

import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;

public class BudgetCategoryDao extends BudgetDbBase {
	
	public ArrayList getMainCategories() {
		ArrayList result = new ArrayList();
		
		String[] columns = {"id", "category"};
		Cursor cursor = AppUtils.database.getDatabase().query("budget_category", columns, "is_main=1", null, null, null, "category");
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String category = cursor.getString(1);
			// The value stored as estimate is this name-based weight, not the row's own estimate
			// column.
			int priority = categoryPriority(category);
			BudgetCategory item = new BudgetCategory(this, id, category, priority);
			result.add(item);
		}
		
		cursor.close();
		
		return result;
	}

	private int categoryPriority(String category) {
		// Names are matched ignoring case. Every branch assigns a value, so the initial 5 is
		// always replaced, and any unlisted name gets 0.
		int priority = 5;
		
		if (category.equalsIgnoreCase("Accessories"))
			priority = 6;
		else if (category.equalsIgnoreCase("Accommodations"))
			priority = 7;
		else if (category.equalsIgnoreCase("Bride's Attire"))
			priority = 3;
		else if (category.equalsIgnoreCase("Ceremony"))
			priority = 5;
		else if (category.equalsIgnoreCase("Flowers"))
			priority = 10;
		else if (category.equalsIgnoreCase("Groom's Attire"))
			priority = 1;
		else if (category.equalsIgnoreCase("Photography"))
			priority = 10;
		else if (category.equalsIgnoreCase("Reception"))
			priority = 45;
		else if (category.equalsIgnoreCase("Stationery"))
			priority = 8;
		else if (category.equalsIgnoreCase("Transportation"))
			priority = 5;
		else
			priority = 0;
		
		return priority;
	}

	public void updateEstimates(ArrayList categories, float budget) {
		for (int i = 0; i < categories.size(); i++) {
			BudgetCategory category = (BudgetCategory) categories.get(i);
			
			ContentValues values = new ContentValues();
			// Example: weight 45 with a budget of 20000 gives 45 * 20000 / 100 = 9000. A budget of
			// 0 or below writes 0 for every category.
			float calculated = (budget > 0) ? (category.estimate * budget) / 100 : 0;
			values.put("estimate", calculated);
			String where = "id=" + category.id;
			AppUtils.database.getDatabase().update("budget_category", values, where, null);
		}
	}
}
