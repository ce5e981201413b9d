/*
 * Shows budget categories as an expandable list in which each group is one category bean and its
 * single child row shows that same bean's figures. Group rows show the category name and a plus or
 * minus icon. Child rows show the estimate with its percent, the paid, actual and total amounts,
 * and the last payment date. Inflated rows are reused through holder objects kept in each view's
 * tag. The index in expandedGroup is read by both row builders to colour that group's header and
 * child differently from the others.
 */
package com.caltelix.weddingplanner.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.BudgetCategoryBean;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;

public class BudgetExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * Category beans, one per group, read by position and never changed here.
	 */
	private ArrayList groups;
	/**
	 * Index of the highlighted group, -1 for none; only onGroupExpanded and setExpandedGroup
	 * change it, and collapsing a group leaves it as it is.
	 */
	private int expandedGroup = -1;
	private Resources resources;
	
	public BudgetExpandableAdapter(Context context, ArrayList groups) {
		
		this.inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.groups = groups;
		this.resources = context.getResources();
	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		// Recorded before the base call so the next row binding highlights this group.
		this.expandedGroup = groupPosition;
		super.onGroupExpanded(groupPosition);
	}
	
	/**
	 * Lets the caller set the highlight directly, for example to -1 so that no group is coloured.
	 */
	public void setExpandedGroup(int groupPostion) {
		this.expandedGroup = groupPostion;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has exactly one child, so the child is the group's own bean whatever
		// childPosition is.
		return groups.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		BudgetChildHolder holder;
		
		// A row is inflated only when there is none to recycle; its looked-up views go into the
		// tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new BudgetChildHolder();
			convertView = inflater.inflate(R.layout.budget_category_expand_item, null);
			
			holder.estimateView = (TextView)convertView.findViewById(R.id.budget_item_estimate);
			holder.estimatePercentView = (TextView)convertView.findViewById(R.id.budget_item_estimate_percent);
			holder.paidView = (TextView)convertView.findViewById(R.id.budget_item_paid);
			holder.actualView = (TextView)convertView.findViewById(R.id.budget_item_actual);
			holder.totalView = (TextView)convertView.findViewById(R.id.budget_item_total);
			holder.lastPaymentView = (TextView)convertView.findViewById(R.id.budget_item_last_pament_date);
			
			convertView.setTag(holder);
        } 
		else {
        	holder = (BudgetChildHolder)convertView.getTag();
        }
		
		BudgetCategoryBean item = (BudgetCategoryBean)getChild(groupPosition, childPosition);
		
		holder.estimateView.setText(AppUtils.formatCurrency(item.getEstimate()));
		holder.estimatePercentView.setText("(" + AppUtils.floatToString(item.getPercent()) + "%)");
		holder.paidView.setText(AppUtils.formatCurrency(item.getPaid()));
		holder.actualView.setText(AppUtils.formatCurrency(item.getActual()));
		holder.totalView.setText(AppUtils.formatCurrency(item.getTotal()));
		
		// A timestamp of 0 means there is no payment date; the text is still cleared so a recycled
		// row does not show another category's date.
		if (item.getTimestamp() != 0l) {
			holder.lastPaymentView.setText("(" + DateUtils.formatMillis(item.getTimestamp(), "dd-MMM-yyyy") + ")");
		}
		else {
			holder.lastPaymentView.setText("");
		}
		
		// The expanded group's child gets the selected drawable and all others the normal colour;
		// both branches set it because rows are reused.
		if (expandedGroup == groupPosition) {
			convertView.setBackgroundResource(R.drawable.event_list_selected_bg);
		}
		else {
			convertView.setBackgroundResource(R.color.budget_category_normal);
		}
			
		convertView.setActivated(true);
				
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 1 for any group once the list is non-empty, which matches getChild handing back
		// one bean per group.
		int count = 0;
		if (groups.size() > 0) {
			count = 1;
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		BudgetCategoryBean category = (BudgetCategoryBean)groups.get(groupPosition);
		// Returns the category name rather than the bean; getGroupView casts it to String.
		return category.getCategoryName();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		BudgetGroupHolder holder;
		
		if (convertView == null) {
			holder = new BudgetGroupHolder();
			convertView = inflater.inflate(R.layout.budget_category_expand_header, null);
			
			holder.categoryView = (TextView)convertView.findViewById(R.id.budget_item_category);
			holder.toggleIcon = (ImageView)convertView.findViewById(R.id.imgPlusMinus);
			
			convertView.setTag(holder);
        } 
		else {
        	holder = (BudgetGroupHolder)convertView.getTag();
        }
		
		String category = (String)getGroup(groupPosition);
		
		holder.categoryView.setText(category);
		
		// The icon follows the list's own expanded state, while the colour below follows
		// expandedGroup.
		if (isExpanded) {
			holder.toggleIcon.setImageResource(R.drawable.list_minus);
		}
		else {
			holder.toggleIcon.setImageResource(R.drawable.list_plus);
		}
		
		if (groupPosition == expandedGroup) {
			convertView.setBackgroundColor(resources.getColor(R.color.budget_category_green));
		}
		else {
			convertView.setBackgroundColor(resources.getColor(R.color.budget_group_selected));
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
