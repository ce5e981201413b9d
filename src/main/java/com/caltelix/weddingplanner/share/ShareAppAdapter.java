/*
 * Grid adapter that shows each item's app icon, loaded from its ResolveInfo through the
 * PackageManager, in a share_item_view cell. getView reuses a recycled cell by reading the
 * ShareItemHolder stored in its tag and inflates a new cell only when none is passed in. Items
 * must be ResolveInfo objects, as getView casts each one.
 */
package com.caltelix.weddingplanner.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.caltelix.weddingplanner.R;

import java.util.List;

public class ShareAppAdapter extends ArrayAdapter{
	
	private LayoutInflater inflater;
	private PackageManager packageManager;
	
	public ShareAppAdapter(Context ctx, int textViewResourceId,
			List objects) {
		// The resource id is passed on, but the overridden getView inflates its own layout and
		// does not use it.
		super(ctx, textViewResourceId, objects);
		inflater = LayoutInflater.from(ctx);
		packageManager = ctx.getPackageManager();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ShareItemHolder holder;
		
		if (convertView == null) {
			holder = new ShareItemHolder();
			
			// Inflated with no parent, so the cell root's own layout attributes are not applied;
			// the holder tag lets reused cells skip findViewById.
			convertView = inflater.inflate(R.layout.share_item_view, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
			
			convertView.setTag(holder);
		} else {
			holder = (ShareItemHolder) convertView.getTag();
		}
		
		ResolveInfo appInfo = (ResolveInfo) getItem(position);
		holder.icon.setImageDrawable(appInfo.loadIcon(packageManager));
		
		return convertView;
	}
}
