/*
 * Adapter that numbers each row from 1 and titles it with whatever TabularasaActivity.nameById
 * returns for the row's key, reusing row views through a GroupRowHolder kept in the view tag.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;

import java.util.ArrayList;

/**
 * Numbered rows for one group. Each item is a lookup key into TabularasaActivity.nameById, not
 * display text.
 */
public class GroupListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	
	public GroupListAdapter(Context parent, ArrayList children){
		
		items = children;
		context = parent;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		// Row ids are only positions, so they change whenever the list changes.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflating the layout
		GroupRowHolder row = null;
		if(convertView==null){

			// Inflated against the parent without attaching, so the row gets the list's layout
			// parameters.
			convertView = inflater.inflate(R.layout.tabularasa_list_group_item, parent, false);
			row = new GroupRowHolder();
			row.positionView = (TextView) convertView.findViewById(R.id.position);
			row.titleView = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(row);
		}else{
			row = (GroupRowHolder)convertView.getTag();
		}
		
		// Position 0 shows "1." and position 4 shows "5.".
		row.positionView.setText((position + 1)+".");
		row.titleView.setText((CharSequence) TabularasaActivity.nameById.get(items.get(position)));
		return convertView;
	}

}
