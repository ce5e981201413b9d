package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.CheckListBean;
import com.caltelix.weddingplanner.checklist.TaskGroup;
import com.caltelix.weddingplanner.checklist.CheckListProcess;
import com.caltelix.weddingplanner.checklist.ToggleCallback;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;

/**
 * Represents an implementation of an expandable list adapter for use with checklist items.
 */
public class ChecklistAdapter extends BaseExpandableListAdapter implements Filterable {
	private LayoutInflater inflater;
	private ChecklistFilter filter;
	
	/**
	 * Writes completion changes for ChecklistTaskCheckedListener.
	 */
	CheckListProcess taskUpdater;
	ToggleCallback changeListener;
	ArrayList groups;
	/**
	 * Points at the same list as groups until a filter publishes results; after that it holds new
	 * TaskGroup objects that contain only the matching tasks.
	 */
	ArrayList visibleGroups;
	private CompoundButton.OnCheckedChangeListener checkedListener = new ChecklistTaskCheckedListener(this);
	
	public ChecklistAdapter(Context c, ArrayList gl, ToggleCallback l) {
		this.inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups = gl;
		this.visibleGroups = this.groups;
		this.changeListener = l;
		this.taskUpdater = new CheckListProcess();
	}
	
	/**
	 * Drops any active filter by pointing visibleGroups back at the new list. This method does not
	 * call notifyDataSetChanged.
	 */
	public void setGroups(ArrayList groups) {
		this.groups = groups;
		this.visibleGroups = this.groups;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// return the specific child
		return ((TaskGroup)visibleGroups.get(groupPosition)).tasks.get(childPosition);
	}

	/**
	 * Ids are positions within the visible lists, so they change when the filter changes.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChecklistItemViewHolder vh;
		
		if (convertView == null) {
			vh = new ChecklistItemViewHolder();
			
			// inflate the convert view
			convertView = inflater.inflate(R.layout.checklist_item, null);
			
			// set up the view holder
			vh.titleView = (TextView)convertView.findViewById(R.id.checklist_all_tasks_item);
			vh.rolesView = (TextView)convertView.findViewById(R.id.checklist_roles_item);
			vh.dueDateView = (TextView)convertView.findViewById(R.id.checklist_duedate_item);
			vh.completedBox = (CheckBox)convertView.findViewById(R.id.btn_set_task_completed);
			vh.notifyLayout = (LinearLayout)convertView.findViewById(R.id.layoutNotifyAt);
			vh.notifyTimeView = (TextView)convertView.findViewById(R.id.checklist_notify_time);
			
			// store the view holder
			convertView.setTag(vh);
		} else {
			vh = (ChecklistItemViewHolder) convertView.getTag();
		}
		
		// obtain the checklist task bean from the row
		CheckListBean cb = (CheckListBean) ((TaskGroup)visibleGroups.get(groupPosition)).tasks.get(childPosition);

		vh.titleView.setText(cb.getTask());
		vh.rolesView.setText(cb.getDescription());
		// A zero due date shows as blank.
		vh.dueDateView.setText(cb.getDueDate() == 0 ? "" : DateUtils.formatMillis(cb.getDueDate(), "dd-MMM-yyyy"));
		// A zero due time hides the notify row.
		if (cb.getDueTime() != 0) {
			vh.notifyLayout.setVisibility(View.VISIBLE);
			vh.notifyTimeView.setText(DateUtils.formatMillis(cb.getDueTime(), "hh:mm aaa"));
		} else {
			vh.notifyLayout.setVisibility(View.GONE);
		}
		
		// apply strike thought font to to do items that are completed
		if (cb.isCompleted()) {
			// The flag is ORed in or masked out instead of being set outright, because a recycled
			// view may still carry the strike-through from an earlier task.
			vh.titleView.setPaintFlags(vh.titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			vh.titleView.setPaintFlags(vh.titleView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
		}					
		
		// create a copy of the current position in the checked box
		vh.completedBox.setOnCheckedChangeListener(null);
		// Positions are stored on the box so the shared listener can find the task. They index
		// visibleGroups as it was when this row was bound.
		vh.completedBox.setTag(R.id.checklist_group_position, Integer.valueOf(groupPosition));
		vh.completedBox.setTag(R.id.checklist_item_position, Integer.valueOf(childPosition));
		// The listener is detached first so this programmatic setChecked on a recycled row does
		// not fire ChecklistTaskCheckedListener and toggle a task.
		vh.completedBox.setChecked(cb.isCompleted());
		vh.completedBox.setOnCheckedChangeListener(checkedListener);
		
		// return the view
		return convertView;		
	}

	public int getChildrenCount(int groupPosition) {
		return ((TaskGroup)visibleGroups.get(groupPosition)).tasks.size();
	}

	public Object getGroup(int groupPosition) {
		// The group object for a position is its name string, not the TaskGroup itself.
		return ((TaskGroup)visibleGroups.get(groupPosition)).name;
	}

	public int getGroupCount() {
		return visibleGroups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ChecklistGroupViewHolder vh;
		
		if (convertView == null) {
			vh = new ChecklistGroupViewHolder();
			
			// inflate the view for the group
			convertView = inflater.inflate(R.layout.checklist_goup, null);
			
			// setup the view holding
			vh.sectionTitle = (TextView) convertView.findViewById(R.id.txtCheckListSection);
			vh.expandIcon = (ImageView) convertView.findViewById(R.id.imgPlusMinus);
			
			// save the view hold for later use/reuse
			convertView.setTag(vh);
		} else {
			vh = (ChecklistGroupViewHolder) convertView.getTag();
		}
		
		// set the group title
		String topic = ((TaskGroup)visibleGroups.get(groupPosition)).name;
		vh.sectionTitle.setText(topic);
		
		// set the correct image for the expanded state
		if (isExpanded) {
			vh.expandIcon.setImageResource(R.drawable.list_minus);
		} else {
			vh.expandIcon.setImageResource(R.drawable.list_plus);
		}
				
		// return the view
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public Filter getFilter() {
		if (this.filter == null) 
			this.filter = new ChecklistFilter(this);
		
		return this.filter;
	}
	
}
