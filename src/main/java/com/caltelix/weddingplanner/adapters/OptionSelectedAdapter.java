/*
 * Renders selected option items as rows whose content depends on the adapter's option type. MEAL
 * rows show the name plus a formatted price, and rows of every other type show only the name. Row
 * views are cached in an OptionSelectedViewHolder stored as the row tag.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.options.ItemBean;
import com.caltelix.weddingplanner.options.OptionType;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class OptionSelectedAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	/**
	 * Set only in the constructor, so every row of one adapter takes the same branch below.
	 */
	private OptionType optionType;
	
	public OptionSelectedAdapter(Context context, int resource, List objects, OptionType optionType) {
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
		this.optionType = optionType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		OptionSelectedViewHolder holder = null;
		if (vi == null) {
			holder = new OptionSelectedViewHolder(this);
			vi = inflater.inflate(R.layout.option_selected_listitem, null);
			holder.item1View = (TextView)vi.findViewById(R.id.txtItem1);
			holder.item2View = (TextView)vi.findViewById(R.id.txtItem2);
			vi.setTag(holder);
		} else {
			holder = (OptionSelectedViewHolder)vi.getTag();
		}
		
		ItemBean item = (ItemBean)getItem(position);
		if (optionType != OptionType.MEAL) {
			holder.item1View.setText(item.getName());
			// Because optionType never changes, a recycled row that hid item2View is never reused
			// for a price row.
			holder.item2View.setVisibility(View.GONE);
		} else {
			holder.item1View.setText(item.getName());
			// The price is prefixed with "Price: " and formatted by AppUtils.formatCurrency.
			holder.item2View.setText("Price: " + AppUtils.formatCurrency(item.getPrice()));
		}
		
		return vi;
	}
}
