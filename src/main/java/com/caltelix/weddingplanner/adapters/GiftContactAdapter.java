/*
 * Lists GiftsContactBean entries, each with an avatar and a text label. An entry of category
 * "contact" with a positive id gets its avatar from ImageLoader, keyed by the id string and the
 * contact's gender. A "contact" entry whose id is not positive gets a generic guest icon, and any
 * other category gets a mail icon. Labels come from AppUtils.formatGuestNames, except for
 * negative-id contacts, which are described as the first contact's guest. While binding, the
 * adapter records the position of the entry whose id equals selectedContactId.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.imagecache.ImageLoader;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.GiftsContactBean;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class GiftContactAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Starts at -1 and is set only while a row whose id matches selectedContactId is being bound,
     * so it reflects rows drawn so far.
     */
    private int selectedPosition = -1;
    private int selectedContactId = -1;

    public GiftContactAdapter(Context context, int resource, List items, int selectedContactId)
    {
        // The resource is handed to the superclass, but getView always inflates
        // gift_contact_list_item itself.
        super(context, resource, items);
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(context);
        this.selectedContactId = selectedContactId;
    }

    public void setSelectedContactId(int section)
    {
        selectedContactId = section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GiftContactViewHolder holder;
        
        if (convertView == null)
        {
            holder = new GiftContactViewHolder(this);
            
            convertView = inflater.inflate(R.layout.gift_contact_list_item, null);
            holder.labelView = (TextView) convertView.findViewById(R.id.txtGiftContactItem);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.imgGiftContact);

            convertView.setTag(holder);
        }
        else
        {
            holder = (GiftContactViewHolder) convertView.getTag();
        }

        GiftsContactBean contact = (GiftsContactBean) getItem(position);
        if ("contact".equals(contact.getCategory()))
        {
            int id = contact.getId();
            if(id>0) {
            // The avatar view is tagged with the same id string that is passed to the loader.
            holder.avatarView.setTag(String.valueOf(id));
            
            imageLoader.loadImage(String.valueOf(id), getContext(), holder.avatarView, contact.getGender());
            }else{
            	holder.avatarView.setImageResource(R.drawable.guest_icon);	
            }
        }
        else
        {
            holder.avatarView.setImageResource(R.drawable.import_mail);
        }
        String text;
        // Example: a "contact" entry with id -3 and a non-null contacts array is labelled from its
        // first contact as a guest. An entry with id 0 gets the guest icon but a formatGuestNames
        // label.
        if (contact.getContacts() != null && "contact".equals(contact.getCategory()) && contact.getId()<0) {
            text = describeContact(contact.getContacts()[0]);
        } else {
            text = AppUtils.formatGuestNames(true, contact.getContacts(), true);
           
        }
        holder.labelView.setText(text);
        // Only the matching row updates selectedPosition; non-matching rows leave it unchanged.
        if(selectedContactId==contact.getId()){
        selectedPosition=position;
        }
        return convertView;
    }

    /**
     * Builds "last, first's Guest" when a last name exists, e.g. lastName "Lee" and firstName
     * "Ann" give "Lee, Ann's Guest". Otherwise the middle name is prepended to the first name with
     * no separator.
     */
    private String describeContact(Contact2 contact)
    {
        String name = "";
        if (contact.lastName != null && !contact.lastName.equals("")) {
            name += (contact.lastName + ", ");
        } else {
            name += contact.middleName;
        }
        name += contact.firstName;
        name += "'s Guest";
        Log.e(name, name);
        return name;
    }

    /**
     * Clears the image loader's cache.
     */
    public void clearCache()
    {
        imageLoader.clearCache();
    }
}
