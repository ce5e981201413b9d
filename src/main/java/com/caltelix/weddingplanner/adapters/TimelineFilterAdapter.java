/*
 * Shows budget summary entries in a list, one row per BudgetSummaryBean held in the base
 * ArrayAdapter's own list. Each row shows the name, the amount to two decimals and that amount as
 * a whole percentage of the bean's total. Highlighted entries are drawn as taller group rows with
 * no indent and one divider colour. All other entries are drawn as shorter, indented rows with
 * another divider colour.
 */
package com.caltelix.weddingplanner.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.BudgetSummaryBean;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class TimelineFilterAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	
	public TimelineFilterAdapter(Context context, int textViewResourceId, List items) {
		super(context, textViewResourceId, items);
		this.inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TimelineFilterHolder holder;
		
		if (convertView == null) {
			holder = new TimelineFilterHolder();
			convertView = inflater.inflate(R.layout.timeline_filter_item_view, null);
			
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout_timeline_filter);
			holder.titleView = (TextView)convertView.findViewById(R.id.txtTimeLine_filter_text);
			holder.valueView = (TextView)convertView.findViewById(R.id.txtTimeline_filter_value);
			holder.percentView = (TextView)convertView.findViewById(R.id.txtTimeline_filter_pers);
			holder.divider = convertView.findViewById(R.id.viewTimeline_divider);
			
			convertView.setTag(holder);
        } 
		else {
        	holder = (TimelineFilterHolder)convertView.getTag();
        }
		
		// Read through the base getItem, so the list given to the constructor is what is shown.
		BudgetSummaryBean summary = (BudgetSummaryBean)getItem(position);

		holder.titleView.setText(summary.getName());
		holder.valueView.setText(AppUtils.formatTwoDecimals(summary.getAmount()));
		int percent =  AppUtils.calculatePercentage(summary.getAmount(), summary.getTotal());
		holder.percentView.setText(AppUtils.intToString(percent) + "%");
				
		boolean top = summary.isHighlighted();
		// Defaults to the small height; only a highlighted row switches to the taller one.
		int height = (int)getContext().getResources().getDimension(R.dimen.filter_child_height_small);
		
		if (top) {
			holder.layout.setBackgroundResource(R.drawable.timeline_filter_group_selector);
			holder.divider.setBackgroundColor(getContext().getResources().getColor(R.color.filter_view2));
			// Left padding is 0 for highlighted rows and 15 pixels for the rest, set in both
			// branches because rows are recycled.
			holder.layout.setPadding(0, 0, 0, 0);
			height = (int)getContext().getResources().getDimension(R.dimen.filter_child_height);
		} 
		else {
			holder.layout.setBackgroundResource(R.drawable.timeline_filter_item_selector);
			holder.divider.setBackgroundColor(getContext().getResources().getColor(R.color.filter_view1));
			holder.layout.setPadding(15, 0, 0, 0);
		}
		
		// New layout params are set on every bind so a reused row takes this entry's height, with
		// its width filling the parent.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
		holder.layout.setLayoutParams(params);
		
		return convertView;
	}

}
