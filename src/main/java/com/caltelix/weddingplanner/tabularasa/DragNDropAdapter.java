/*
 * Reorderable list adapter backed by three caller-owned lists: names and ids run parallel by row,
 * while checked is indexed by id minus one. getView inflates layoutIds[0], caches nine child views
 * found through viewIds[0..8] in an ItemHolder, and binds the label, id and check mark. Each bind
 * attaches fresh eye and delete click listeners that forward to the ItemActionListener given to
 * setListener. onRangeChanged moves a row.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.tabularasa.listeners.ItemActionListener;
import com.caltelix.weddingplanner.tabularasa.listeners.MarkerListener;
import com.caltelix.weddingplanner.tabularasa.listeners.RangeChangeListener;

import java.util.ArrayList;

public final class DragNDropAdapter extends BaseAdapter 
    implements RangeChangeListener, MarkerListener
{
  private int[] viewIds;
  private int[] layoutIds;
  private LayoutInflater inflater;
  /**
   * names holds Strings and ids Integers, one per row; checked holds Booleans and needs an entry
   * for every id, since ids are 1-based indexes into it.
   */
  private ArrayList names, ids, checked;
  /**
   * Package-private so the row click listeners can reach it; it must be set before any icon is
   * clicked.
   */
  ItemActionListener listener;
  
  String LOG_TAG = "DragNDropAdapter";
  
  @Override
public Object getItem(int position) {
	return getName(position);
}
public        DragNDropAdapter(Context context, int[] layoutIds, int[] viewIds, 
				                ArrayList names, ArrayList ids, ArrayList checked)
  {
    initialize(context, layoutIds, viewIds, names, ids, checked);
  }
  private void initialize(Context context, int[] layoutIds, int[] viewIds, 
		  ArrayList names, ArrayList ids, ArrayList checked)
  {
    this.inflater       = LayoutInflater.from(context);
    this.viewIds = viewIds;
    this.layoutIds = layoutIds;
    this.names = names;
    this.ids = ids;
    this.checked = checked;
  }
  @Override
  public int getCount()
  {
    return names.size();
  }

public void setListener(ItemActionListener listener){
	this.listener = listener;
}
  public String getName(int position)
  {
    return (String) names.get(position);
  }
  @Override
  public long getItemId(int i)
  {
    return (Integer)ids.get(i);
  }
 
  @Override
  public View getView(int i, View convertView, ViewGroup parent)
  {
	  ItemHolder holder;
	  
	  if (convertView == null) {
		convertView = inflater.inflate(layoutIds[0], null);
		holder = new ItemHolder();
		holder.leftIcon = (ImageView) convertView.findViewById(viewIds[0]);
		holder.visibilityIcon = (ImageView) convertView.findViewById(viewIds[1]);
		holder.checkIcon = (ImageView) convertView.findViewById(viewIds[2]);
		holder.labelText = (TextView) convertView.findViewById(viewIds[3]);
		holder.numberText = (TextView) convertView.findViewById(viewIds[4]);
		holder.deleteIcon = (ImageView) convertView.findViewById(viewIds[5]);
		holder.container = (RelativeLayout) convertView.findViewById(viewIds[6]);
		holder.topView = convertView.findViewById(viewIds[7]);
		holder.bottomView = convertView.findViewById(viewIds[8]);
		convertView.setTag(holder);
	  }else{
		  holder = (ItemHolder) convertView.getTag();
	  }
      holder.labelText.setText(". " + (String) names.get(i));
      holder.numberText.setText((ids.get(i))+"");
      // An id of 3 reads checked[2]; an id of 0, or one past the size of checked, throws.
      if((Boolean)checked.get( ((Integer)ids.get(i))-1 )){
    	  holder.checkIcon.setVisibility(View.VISIBLE);
      }else{
    	  holder.checkIcon.setVisibility(View.INVISIBLE);
      }

      holder.visibilityIcon.setOnClickListener(new VisibilityClickListener(this, convertView, i));

      holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, convertView, i));
      
    return convertView;
  }

  @Override
  public void onRangeChanged(int from, int to)
  {
    String name = (String) names.get(from);
    int id = (Integer) ids.get(from);
    
    // Removal happens first, then insertion at to in the shortened list, so [A, B, C] with from 0
    // and to 2 becomes [B, C, A]; checked is left alone because it is keyed by id.
    names.remove(from);
    names.add(to, name);
    
    ids.remove(from);
    ids.add(to, id);
    Log.d(LOG_TAG, "On Drop: " + from + "  : " + to);
  }


  @Override
  public void notifyDataSetChanged()
  {
	super.notifyDataSetChanged();
    Log.d(LOG_TAG, "notify data set changed...");
	
  }

}
