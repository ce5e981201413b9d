/*
 * List adapter that shows each BudgetCategory's name next to an amount. The amount is computed
 * from the category's estimate weight and one percent value shared by every row, which is set
 * through setPercent. Rows are reused through a view holder.
 */
package com.caltelix.weddingplanner.budget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class EstimateListAdapter extends ArrayAdapter {

	/**
	 * Defaults to 0, so every amount shows as zero until setPercent is called. A new value only
	 * appears on rows drawn afterwards, because getView reads it.
	 */
	private float percent = 0;
	private LayoutInflater inflater;

	public EstimateListAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EstimateViewHolder viewHolder = null;

		// Inflates and looks up the text views only for new rows; recycled rows get them back from
		// the tag.
		if (convertView == null) {
			viewHolder = new EstimateViewHolder();

			convertView = inflater.inflate(R.layout.estimate_list_item, null);

			viewHolder.categoryView = (TextView) convertView
					.findViewById(R.id.txtEstimateCategory);
			viewHolder.amountView = (TextView) convertView
					.findViewById(R.id.txtEstimateAmount);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (EstimateViewHolder) convertView.getTag();

		BudgetCategory category = (BudgetCategory) getItem(position);
		viewHolder.categoryView.setText(category.name);
		// Example: weight 10 with percent 20000 gives 10 * 20000 / 100 = 2000.
		float calculated = (category.estimate * percent) / 100;
		viewHolder.amountView.setText(AppUtils.formatCurrency(calculated));

		return convertView;
	}
}
