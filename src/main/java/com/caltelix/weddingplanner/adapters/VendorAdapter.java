/*
 * Lists vendors, each row showing an optional section header, the category name and the address.
 * allItems holds every vendor and visibleItems the ones shown, which VendorFilter replaces after a
 * search; getCount, getItem and getView all read visibleItems.
 */
package com.caltelix.weddingplanner.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Vendor;

import java.util.ArrayList;

public class VendorAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private VendorFilter filter;
	
	ArrayList allItems;
	ArrayList visibleItems;
	
	public VendorAdapter(Context context, int textViewResourceId, ArrayList items) {
		// No list goes to the base class; the overrides below read visibleItems instead.
		super(context, textViewResourceId);
		
		this.inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		this.allItems = items;
		this.visibleItems = allItems;
	}
	
	/**
	 * Shows the new list in full, dropping any earlier filter result.
	 */
	public void setItems(ArrayList items) {
		this.allItems = items;
		this.visibleItems = allItems;
	}
		
	@Override
	public int getCount() {
		return visibleItems.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getVendor(position);
	}
	
	public Vendor getVendor(int position) {
		return (Vendor)visibleItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		VendorHolder holder;
		
		if (convertView == null) {
			holder = new VendorHolder();
			convertView = inflater.inflate(R.layout.vendors_list_item, null);
			
			holder.sectionView = (TextView)convertView.findViewById(R.id.txtVendorSection);
			holder.categoryView = (TextView)convertView.findViewById(R.id.txtVendorCategory);
			holder.addressView = (TextView)convertView.findViewById(R.id.txtVendorAddress);
			
			convertView.setTag(holder);
        } 
		else {
        	holder = (VendorHolder)convertView.getTag();
        }
		
		Vendor vendor = getVendor(position);
		
		// Only a vendor flagged as a section row shows the header, and the header is hidden
		// otherwise because rows are reused.
		if (vendor.isSectionRow()) {
			holder.sectionView.setText(vendor.getSectionName());
			holder.sectionView.setVisibility(View.VISIBLE);
		}
		else {
			holder.sectionView.setVisibility(View.GONE);
		}
				
		holder.categoryView.setText(vendor.getCategoryName());
		holder.addressView.setText(vendor.getAddress());
		
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created once and reused for every search.
		if (filter == null) {
			filter = new VendorFilter(this);
		}
		
		return filter;
	}
}
