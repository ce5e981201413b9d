/*
 * Binds Attendee items into list rows, reusing each recycled row through an AttendeeViewHolder
 * stored as the view's tag. The mode given at construction picks how the id box is filled. Mode 0
 * shows Groom or Bride for a couple member and the list id for everyone else. Any other mode hides
 * the area text and leaves the id blank when the list id is 0. Avatars come from an ImageLoader
 * keyed by contact id, except for guests, who get a fixed icon; clearCache empties that loader's
 * cache.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.imagecache.ImageLoader;
import com.caltelix.weddingplanner.attendees.Attendee;

import java.util.List;

public class AttendeeListAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private int mode;

	public AttendeeListAdapter(Context context, int textViewResourceId, List objects, int mode) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AttendeeViewHolder holder;
		// The view lookups run only when a row is first inflated, and recycled rows reuse the
		// holder from the tag, so any new view field must be found here and stored in the holder.
		if (convertView == null) {
			holder = new AttendeeViewHolder();
			convertView = inflater.inflate(R.layout.hotel_attendees_list_item, null);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.img_atnds_item);
			holder.idText = (TextView) convertView.findViewById(R.id.txt_atnds_id);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_atnds_name);
			holder.idLabelText = (TextView) convertView.findViewById(R.id.txtIdLable);
			holder.areaText = (TextView) convertView.findViewById(R.id.txtArea);
			
			convertView.setTag(holder);
		} else {
			holder = (AttendeeViewHolder) convertView.getTag();
		}

		Attendee item = (Attendee) getItem(position);
		
		// mode 0 shows the couple's role or the list id;
		// otherwise a list id of 0 means there is no contact and the id box is left blank
		if(this.mode == 0){
			
			if(item.isCouple()){
				holder.idLabelText.setVisibility(View.GONE);
				holder.idText.setTextColor(Color.MAGENTA);
				// Any gender other than exactly "Male", including "male", shows "Bride"; gender
				// must be non-null because equals is called on it.
				if(item.getContact().gender.equals("Male")){
					holder.idText.setText("Groom");
				}else{
					holder.idText.setText("Bride");
				}
				
			}else{
				// Visibility and colour are set on both branches because a recycled row may still
				// carry the couple styling from an earlier item.
				holder.idLabelText.setVisibility(View.VISIBLE);
				holder.idText.setTextColor(Color.parseColor("#525457"));
				holder.idText.setText(String.valueOf(item.getListId()));
			}
			
		}else{
			
			// In this mode the area text is hidden, but its text is still set further down.
			holder.areaText.setVisibility(View.GONE);
			String id = "";
			if (item.getListId() == 0){
				id = "";
			}else {
				id = String.valueOf(item.getListId());
			}
			holder.idText.setText(id);
			
		}
		
		// contact area
		String area = "Out of Town";
		if(item.isLocal()){
			area = "Local";
		}
		holder.areaText.setText(area);

		// contact avatar
		holder.avatarImage.setTag(String.valueOf(item.getContactId()));
		// The avatar tag holds the same contact id string that is passed to loadImage; guests skip
		// the loader and always get the guest icon.
		if (item.getContact().isGuest) {
			holder.avatarImage.setImageResource(R.drawable.guest_icon);
		} else {
			imageLoader.loadImage(String.valueOf(item.getContactId()), getContext(), holder.avatarImage, item.getContact().gender);
		}

		// contact name
		holder.nameText.setText(item.getContact().getDisplayName());

		return convertView;
	}

	public void clearCache() {
		imageLoader.clearCache();
	}
}
