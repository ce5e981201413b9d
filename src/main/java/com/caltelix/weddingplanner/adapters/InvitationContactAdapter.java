/*
 * Renders ContactListBean items in one of two row layouts, chosen by the resource id given at
 * construction. The invitation layout shows avatar, name, the list type's short name and the
 * address. The invited layout shows avatar and name, and marks the first row as primary. Avatars
 * load through an ImageLoader keyed by contact id, and clearCache empties it. A null item gets a
 * blank, transparent row.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.imagecache.ImageLoader;
import com.caltelix.weddingplanner.beans.ContactListBean;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class InvitationContactAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private int layoutResId;

	public InvitationContactAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
		// This id decides both which layout getView inflates and which fields it fills.
		this.layoutResId = textViewResourceId;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InvitationRowHolder holder;
		if (convertView == null) {
			holder = new InvitationRowHolder(this);
			if(layoutResId == R.layout.invitation_contact_list_item){
				convertView = inflater.inflate(R.layout.invitation_contact_list_item, null);
				holder.contactImage = (ImageView) convertView.findViewById(R.id.imgContact);
				holder.nameText = (TextView) convertView.findViewById(R.id.txtContactName);
				holder.abbreviationText = (TextView) convertView.findViewById(R.id.txtA_B);
				holder.areaText = (TextView) convertView.findViewById(R.id.txtArea);
				
			}else if(layoutResId == R.layout.invited_contact_list_item){
				convertView = inflater.inflate(R.layout.invited_contact_list_item, null);
				holder.contactImage = (ImageView) convertView.findViewById(R.id.imgContact);
				holder.nameText = (TextView) convertView.findViewById(R.id.txtContactName);
			}			

			convertView.setTag(holder);
		} else {
			holder = (InvitationRowHolder) convertView.getTag();
		}

		ContactListBean item = (ContactListBean) getItem(position);
		
		// A null item clears the image, name and background so that a recycled row shows no stale
		// contact.
		if(item == null){
			
			holder.contactImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT)); 
			holder.contactImage.setBackgroundColor(Color.TRANSPARENT); 
			holder.nameText.setText("");
			convertView.setBackgroundColor(Color.TRANSPARENT);
			return convertView;
		}
		
		// contact avatar
		holder.contactImage.setTag(String.valueOf(item.contactId));
		imageLoader.loadImage(String.valueOf(item.contactId), getContext(), holder.contactImage, item.gender);

		// contact name
		holder.nameText.setText(buildDisplayName(item, position));
		
		if(layoutResId == R.layout.invitation_contact_list_item){
			holder.abbreviationText.setText(item.listType.getShortName());
			holder.areaText.setText(item.address);
		}
				
		// The background is set on every bind, which also resets the transparent background left
		// by a null item.
		if(layoutResId == R.layout.invitation_contact_list_item){ 
			convertView.setBackgroundResource(R.drawable.list_item_selector_transparent);
		}else{
			convertView.setBackgroundResource(R.drawable.invited_contact_list_item_selector);
		}

		return convertView;
	}
	
	/**
	 * Starts from AppUtils.joinNameWords over item.names; in the invited layout, position 0 adds "
	 * (Primary)", giving for example "Ann Lee (Primary)".
	 */
	private String buildDisplayName(ContactListBean item, int position){
		String displayName = AppUtils.joinNameWords(item.names);
		
		if(layoutResId == R.layout.invited_contact_list_item){
			if(position == 0)
				displayName += " (Primary)";
		}
		
		return displayName;
	}

	public void clearCache() {
		imageLoader.clearCache();
	}
}
