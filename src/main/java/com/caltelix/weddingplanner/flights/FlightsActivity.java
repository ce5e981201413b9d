/*
 * Flight planning screen listing flights, out-of-town attendees still without a flight, and a
 * FlightLayoutView of movable flight markers. onCreate makes sure the database exists, binds the
 * views, loads flights then attendees, sets the header, and pairs saved markers with flights.
 * Helper listener and callback objects are each given this activity and reach back into its
 * package-private methods to assign or clear attendees, add or remove markers and refresh the
 * header. Marker positions are stored as JSON through MarginPrefs when the activity is destroyed,
 * and selectedPosition carries the context-menu row from the menu handler to delete confirmation
 * and marker removal.
 */
package com.caltelix.weddingplanner.flights;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.AttendeeListAdapter;
import com.caltelix.weddingplanner.adapters.ContactsChangeListener;
import com.caltelix.weddingplanner.adapters.HotelListAdapter;
import com.caltelix.weddingplanner.attendees.Attendee;
import com.caltelix.weddingplanner.attendees.AttendeesActivity;
import com.caltelix.weddingplanner.beans.Flight;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.ArrayList;

public class FlightsActivity extends Activity {

    FlightDao flightDao;
    FlightLayoutView layoutView;
    private TextView headerText;
    private ListView attendeeListView;
    ListView flightListView;
    ArrayList<Attendee> attendees;    
    HotelListAdapter flightAdapter;    
    private ListDragListener dragListener;
    private MarginPrefs layoutStore;
    private ArrayList layoutItems;
    ArrayList<Flight> flights;
    /**
     * Row index picked from the flight list's context menu; it indexes both flights and the marker
     * list, so the two must stay in the same order. It is -1 until a menu item is chosen.
     */
    int selectedPosition=-1;

	/**
	 * Each helper is created with this activity at field initialization, before onCreate runs.
	 */
	private AttendeePickCallback pickCallback = new FlightSaveCallback(this);
	private AdapterView.OnItemLongClickListener longClickListener = new ItemLongClickListener(this);	
	private DropListener layoutListener = new AttendeeDropListener(this);
	private ContactsChangeListener attendeeRowListener = new AttendeeRemoveListener(this);
	AttendeeListAdapter attendeeAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flights);

		// The database lives on the common AppUtils, a different class from the util AppUtils
		// imported for alerts.
		if(com.caltelix.weddingplanner.common.AppUtils.database == null){
			AppInitializer.initialize(this);
		}

		initActionBar();		

		// bindViews must come first because setupLists uses the views and the FlightDao it
		// creates.
		bindViews();
		setupLists();

		onSetupComplete();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Markers are saved here, after any dragging, then the attendee adapter's cache is
		// released.
		saveLayoutItems();
		attendeeAdapter.clearCache();
	}

	private void initActionBar() {

		getActionBar().show();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_flights);

		View customNav = getActionBar().getCustomView();
		customNav.findViewById(R.id.ab_flight_home).setOnClickListener(new AddFlightClickListener(this));
		customNav.findViewById(R.id.ab_flight_add).setOnClickListener(new FlightsButtonClickListener(this));

	}

	final void returnToAttendees() {

		this.finish();

		// getCallingActivity is non-null only when this screen was started for a result; unless
		// AttendeesActivity started it that way, a fresh AttendeesActivity is launched after
		// finishing.
		if (getCallingActivity() == null ||	!getCallingActivity().getClassName().equals(AttendeesActivity.class.getName())) {
			startActivity(new Intent(FlightsActivity.this, AttendeesActivity.class));
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(R.menu.edit_item, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// The menu position indexes flights directly, which holds because the flight adapter was
		// built on this same list.
		Flight _flight_ = (Flight)flights.get(info.position);
		if(item.getItemId() == R.id.menu_edit) {

			selectedPosition=info.position;
			showEditFlightDialog(_flight_.getId());

		}else if(item.getItemId() == R.id.menu_delete){			
			selectedPosition=info.position;
			confirmDelete(_flight_.getId());
		}
		return super.onContextItemSelected(item);	
	}

	private void bindViews() {
		headerText   = (TextView)findViewById(R.id.txt_boarded_atnds);
		attendeeListView = (ListView)findViewById(R.id.list_attendees);
		flightListView   = (ListView)findViewById(R.id.list_flights);
		layoutView   = (FlightLayoutView)findViewById(R.id.hotelsLayoutView);
		layoutStore  = new MarginPrefs(this);
		flightDao = new FlightDao();
		attendeeListView.setOnItemLongClickListener(longClickListener);
		// Drops onto the flight list and onto the layout view both end up at the same
		// layoutListener.
		dragListener = new ListDragListener(layoutListener);
		flightListView.setOnDragListener(dragListener);		
	}

	private void setupLists() {
		// Flights load before markers because markers are paired with flights, and attendees
		// before the header because it shows their count.
		registerForContextMenu(flightListView);
		loadFlights();
		loadAttendees();
		updateHeader();
		loadLayoutItems();
	}

	private void onSetupComplete() {}

	private void loadFlights() {
		flights =  flightDao.getAllFlights();
		Log.e("HotelsActivity_FLY","Flight List:"+flights.size());
		flightAdapter = new HotelListAdapter(this, 0, flights, attendeeRowListener);
		flightListView.setAdapter(flightAdapter);
	}

	private void loadAttendees() {
		attendees = flightDao.getOutOfTownAttendees();
		attendeeAdapter = new AttendeeListAdapter(this, 0, attendees, 1);
		attendeeListView.setAdapter(attendeeAdapter);
	}	

	private void loadLayoutItems() {
		// Stored markers come back as a list parsed from the saved JSON.
		layoutItems = MarginJson.fromJson(layoutStore.loadMarginJson());		
		for (int i = 0; i < flights.size(); i++) {
			Flight flight = (Flight)flights.get(i);
			// Saved markers are paired with flights by position and id. A marker is refreshed only
			// when the flight at its index has its id; others keep their stored name and count.
			// A flight past the saved markers, added while another flights screen had not saved
			// yet, gets a new marker from addLayoutItem.
			if(i<layoutItems.size() && ((FlightMarker)layoutItems.get(i)).hotelId==flight.getId()){
				((FlightMarker)layoutItems.get(i)).flightNo = flight.getFlightNo();
				((FlightMarker)layoutItems.get(i)).name = flight.getFlightName();
				((FlightMarker)layoutItems.get(i)).attendeeCount = flight.getAttendees().size();
			} else if(i>=layoutItems.size()){
				addLayoutItem(flight);
			}
		}				
		// From here the view and this activity share the same list object, so drags in the view
		// change layoutItems directly.
		layoutView.configure(layoutItems, layoutListener);
	}

	void addLayoutItem(Flight flight) {
		// New markers all start at the same top-left spot with the 138 by 62 size the view drags
		// with.
		FlightMarker item = new FlightMarker(flight.getId(), flight.getFlightNo(), flight.getFlightName(), new Rect(10, 10, 148, 72),flight.getAttendees().size());
		layoutItems.add(item);
		layoutView.setHotelList(layoutItems);
	}

	final void removeSelectedItem() {
		// Removes by the context-menu index, so the marker list must still line up with flights.
		layoutItems.remove(selectedPosition);
		layoutView.setHotelList(layoutItems);
		layoutView.invalidate();
	}

	private void saveLayoutItems() {
		// Reads the markers back from the view so dragged positions are included; with no flights
		// an empty string overwrites the stored JSON.
		String margins = MarginJson.toJson(getLayoutItems());
		if(flights.size()==0){ margins = "";//Clearing the Previous Data
		}
		layoutStore.saveMarginJson(margins);
	}

	final void showAddFlightDialog() {
		// The add and edit dialogs share one tag and report back through pickCallback; only the
		// edit form receives a flight id.
		FlightEditDialog dialog = FlightEditDialog.newInstance(pickCallback);
		dialog.show(getFragmentManager(), "add_flight");
	}

	private void showEditFlightDialog(int id) {
		FlightEditDialog dialog = FlightEditDialog.newInstance(id,pickCallback);		
		dialog.show(getFragmentManager(), "add_flight");
	}

	private void confirmDelete(int id) {
		Flight flight = (Flight)flights.get(selectedPosition);
		// A flight that still has any attendee cannot be deleted; otherwise the id goes to a
		// Yes/No confirmation.
		if(flight.getAttendees().size()>0){
			AppUtils.showAlertWithTitle(this, "Unable to delete", "Contacts are associated in this flight.");
		}else{
			DialogInterface.OnClickListener listener = new DeleteConfirmListener(this, id);
			new AlertDialog.Builder(this).setMessage("Are you sure to delete this flight?")
			.setPositiveButton("Yes", listener).setNegativeButton("No", null).create().show();
		}		
	}

	final void updateHeader() {
		// With three unassigned attendees this reads "Attendees to be boarded (3)".
		String text = "Attendees to be boarded ("+attendees.size()+")";
		headerText.setText(text);
	}

	final ArrayList<FlightMarker> getLayoutItems() {
		return layoutView.getHotelList();
	}

	final void assignAttendee(Flight flight,Attendee attendee) {
		// Only writes to the database; lists, markers and header are not refreshed here.
		flightDao.assignAttendeeToFlight(attendee, flight.getId());	
	}

	void clearAttendees(ArrayList attendees) {
		// The list must hold Contact2 objects, as unassignAttendees casts each element; nothing on
		// screen is refreshed here.
		flightDao.unassignAttendees(attendees);
	}

}
