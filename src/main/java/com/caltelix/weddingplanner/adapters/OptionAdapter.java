/*
 * Renders option items as rows with a name and a left-side icon. Rows that are section headers
 * also show a header label above the name. Row views are cached in an OptionViewHolder stored as
 * the row tag.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.options.OptionItem;
import com.caltelix.weddingplanner.options.OptionType;

import java.util.List;

public class OptionAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	
	public OptionAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		OptionViewHolder holder = null;
		
		if (convertView == null) {
			holder = new OptionViewHolder(this);
			row = inflater.inflate(R.layout.option_item, null);
			holder.sectionView = (TextView)row.findViewById(R.id.txtSection);
			holder.itemNameView = (TextView)row.findViewById(R.id.txtItemName);
			holder.sectionView.setOnClickListener(null);
			holder.sectionView.setOnLongClickListener(null);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (OptionViewHolder)row.getTag();
		}
		
		OptionItem item = (OptionItem)getItem(position);
		// A header item of type MEAL is labelled "Custom Lists", and a header of any other type is
		// labelled "Settings".
		if (item.isSectionHeader()) {
			String msg = "Custom Lists";
			if (item.getType() != OptionType.MEAL) {
				msg = "Settings";
			}
			holder.sectionView.setText(msg);
			holder.sectionView.setVisibility(View.VISIBLE);
		} else {
			// Hidden with GONE so that a recycled header row does not keep its label or space on a
			// plain item.
			holder.sectionView.setVisibility(View.GONE);
		}
		
		holder.itemNameView.setText(item.getTitle());
		// The icon goes on the left of the name, and the zeros leave the other sides without a
		// drawable.
		holder.itemNameView.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
		
		return row;
	}
}
