/*
 * Shows the attendees for a filter and meal pushed in through setAttendees, which reloads them
 * from the DAO into a fresh adapter. It adds an options menu for flights and hotels, and a
 * long-press edit menu that opens a meal dialog for the chosen attendee, handing it
 * searchCallback. It also adds a search bar bound to the host's action bar custom view, whose
 * results are reported through showSearchResultCount and hideSearchResult. The data source is
 * created in onCreateView, so setAttendees works once the view exists, even before search is set
 * up in onActivityCreated.
 */
package com.caltelix.weddingplanner.attendees;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.AttendeesAdapter;
import com.caltelix.weddingplanner.flights.FlightsActivity;
import com.caltelix.weddingplanner.hotels.HotelsActivity;
import com.caltelix.weddingplanner.search.SearchBar;

import java.util.ArrayList;

/**
 * Displays the attendees for the selected filter, with attendee search and meal editing.
 */
public class AttendeesViewerFragment extends Fragment {
	private AttendeesDao dataSource;
	private ListView listView;
	private SearchBar searchBar;
	private OnMealSavedListener searchCallback=new ViewerRefreshListener(this);
	private AdapterView.OnItemClickListener itemClickListener=new ViewerItemClickListener(this);
	AttendeesAdapter adapter;
	private ArrayList attendees;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                          Bundle savedInstanceState) {
	  View myView = inflater.inflate(R.layout.attendees_viewers_fragment,null);
	  listView = (ListView) myView.findViewById(R.id.attendees_viewers_listview);
	  // The list shows this view whenever its adapter has no rows.
	  TextView empty = (TextView) myView.findViewById(R.id.empty);
	  empty.setText("No Attendees");
	  listView.setEmptyView(empty);
	  initDataSource();
	  return myView;
	}
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		 getActivity().getMenuInflater().inflate(R.menu.edit, menu);
         super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// info.position indexes the adapter directly because this list has no header view.
		final int pos = info.position;
		if(item.getItemId()==R.id.edit) {
			showEditDialog(pos);
		}
		// Returns true for every item, so the long-press menu counts as handled even when the item
		// is not edit.
		return true;
	}
	
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initSearch();
		registerForContextMenu(listView);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.attendees, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_flights:
			startActivity(new Intent(getActivity(), FlightsActivity.class));
			break;
		
		case R.id.menu_hotels:
			startActivity(new Intent(getActivity(), HotelsActivity.class));
			break;
			
		default:
			break;
		}
		// Both matched items still fall through to super, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
	
	private void initDataSource() {
		// create the source for providing attendees
		dataSource=new AttendeesDao();
	}
	
	/** loads data from database for given filter and shows into list*/
	public void setAttendees(AttendeeFilter filter, String meal) {
		// searchBar is still null if this runs before onActivityCreated; otherwise any open search
		// is closed before the list is replaced.
		if(searchBar!=null){
			searchBar.closeIfOpen();
		}
	    attendees=dataSource.loadAttendees(filter, meal);
	    adapter=new AttendeesAdapter(getActivity(), 0, attendees);
	    listView.setAdapter(adapter);
	}
	
	private void showEditDialog(int pos) {
	    // The dialog gets the id of the attendee at the long-pressed adapter position, plus
	    // searchCallback.
	    AttendeeMealDialog.newInstance(adapter.getAttendee(pos).id, searchCallback)
	    		.show(getFragmentManager(), "edit_meal");
	}
	
	private void initSearch() {
		// Relies on the host having set an action bar custom view, as AttendeesActivity does in
		// setupActionBar.
		searchBar = new SearchBar(getActivity(), getActivity().getActionBar().getCustomView());
		searchBar.setHint("Search attendee" );
		FilterCompleteListener callback=new FilterCompleteListener(this);
		searchBar.setListener(new SearchQueryListener(this, callback)) ;
	}

	final void showSearchResultCount(int resultCount) {
		TextView resultText= (TextView) getView().findViewById(R.id.search_result);
		// Animates only on the change from hidden to visible, so repeated counts just update the
		// text.
		if(resultText.getVisibility() != View.VISIBLE){
			resultText.startAnimation(searchBar.createShowAnimation());
			resultText.setVisibility(View.VISIBLE);
		}
		// For example, 1 gives "1 attendee found" and 3 gives "3 attendees found".
		resultText.setText(resultCount+" "+(resultCount>1?"attendees":"attendee")+" found");
	}
	
	final void hideSearchResult() {
		TextView resultText= (TextView) getView().findViewById(R.id.search_result);
		if(resultText.getVisibility() == View.VISIBLE){
			resultText.startAnimation(searchBar.createHideAnimation());
			resultText.setVisibility(View.GONE);
		}
	}
}
