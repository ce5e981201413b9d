/*
 * Shows all vendors as one flat list grouped by category, built from the repository's
 * category-to-vendors map. The first vendor of each non-empty group is flagged as a section row.
 * selectedIndex remembers the selected row across reloads; restoreSelection and selectVendor move
 * it to the vendor's new position. scrollRunnable is then posted 100 ms later on a static handler.
 * A search bar in the activity's action bar filters the list, and row taps go to
 * VendorListItemClickListener.
 */
package com.caltelix.weddingplanner.vendors;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.VendorAdapter;
import com.caltelix.weddingplanner.beans.Vendor;
import com.caltelix.weddingplanner.search.SearchBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class VendorsListFragment extends Fragment {
	private AdapterView.OnItemClickListener itemClickListener = new VendorListItemClickListener(this);
	
	ListView listView;
	VendorAdapter adapter;
	/**
	 * Row index in vendors of the selected vendor; clampSelection can lower it to -1 once the list
	 * is empty.
	 */
	int selectedIndex = 0;
	boolean pendingScroll = false;
	
	private VendorRepository repository;
	private SearchBar searchBar;	
	private Map categories;
	/**
	 * One list instance is kept for the fragment's lifetime and refilled in place, and the adapter
	 * is handed this same list.
	 */
	private ArrayList vendors;
	
	/**
	 * Static, so every instance of this fragment posts through one shared handler.
	 */
	static Handler handler = new Handler();		
	
	Runnable scrollRunnable = new RestoreCheckedItemRunnable(this);	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.vendors_list_fragment, null);		
		listView = (ListView)view.findViewById(R.id.vendors_list);
		
		TextView emptyView = (TextView)view.findViewById(R.id.empty);
		emptyView.setText("No Vendors");
		// The list shows the No Vendors text view whenever the adapter is empty.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(itemClickListener);		
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		// Needs the activity's action bar custom view, which the activity sets up in its own
		// onCreate.
		setupSearch();
		vendors = new ArrayList();
		repository = new VendorRepository();		
		reloadVendors();
		// The 100 ms delay lets the list lay out its rows before scrollRunnable runs.
		handler.postDelayed(scrollRunnable, 100);
	}
	
	/**
	 * Closes any open search so the list isn't left filtered. It then refetches the map, and
	 * restoreSelection refills vendors and moves selectedIndex. The first call creates the adapter
	 * on vendors; later calls hand over the same list and notify the adapter.
	 */
	private void reloadVendors() {		
		if(searchBar != null)			
			searchBar.closeIfOpen();				
		
		categories = repository.getVendorsByCategory();			
		restoreSelection();
		
		if (adapter == null) {
			adapter = new VendorAdapter(getActivity(), 0, vendors);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(vendors);
			adapter.notifyDataSetChanged();
		}		
	}

	public void refresh() {
		reloadVendors();		
		handler.postDelayed(scrollRunnable, 100);
	}
	
	/**
	 * Rebuilds the flat list and adapter in the same way as restoreSelection. It then looks up the
	 * given vendor by id inside its category's list. The object found there is the very instance
	 * added to vendors, so indexOf finds its row. For example, a vendor at row 4 sets
	 * selectedIndex to 4 and schedules the scroll. When the id isn't found, position is -1 and the
	 * selection stays as it was.
	 */
	public void selectVendor(Vendor vendor) {		
		categories = repository.getVendorsByCategory();
		ArrayList categoryList;
		
		this.vendors.clear();
		
		// Flag the first vendor of each non-empty category
		for(Object key: categories.keySet()) {
			if(((ArrayList)categories.get(key)).size() > 0) {
				((Vendor)((ArrayList)categories.get(key)).get(0)).setSectionRow(true);
				this.vendors.addAll((Collection)categories.get(key));
			}
		}
		
		adapter.setItems(this.vendors);
		adapter.notifyDataSetChanged();
		
		categoryList = (ArrayList)categories.get(vendor.getCategory());	
		Vendor uVendor = null;
		
		for(Vendor tVendor: (ArrayList<Vendor>)categoryList) {
			if(tVendor.getId() == vendor.getId()) {
				uVendor = tVendor;
				break;
			}
		}
		
		int position = this.vendors.indexOf(uVendor);
		
		Log.e("Vendors", "positio:" + position);
		
		if(position != -1) {
			this.selectedIndex = position;
			handler.postDelayed(scrollRunnable, 100);
		}
	}
	
	// Rebuilds the vendor list and keeps the previously selected vendor selected
	private void restoreSelection() {		
		Vendor oldVendor = null;
		Vendor newVendor = null;
		
		// The selected vendor is captured before the list is cleared; a selectedIndex of -1 or an
		// empty list skips this, so no selection is carried over.
		if(vendors.size() > 0 && selectedIndex != -1)
			oldVendor = (Vendor)vendors.get(selectedIndex);					

		this.vendors.clear();		
							
		// Groups follow the map's keySet order, and within a group the repository's order is kept.
		for(Object key: categories.keySet()) {
			if(((ArrayList)categories.get(key)).size() > 0) {
				((Vendor)((ArrayList)categories.get(key)).get(0)).setSectionRow(true);
				this.vendors.addAll((Collection)categories.get(key));
			}
		}
		
		ArrayList<Vendor> categoryList = null;
		
		if(oldVendor != null) {			
			String categoryName = oldVendor.getCategory();
			categoryList = (ArrayList)categories.get(categoryName);
			
			Log.e("VendorListFragment", "Category Name:" + oldVendor.getCategory());
			
			if(categoryList != null) {				
				for(Vendor tVendor: categoryList) {
					// Matched by id because the map holds freshly loaded objects, not the ones in
					// the previous list.
					if(tVendor.getId() == oldVendor.getId()) {
						newVendor = tVendor;
						break;
					}
				}
			}
		}
		
		int position = -1;
		
		if(newVendor != null)
			position = vendors.indexOf(newVendor);
		
		// If the old vendor is no longer present, selectedIndex keeps its old value.
		if(position != -1)
			this.selectedIndex = position;		
	}
	
	/**
	 * Looks up the viewer through the fragment manager, so both fragments must be in the same
	 * activity.
	 */
	final void showVendorViewer(int vendorId) {
		VendorsViewerFragment viewer = (VendorsViewerFragment)getFragmentManager().findFragmentById(R.id.vendors_viewer_fragment);
		viewer.showVendor(vendorId);
	}
	
	/**
	 * Returns -1 for an empty adapter or a position outside 0 to count-1; otherwise returns the
	 * vendor id at that row.
	 */
	public int getVendorId(int position) {
		int vendorId = -1;
		
		if(adapter.getCount() != 0 && position >= 0 && position < adapter.getCount()) {
			Vendor vendor = adapter.getVendor(position);
			vendorId = vendor.getId();
		}
		
		return vendorId;
	}
	
	/**
	 * With delete true, counts one row fewer to account for a pending removal. For example, with 3
	 * rows, delete true and selectedIndex 2: itemCount is 2, so selectedIndex drops to 1. With 1
	 * row and delete true, itemCount is 0 and the result is -1.
	 */
	public int clampSelection(boolean delete) {		
		int itemCount = delete ? listView.getCount() - 1 : listView.getCount();		
		
		while(selectedIndex >= itemCount)
			selectedIndex--;
		
		return selectedIndex;		
	}		
	
	/**
	 * Attaches a search bar to the action bar's custom view. Text changes go to
	 * SearchTextListener, which reports through FilterCompleteListener back to this fragment.
	 */
	private void setupSearch() {		
		View rootView = getActivity().getActionBar().getCustomView();
		searchBar = new SearchBar(getActivity(), rootView);		
		searchBar.setHint("Search vendor");
		
		FilterCompleteListener filterListener = new FilterCompleteListener(this);
		
		searchBar.setListener(new SearchTextListener(this, filterListener));
	}
	
	public void clearSearch() {
		if(searchBar != null)			
			searchBar.closeIfOpen();						
	}	
}
