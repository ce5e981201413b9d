/*
 * Lists attendee filters under a fixed header and keeps a 1-based selection index in step with the
 * viewer fragment. Each refresh, on activity creation and on every resume, reloads the filters
 * into a new adapter, clamps the selection and schedules the selection runnable on the shared
 * handler. It then pushes the selected filter's type and meal to the viewer. initData must run
 * before the first refresh because it creates the handler and filter source.
 */
package com.caltelix.weddingplanner.attendees;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.AttendeeFilterAdapter;
import com.caltelix.weddingplanner.beans.AttendeesFilterBean;

import java.util.ArrayList;

/**
 * List of attendee filters; the attendees for the selected filter are shown in the viewer fragment.
 */
public class AttendeesFilterFragment extends Fragment {
	
	private static Handler handler;
	private AttendeeFilterLoader filterSource;
	private AttendeeFilterAdapter adapter;
	ListView filterList;
	private ArrayList filters;
	/**
	 * Starts at 1, the first filter, since position 0 of the list is the header.
	 */
	int selectedIndex=1;
	private Runnable selectionRunnable=new FilterSelectionRunnable(this);
	private AdapterView.OnItemClickListener itemClickListener=new FilterItemClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                          Bundle savedInstanceState) {
	  View myView = inflater.inflate(R.layout.attendees_list_fragment,null);
	  filterList = (ListView) myView.findViewById(R.id.attendee_filters_list);
	  return myView;
	}
	
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		refresh();
		filterList.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	
	private void initData() {
		handler=new Handler();
		filterSource= new AttendeeFilterLoader();
		addHeader();
	}
	
	// adds a non-selectable header view above the filters
	private void addHeader() {
		View header=getActivity().getLayoutInflater().inflate(R.layout.timeline_filter_header_view, null);
		// Passing false makes the header unselectable, so a click on position 0 is not taken as a
		// filter choice.
		filterList.addHeaderView(header, null, false);
		filterList.setHeaderDividersEnabled(true);
		filterList.setSelectionAfterHeaderView();
	}
	
	public void refresh() {
		filters=filterSource.loadFilters();
		adapter=new AttendeeFilterAdapter(getActivity(), 0, filters);
		filterList.setAdapter(adapter);
        // A selection past the end of the reloaded list falls back to the first filter; for
        // example, index 5 with 3 filters becomes 1.
        if(selectedIndex > filters.size()) {
        	selectedIndex=1;
        }
        handler.postDelayed(selectionRunnable, 100);
        showSelected();
	}
	
	/** displays attendees for selected filter */
	final void showSelected() {
        AttendeesFilterBean selected=(AttendeesFilterBean) filters.get(selectedIndex-1); //index is 1 based, as header takes 0 index
        AttendeesViewerFragment viewer= (AttendeesViewerFragment) getFragmentManager().findFragmentById(R.id.attendees_viewer_fragment);
        viewer.setAttendees(selected.filterType, selected.meal);
	}
}
