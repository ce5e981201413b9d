package com.caltelix.weddingplanner.adapters;

import android.widget.Filter;

import com.caltelix.weddingplanner.beans.CheckListBean;
import com.caltelix.weddingplanner.checklist.TaskGroup;

import java.util.ArrayList;

class ChecklistFilter extends Filter {
	
	final ChecklistAdapter adapter;	
	ChecklistFilter(ChecklistAdapter a) {
		this.adapter = a;
	}	

	/**
	 * Every task whose search text contains the trimmed, lowercased constraint is kept. An empty
	 * constraint keeps every task.
	 */
	protected FilterResults performFiltering(CharSequence constraint) {
		// create a new list of filtered groups for storage
		ArrayList filteredGroups = new ArrayList();
		boolean groupHasValidTasks = true;
		int resultCount = 0;
		
		// iterate through the entire list of groups
		for (int i = 0; i < adapter.groups.size(); i++) {
			TaskGroup group = (TaskGroup) adapter.groups.get(i);
			// no matching task has been found in this group yet
			groupHasValidTasks = true;
			
			// iterate through the whole list of tasks for the group
			for (int j = 0; j < group.tasks.size(); j++) {
				// The constraint is lowercased and trimmed again for each task.
				if (((CheckListBean)group.tasks.get(j)).toSearchText().trim().toLowerCase().
						contains(constraint.toString().trim().toLowerCase()) ) {
					if (groupHasValidTasks) {
						// collect the tasks into a list
						ArrayList tasks = new ArrayList();
						tasks.add((CheckListBean)group.tasks.get(j));
						// The first match in a group starts a new TaskGroup with the same
						// name. Groups with no matches are left out.
						filteredGroups.add(new TaskGroup(group.name, tasks));
						groupHasValidTasks = false;
					} else {
						// get the last group added with a name
						TaskGroup g = (TaskGroup) filteredGroups.get(filteredGroups.size()-1);
						g.tasks.add((CheckListBean) group.tasks.get(j));
					}
					
					// update the count
					resultCount++;
				}
			}					
		}
		
		// update the filter result set
		FilterResults results = new FilterResults();
		// Count is the number of matching tasks, not the number of groups.
		results.count = resultCount;
		results.values = filteredGroups;
		
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results != null) {
			adapter.visibleGroups = (ArrayList)results.values;
			adapter.notifyDataSetChanged();
		}
	}
	
}
