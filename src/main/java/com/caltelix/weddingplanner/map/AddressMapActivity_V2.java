/*
 * Shows a map on which the user picks a point by tapping or dragging the marker, or jumps to a
 * place by searching, then saves the map area under a fixed-size centred frame as bounds JSON in
 * HotelPreferences. onCreate wires the map, the custom action bar and the frame size from the
 * intent extras, and onStart moves the camera back to the last saved bounds. The listener and task
 * classes in this package hold the activity and read or write its package-private fields directly,
 * so map, marker, selectedLatLng, searchText and regionShown act as shared state. Map taps and
 * marker drags animate the camera with cameraListener, whose a() calls reverseGeocode. Searches
 * and reverse lookups each keep at most one running task by cancelling the previous one.
 */
package com.caltelix.weddingplanner.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.hotels.HotelPreferences;
import com.caltelix.weddingplanner.map.bounds.BoundsJson;

public class AddressMapActivity_V2 extends Activity {

	GoogleMap map;
	GeoCoder geocoder;
	private View searchButton;
	ImageView clearIcon;
	EditText searchText;
	private TextView regionLabel;
	
	private ReverseGeocodeTask reverseTask;
	private GeocodeTask geocodeTask;
	Marker marker;
	/**
	 * Last point chosen on the map; placeMarker and the tap and drag listeners write it, and
	 * MapCameraIdleListener passes it to reverseGeocode.
	 */
	LatLng selectedLatLng;
	private View regionView;
	
	/**
	 * Frame size in pixels from the intent extras, 0 until readRegionSize runs; it sizes the frame
	 * view and is also the width and height given to newLatLngBounds, so restored bounds fill the
	 * same frame.
	 */
	private int regionWidth = 0;
	private int regionHeight = 0;
	
	/**
	 * Mirrors the frame's visibility; only setRegionVisible writes it, and
	 * RegionToggleClickListener reads it to decide which way to flip.
	 */
	boolean regionShown = false;
	
	private TextWatcher searchWatcher = new MapSearchTextWatcher(this);
	private GoogleMap.OnMarkerDragListener markerListener = new MapMarkerListener(this);
	/**
	 * Package-private because MapClickListener and MapMarkerListener pass this same callback to
	 * animateCamera.
	 */
	GoogleMap.CancelableCallback cameraListener = new MapCameraIdleListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_page_v2);
		
		// Order matters: initMap sets map and regionView, configureMap needs map and calls
		// setupActionBar before setRegionVisible so regionLabel exists, and readRegionSize needs
		// regionView.
		initMap();
		configureMap();
		readRegionSize();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (map != null) {
			HotelPreferences prefs = new HotelPreferences(this);
			String json = prefs.getMapBounds();
			// An empty string means no bounds have been saved yet, so the camera is left where the
			// map starts.
			if (!json.equals("")) {
				try {
					LatLngBounds bounds = BoundsJson.fromJson(json);
					// Fits the saved bounds into a view of the frame's size with no padding; a
					// parse or camera failure is printed and the camera stays put.
					map.a(CameraUpdateFactory.newLatLngBounds(bounds, regionWidth, regionHeight, 0));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	private void initMap() {
		MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		map = fragment.b();
		regionView = findViewById(R.id.view_map_region);
		geocoder = new GeoCoder(this); 
		
		map.a(new MapClickListener(this));
	}
	
	private void configureMap() {
		map.setOnMarkerDragListener(markerListener);
		map.a(true);
		map.b().b(true);
		setupActionBar();
		setRegionVisible(false);
	}
	
	private void readRegionSize() {
		// The launching intent must carry extras; a missing key reads as 0, which gives a 0 by 0
		// frame.
		Bundle intentExtras = getIntent().getExtras();
		regionWidth = intentExtras.getInt("region_width");
		regionHeight = intentExtras.getInt("region_height");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(regionWidth, regionHeight);
		// Centring the frame in the map's parent keeps its edges at the screen points that
		// saveSelectedAddress turns into coordinates.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		regionView.setLayoutParams(params);
	}

	private void setupActionBar() {
				
		getActionBar().show();
        getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_map);
        
        View customNav = getActionBar().getCustomView();
        searchText = (EditText) customNav.findViewById(R.id.txt_search);
        searchText.addTextChangedListener(searchWatcher);
        clearIcon = (ImageView) customNav.findViewById(R.id.imgClearIcon);
        searchButton = customNav.findViewById(R.id.srch);
        
        View backArrow = customNav.findViewById(R.id.ab_map_home);
        View regionToggle = customNav.findViewById(R.id.ab_map_show_region);
        View save = customNav.findViewById(R.id.ab_map_cature);
        regionLabel = (TextView) customNav.findViewById(R.id.txtShowMapRegion);
        
		backArrow.setOnClickListener(new FinishClickListener(this));
		clearIcon.setOnClickListener(new ClearSearchClickListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));
		searchText.setOnEditorActionListener(new SearchEditorListener(this));
		save.setOnClickListener(new ConfirmClickListener(this));
		regionToggle.setOnClickListener(new RegionToggleClickListener(this));
	}
	
	/**
	 * Trims the field and ignores blank input; a still-running search is cancelled first so an
	 * older query's result does not move the camera after a newer one.
	 */
	final void runSearch() {
		String query = searchText.getText().toString().trim();
		if (!query.equals("")) {
			if (geocodeTask != null && geocodeTask.getStatus() == AsyncTask.Status.RUNNING) {
				geocodeTask.cancel(true);
			}
			geocodeTask = new GeocodeTask(this, query);
			geocodeTask.execute();
		}
	}
	
	/**
	 * Bolds from index 9 to the end; for "Paris" the text is "Searching \nParis" of length 16, so
	 * the space, the line break and "Paris" are bold.
	 */
	Spanned buildSearchingText(String query) {
		String text = "Searching \n" + query;
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		StyleSpan bStyle = new StyleSpan(Typeface.BOLD);
		sb.setSpan(bStyle, 9, text.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return sb;
	}
	
	/**
	 * Creates the marker on the first call with the default icon at hue 0 and later only moves it,
	 * so one marker exists at most.
	 */
	void placeMarker(LatLng location) {
		if (marker == null) {
			MarkerOptions options = new MarkerOptions();
			options.position(location);
			options.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
			options.a(true);
			marker = map.addMarker(options);
		} else {
			marker.setPosition(location);
		}
		selectedLatLng = location;	
	}
	
	/**
	 * Needs marker to be set, as marker.b() is called before any check; a lookup still running is
	 * cancelled so only the newest address reaches the marker.
	 */
	final void reverseGeocode(LatLng point) {
		marker.b();
		if (reverseTask != null && reverseTask.getStatus() == AsyncTask.Status.RUNNING) {
			reverseTask.cancel(true);
		}
		reverseTask = new ReverseGeocodeTask(this);
		reverseTask.execute(point);
	}
	
	void setRegionVisible(boolean visible) {
		if (visible) {
			regionView.setVisibility(View.VISIBLE);
			regionLabel.setText(R.string.hide_region);
		} else {
			// INVISIBLE rather than GONE keeps the hidden frame laid out, so saveSelectedAddress
			// still reads real edges.
			regionView.setVisibility(View.INVISIBLE);
			regionLabel.setText(R.string.show_region);
		}
		regionShown = visible;
	}
	
	/**
	 * Screen y grows downward, so the frame's left-bottom corner is the south-west point and
	 * right-top the north-east; a frame at left 100, top 200, right 500, bottom 600 gives pixel
	 * points (100,600) and (500,200), which map.c().a turns into LatLng values.
	 */
	final void saveSelectedAddress() {
		Point p1 = new Point();
		p1.x = regionView.getLeft();
		p1.y = regionView.getBottom();
		Point p2 = new Point();
		p2.x = regionView.getRight();
		p2.y = regionView.getTop();
		
		LatLng sw = map.c().a(p1);
		LatLng ne = map.c().a(p2);
		
		LatLngBounds bounds = new LatLngBounds(sw, ne);
		
		String json = BoundsJson.toJson(bounds);
		HotelPreferences prefs = new HotelPreferences(this);
		prefs.setMapBounds(json);
	}
	
	void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v == null) {
			// With no view given, the decor view's window token is used to close the keyboard.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		} else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
