/*
 * Shows the hotel screen: a list of hotels, a list of attendees not yet housed, a layout view of
 * hotel boxes and an optional map. Hotels and attendees come from HotelDao, while box positions
 * and map bounds are stored in HotelPreferences as JSON strings. onCreate must run bindViews
 * before setupMap, because setupMap fills the adapters and layout rows from the views and DAO that
 * bindViews creates. A long press on an attendee goes to ItemDragStartListener, and drops on the
 * hotel list or layout view both go to the same ItemDropListener. Box positions are read back from
 * the layout view and saved in onDestroy.
 */
package com.caltelix.weddingplanner.hotels;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLngBounds;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.AttendeeListAdapter;
import com.caltelix.weddingplanner.adapters.ContactSelectionListener;
import com.caltelix.weddingplanner.adapters.HotelListAdapter2;
import com.caltelix.weddingplanner.attendees.Attendee;
import com.caltelix.weddingplanner.beans.Hotel;
import com.caltelix.weddingplanner.map.bounds.BoundsJson;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.ArrayList;

public class HotelsActivity extends Activity {
    private ListView housedAttendeesList, hotelsList;
    private TextView housedAttendeesLabel;
    private TextView addMapText;

    GoogleMap googleMap;
    private MapFragment mapFragment;

    HotelsLayoutView hotelsLayoutView;
    /**
     * Hotel objects in display order; hotelAdapter is built on this same list, so a context-menu
     * position indexes it directly.
     */
    ArrayList hotels;
    /**
     * Attendees from getUnassignedAttendees; its size drives the housed-attendees label.
     */
    ArrayList attendees;
    HotelListAdapter2 hotelAdapter;
    AttendeeListAdapter attendeeAdapter;
    /**
     * Position of the hotel last chosen for edit or delete; -1 until a choice is made, and
     * bounds-checked in removeSelectedHotel.
     */
    int selectedIndex = -1;
    private HotelPreferences hotelPreferences;
    /**
     * FloorPlanItem rows matched to hotels by index and id, loaded from stored JSON and updated in
     * place.
     */
    private ArrayList hotelRows;
    HotelDao hotelRepository;
    private ListDragListener dragDropListener;

    /**
     * Listeners are built at field initialization with this activity, so they exist before
     * onCreate attaches them to views.
     */
    private GoogleMap.OnCameraChangeListener mapReadyCallback = new MapCameraIdleListener(this);
    private HotelSaveListener addHotelCallback = new ItemEditResultListener(this);
    private AdapterView.OnItemLongClickListener longClickListener = new ItemDragStartListener(this);
    /**
     * One drop listener serves both the hotel list's drag listener and the layout view.
     */
    private DropListener attendeeDropListener = new ItemDropListener(this);
    private ContactSelectionListener adapterListener = new SelectionRemoveListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hotels);
        setupActionBar();
        bindViews();
        setupMap();
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Positions are saved before the attendee cache is cleared; saveHotels reads hotels, so it
        // relies on setupHotelAdapter having run.
        saveHotels();
        attendeeAdapter.clearCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from request 121 refocuses the map, which re-reads the stored
        // bounds; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 121) {
            focusHotelOnMap();
        }
    }

    private void setupActionBar() {
        getActionBar().show();
        // Setting only DISPLAY_SHOW_CUSTOM replaces the other display options, so the bar shows
        // just the custom view with its home and add buttons.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_hotels);
        View actionBarView = getActionBar().getCustomView();
        actionBarView.findViewById(R.id.ab_hotel_home).setOnClickListener(new BackClickListener(this));
        actionBarView.findViewById(R.id.ab_hotel_add).setOnClickListener(new ActionClickListener(this));
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Every long-pressed hotel row gets the same edit and delete menu; setupMap registers
        // hotelsList for it.
        getMenuInflater().inflate(R.menu.edit_item, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu position indexes hotels, the list behind hotelAdapter.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Hotel hotel = (Hotel) hotels.get(info.position);
        if (item.getItemId() == R.id.menu_edit) {
            // selectedIndex is set before either dialog opens, so confirmDeleteHotel and
            // removeSelectedHotel act on this row.
            selectedIndex = info.position;
            showEditHotelDialog(hotel.getId());
        } else if (item.getItemId() == R.id.menu_delete) {
            selectedIndex = info.position;
            confirmDeleteHotel(hotel.getId());
        }
        // Both handled items still fall through to the superclass result.
        return super.onContextItemSelected(item);
    }

    private void bindViews() {
        housedAttendeesLabel = (TextView) findViewById(R.id.txt_housed_atnds);
        housedAttendeesList = (ListView) findViewById(R.id.list_attendees);
        hotelsList = (ListView) findViewById(R.id.list_hotels);
        addMapText = (TextView) findViewById(R.id.txtAddMap);
        hotelsLayoutView = (HotelsLayoutView) findViewById(R.id.hotelsLayoutView);
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        googleMap = mapFragment.b();
        hotelPreferences = new HotelPreferences(this);
        hotelRepository = new HotelDao();

        // A long press on an attendee row starts a drag; the hotel list accepts drops through
        // ListDragListener and forwards them to attendeeDropListener.
        housedAttendeesList.setOnItemLongClickListener(longClickListener);
        dragDropListener = new ListDragListener(attendeeDropListener);
        hotelsList.setOnDragListener(dragDropListener);
    }


    private void setupMap() {
        UiSettings settings = googleMap.b();
        settings.e(false);
        settings.c(false);
        settings.b(false);
        settings.a(false);
        settings.d(false);
        // Context-menu registration comes after bindViews has found hotelsList.
        registerForContextMenu(hotelsList);

        setupHotelAdapter();
        setupAttendeeAdapter();
        // The label reads attendees, so it must follow setupAttendeeAdapter.
        updateHousedAttendeesTitle();
        // loadHotelRows walks hotels, so it must follow setupHotelAdapter.
        loadHotelRows();
        HotelPreferences pf = new HotelPreferences(this);
        // An empty stored bounds string means no map is saved. The fragment is made INVISIBLE,
        // which keeps its layout space, and the button reads Add Map.
        if (pf.getMapBounds().equals("")) {
            mapFragment.getView().setVisibility(View.INVISIBLE);
            updateMapButton(false);
        } else {
            updateMapButton(true);
        }
    }

    private void setupListeners() {
        addMapText.setOnClickListener(new OpenMapClickListener(this));
        googleMap.a(mapReadyCallback);
    }

    final void focusHotelOnMap() {
        HotelPreferences pf = new HotelPreferences(this);
        String bounds = pf.getMapBounds();
        // Nothing happens when no bounds are stored; otherwise the map is made visible before the
        // camera moves.
        if (!bounds.equals("")) {
            if (mapFragment.getView().getVisibility() != View.VISIBLE) {
                mapFragment.getView().setVisibility(View.VISIBLE);
            }
            LatLngBounds latLngBounds = BoundsJson.fromJson(bounds);
            // newLatLngBounds fits the stored bounds into the map view with 1 pixel of padding.
            googleMap.a(CameraUpdateFactory.newLatLngBounds(latLngBounds, 1));
        }
    }


    private void setupHotelAdapter() {
        hotels = hotelRepository.getAllHotels();

        hotelAdapter = new HotelListAdapter2(this, 0, hotels, adapterListener);
        hotelsList.setAdapter(hotelAdapter);
    }

    private void setupAttendeeAdapter() {
        attendees = hotelRepository.getUnassignedAttendees();
        attendeeAdapter = new AttendeeListAdapter(this, 0, attendees, 0);
        housedAttendeesList.setAdapter(attendeeAdapter);
    }

    // stored layout entries are refreshed with the current data of the hotel at the same position
    private void loadHotelRows() {
        hotelRows = HotelPositionJson.fromJson(hotelPreferences.getMarginPosJson());
        // Example: stored rows with ids 3 and 5 and hotels with ids 3, 7 and 9. Row 0 is refreshed
        // for hotel 3, row 1 keeps its saved data for id 5, and hotel 9 gets a new third row.
        for (int i = 0; i < hotels.size(); i++) {
            Hotel hotel = (Hotel) hotels.get(i);
            // A stored row is updated only when its position and hotel id both match. Mismatched
            // or extra rows keep their saved values, and hotels beyond the stored rows get a new
            // row from addHotelRow.
            if (i < hotelRows.size() && ((FloorPlanItem) hotelRows.get(i)).id == hotel.getId()) {
                ((FloorPlanItem) hotelRows.get(i)).number = hotel.getHotelNo();
                ((FloorPlanItem) hotelRows.get(i)).name = hotel.getName();
                ((FloorPlanItem) hotelRows.get(i)).capacity = hotel.getAttendees().size();
            } else if (i >= hotelRows.size()) {
                addHotelRow(hotel);
            }
        }
        // The full row list and the shared drop listener go to the layout view once all hotels are
        // matched.
        hotelsLayoutView.setData(hotelRows, attendeeDropListener);
    }

    void addHotelRow(Hotel hotel) {
        // A new box starts at left 10, top 10, right 104, bottom 128, which is 94 by 118, with
        // capacity set to the hotel's attendee count.
        FloorPlanItem item = new FloorPlanItem(hotel.getId(), hotel.getHotelNo(), hotel.getName(), new Rect(10, 10, 104, 128), hotel.getAttendees().size());
        hotelRows.add(item);
        // The layout view is given the whole list after each addition, not just the new row.
        hotelsLayoutView.setHotelList(hotelRows);
    }

    final void removeSelectedHotel() {
        // Removal is skipped when selectedIndex is -1 or past the last row, but the view is still
        // reset and redrawn.
        if (selectedIndex >= 0 && selectedIndex < hotelRows.size()) {
            hotelRows.remove(selectedIndex);
        }
        hotelsLayoutView.setHotelList(hotelRows);
        hotelsLayoutView.invalidate();
    }

    private void saveHotels() {
        // Rows are taken from the layout view, so the positions saved are where the boxes sit
        // there now.
        ArrayList prefItems = getHotelList();
        String json = HotelPositionJson.toJson(prefItems);
        // no hotels left: clear the stored layout
        if (hotels.size() == 0) {
            json = "";
        }
        hotelPreferences.setMarginPosJson(json);
    }

    final void showAddHotelDialog() {
        // Add and edit share the fragment tag and addHotelCallback; only the edit dialog receives
        // a hotel id.
        HotelEditDialog dialog = HotelEditDialog.newInstance(addHotelCallback);
        dialog.show(getFragmentManager(), "add_hotel");
    }

    private void showEditHotelDialog(int hotelId) {
        HotelEditDialog dialog = HotelEditDialog.newInstance(hotelId, addHotelCallback);
        dialog.show(getFragmentManager(), "add_hotel");
    }

    private void confirmDeleteHotel(final int hotelId) {
        // The hotel is found through selectedIndex, which onContextItemSelected sets just before
        // this call; hotelId is only passed on to DeleteConfirmListener.
        Hotel hotel = (Hotel) hotels.get(selectedIndex);
        // Any assigned attendee blocks the delete with an alert. Only an empty hotel gets the
        // Yes/No dialog, and No just closes it.
        if (hotel.getAttendees().size() > 0) {
            AppUtils.showAlertWithTitle(this, "Unable to delete", "Contacts are associated in this hotel.");
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure to delete this hotel?")
                    .setPositiveButton("Yes", new DeleteConfirmListener(this, hotelId))
                    .setNegativeButton("No", null)
                    .create().show()
            ;
        }
    }

    private void updateMapButton(boolean hasMap) {
        if (hasMap)
            addMapText.setText("Edit Map");
        else
            addMapText.setText("Add Map");
    }

    final void updateHousedAttendeesTitle() {
        // For example, 4 unassigned attendees give "Attendees to be housed (4)".
        String text = "Attendees to be housed (" + attendees.size() + ")";
        housedAttendeesLabel.setText(text);
    }

    final ArrayList getHotelList() {
        // The layout view owns the current rows, so callers get its list rather than hotelRows.
        return hotelsLayoutView.getHotelList();
    }

    final void assignAttendeeToHotel(Hotel hotel, Attendee attendee) {
        // Only the hotel's id is passed to the DAO together with the attendee.
        hotelRepository.assignToHotel(attendee, hotel.getId());
    }

    void assignHousedAttendees(ArrayList housedAttendees) {
        // The whole list is handed to hotelRepository.unassignAttendees in one call.
        hotelRepository.unassignAttendees(housedAttendees);
    }
}
