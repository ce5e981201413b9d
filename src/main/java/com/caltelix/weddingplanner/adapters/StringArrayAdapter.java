/*
 * ArrayAdapter over a String array whose rows come from the superclass. The superclass inflates or
 * recycles the resource layout, then getView writes the array entry at that position into the
 * android.R.id.text1 view.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StringArrayAdapter extends ArrayAdapter
{
    private String[] items;

    public StringArrayAdapter(Context context, int resource, String[] items)
    {
        super(context, resource, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        // With no field id given, ArrayAdapter requires the layout root to be a TextView. The
        // lookup finds it only if that TextView's id is text1.
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(items[position]);
        return view;
    }

}
