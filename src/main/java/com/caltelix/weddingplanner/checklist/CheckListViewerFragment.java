/*
 * Shows checklist tasks in an expandable list grouped by time frame and handles editing, deleting
 * and searching them. onCreateView binds the list and the custom action bar. onActivityCreated
 * then wires search into that action bar view, loads the All filter and registers the context
 * menu. setFilter and deleteTask both end in rebuildGroups, which turns the tasksByGroup map into
 * the groups list the adapter shares. Deleting also makes the filter fragment reload its counts
 * through refreshFilter.
 */
package com.caltelix.weddingplanner.checklist;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.ChecklistAdapter;
import com.caltelix.weddingplanner.beans.CheckListBean;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.search.SearchBar;

import java.util.ArrayList;
import java.util.Map;

public class CheckListViewerFragment extends Fragment {

	TaskFilter filter = TaskFilter.ALL_TASK;
	ExpandableListView listView;
	ChecklistAdapter adapter;

	/**
	 * Created once in bindViews, then cleared and refilled by rebuildGroups; the adapter is handed
	 * this same list object.
	 */
	private ArrayList groups;
	/**
	 * Maps a time frame name to a raw ArrayList of CheckListBean tasks, as loaded by the
	 * repository for the current filter.
	 */
	private Map tasksByGroup;
	private CheckListProcess taskRepository;
	private SearchBar searchBar;

	private OnClickListener actionBarListener = new ToolbarClickListener(this);

	private ChecklistChangeListener dialogCallback = new ChecklistRefreshListener(this);

	private ToggleCallback childActionListener = new CompletionRefreshListener(this);

	private OnChildClickListener childClickListener = new ChildContextMenuListener(this);

	private OnGroupExpandListener groupExpandListener = new GroupExpandListener(this);

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.checklist_viewers_fragment, null);
		bindViews(view);
		setupActionBar();
		return view;
	}

	private void bindViews(final View view) {
		listView = (ExpandableListView) view
				.findViewById(R.id.checklist_viewers_listview);
		TextView emptyText = (TextView) view.findViewById(R.id.empty);
		emptyText.setText("No Checklist items");
		listView.setEmptyView(emptyText);
		listView.setOnChildClickListener(childClickListener);
		listView.setOnGroupExpandListener(groupExpandListener);

		taskRepository = new CheckListProcess(getActivity());
		groups = new ArrayList();
	}

	private void setupActionBar() {
		getActivity().getActionBar().show();
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		getActivity().getActionBar().setCustomView(R.layout.action_bar_checklist);
		// Reads the custom view just set. setupSearch later builds its search bar inside this same
		// view, so it must run after this.
		View customActionBar = getActivity().getActionBar().getCustomView();
		customActionBar.findViewById(R.id.ab_checklist_home).
			setOnClickListener(actionBarListener);
		customActionBar.findViewById(R.id.ab_checklist_addnewchecklist)
				.setOnClickListener(actionBarListener);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v,
			final ContextMenu.ContextMenuInfo menuInfo) {

		MenuInflater inflater = getActivity().getMenuInflater();
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;
		int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		int child = ExpandableListView.getPackedPositionChild(info.packedPosition);

		// Group header rows give a child of -1, so only task rows get the edit and delete menu.
		if (group != -1 && child != -1) {
			inflater.inflate(R.menu.checklist, menu);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item
				.getMenuInfo();
		int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		int child = ExpandableListView.getPackedPositionChild(info.packedPosition);

		// Edit passes only the task id to the dialog, while delete needs the bean itself so it can
		// be removed from its in-memory group list.
		CheckListBean task = (CheckListBean) adapter.getChild(group, child);
		if (item.getItemId() == R.id.menu_edit_task) {
			showEditDialog(task.getId());
		} else if (item.getItemId() == R.id.menu_delete_task) {
			confirmDelete(task);
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupSearch();
		setFilter(TaskFilter.ALL_TASK);
		registerForContextMenu(listView);
	}

	public void setFilter(final TaskFilter filter) {
		// searchBar is null only before setupSearch has run.
		if (searchBar != null) {
			searchBar.closeIfOpen();
		}
		this.filter = filter;
		tasksByGroup = taskRepository.loadByFilter(filter);
		rebuildGroups();
		if (adapter == null) {
			adapter = new ChecklistAdapter(getActivity(), groups, childActionListener);
			listView.setAdapter(adapter);
		} else {
			adapter.setGroups(groups);
			adapter.notifyDataSetChanged();
		}
	}

	final void returnToMain() {
		getActivity().finish();
		// getCallingActivity is non-null only when this screen was started for a result, so a
		// plain start always relaunches MainScreenActivity. The relaunch is skipped only when
		// MainScreenActivity started this screen for a result.
		if(getActivity().getCallingActivity() == null ||
				!getActivity().getCallingActivity().getClassName().
				equals(MainScreenActivity.class.getName())) {
			startActivity(new Intent(getActivity(), MainScreenActivity.class));
		}
	}

	void showEditDialog(final int taskId) {
		AddChecklistDialog dialog = AddChecklistDialog.
				newInstance(taskId, dialogCallback);
		dialog.show(getFragmentManager(), "checkList_dialog");
	}

	private void removeEmptyGroup(final String groupName) {
		// A group is dropped only when its list exists and is empty; a missing key is left alone.
		if (tasksByGroup.get(groupName) != null && 
				((ArrayList) tasksByGroup.get(groupName)).size() == 0) {
			tasksByGroup.remove(groupName);
		}
	}

	private void confirmDelete(final CheckListBean task) {
		new AlertDialog.Builder(getActivity())
				.setMessage("Are you sure you want to delete this task?")
				.setPositiveButton("Yes", new DeleteConfirmListener(this, task)).
				setNegativeButton("No", null).create().show();
	}

	void deleteTask(final CheckListBean task) {
		// Updates the database and the filter counts, then patches the cached map in memory
		// instead of reloading it. The task leaves its time frame's list through
		// ArrayList.remove(Object), which matches by equals, and the group goes away if that
		// empties it. The task's time frame must be a key in the map, which holds for tasks taken
		// from the adapter.
		taskRepository.deleteItem(task.getId());
		refreshFilter();
		((ArrayList) tasksByGroup.get(task.getTimeFrame())).remove(task);
		removeEmptyGroup(task.getTimeFrame());
		rebuildGroups();
		adapter.setGroups(groups);
		adapter.notifyDataSetChanged();
	}

	private void rebuildGroups() {
		groups.clear();
		for (Object key: tasksByGroup.keySet()) {
			String groupName = (String) key;
			// Empty lists get no group. The first task of each shown group is marked selected, and
			// groups follow the map's key iteration order.
			if (((ArrayList) tasksByGroup.get(groupName)).size() > 0) {
			    ((CheckListBean) ((ArrayList) tasksByGroup.get(groupName)).get(0)).setSelected(true);
			    TaskGroup group = new TaskGroup(groupName, 
			    		(ArrayList) tasksByGroup.get(groupName));
			    groups.add(group);
			}
		}
	}

	final void refreshFilter() {
		((CheckListFilterFragment) getFragmentManager().
				findFragmentById(R.id.checklist_list_fragment)).loadStats();
	}

	private void setupSearch() {
		searchBar = new SearchBar(getActivity(), getActivity().getActionBar()
						.getCustomView());
		searchBar.setHint("Search task");
		FilterCompleteListener filterListener = new FilterCompleteListener(this);
		 searchBar.setListener(new SearchBoxListener(this, filterListener));
	}


	void showSearchResult(final int resultLength) {
		TextView checkSearchResult = (TextView) getView()
				.findViewById(R.id.search_result);
		// The show animation runs only on the change from hidden to visible, so repeated searches
		// just update the text; hideSearchResult mirrors this.
		if (checkSearchResult.getVisibility() != View.VISIBLE) {
			Animation resultAnim = searchBar.createShowAnimation();
			checkSearchResult.startAnimation(resultAnim);
			checkSearchResult.setVisibility(View.VISIBLE);
		}
		// Pluralizes only above one: 3 gives "3 tasks found", while 1 and 0 give "1 task found"
		// and "0 task found".
		checkSearchResult.setText(resultLength + " "
				+ (resultLength > 1 ? "tasks" : "task") + " found");
	}

	final void hideSearchResult() {
		TextView checkSearchResult = (TextView) getView().
				findViewById(R.id.search_result);
		if (checkSearchResult.getVisibility() == View.VISIBLE) {
			Animation resultAnim = searchBar.createHideAnimation();
			checkSearchResult.startAnimation(resultAnim);
			checkSearchResult.setVisibility(View.GONE);
		}
	}
}
