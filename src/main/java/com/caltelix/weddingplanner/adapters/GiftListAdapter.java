/*
 * Lists GiftBean rows, each with an optional event section header, a received status with icon and
 * date, guest names, gift name, address, and a thank-you checkbox. It keeps allGifts and
 * visibleGifts, which start as the same list. getCount, getItem and getView read visibleGifts
 * rather than ArrayAdapter storage. getFilter hands out a lazily created ItemFilter. Checkbox
 * toggles go to ThankYouCheckListener, which finds the gift by the position in the checkbox tag,
 * updates it through giftManager and then calls listener.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.GiftBean;
import com.caltelix.weddingplanner.gifts.GiftRepository;
import com.caltelix.weddingplanner.gifts.ThankYouListener;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.ArrayList;

public class GiftListAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    private ItemFilter filter;
    ArrayList<GiftBean> allGifts;
    ArrayList visibleGifts;
    GiftRepository giftManager;
	ThankYouListener listener;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public GiftListAdapter(Context context, int resource, ArrayList listGifts, ThankYouListener changeListener)
    {
        // No items go to the superclass, so the overridden getCount and getItem supply all rows.
        super(context, resource);
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.giftManager = new GiftRepository();
        this.listener=changeListener;
        this.checkedListener = new ThankYouCheckListener(this);
        this.allGifts = listGifts;
        this.visibleGifts = this.allGifts;
    }

    /**
     * Resets both lists to the new one, which drops any active filter; it does not call
     * notifyDataSetChanged itself.
     */
    public void setGifts(ArrayList listGifts)
    {
        this.allGifts = listGifts;
        this.visibleGifts = this.allGifts;
    }

    @Override
    public Object getItem(int position)
    {       
        return getGiftAt(position);
    }

    @Override
    public int getCount()
    {
        return visibleGifts.size();
    }

    public GiftBean getGiftAt(int position)
    {
        return ((GiftBean) visibleGifts.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are plain positions and shift when the visible list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewHolder holder;
        if (convertView == null)
        {
            holder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.gifts_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.txtGiftSection);
            holder.idText = (TextView) convertView.findViewById(R.id.txtGiftReceived);
            holder.labelText = (TextView) convertView.findViewById(R.id.giftsItemName);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.giftsItemAddress);
            holder.areaText = (TextView) convertView.findViewById(R.id.giftsItemGift);
            holder.detailText = (TextView) convertView.findViewById(R.id.giftsItemReceivedDate);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.chkMarkAsThankUsent);
            holder.statusText = (TextView) convertView.findViewById(R.id.txtGiftThankYouSent);
            
            holder.nameText.setOnClickListener(null);
        	holder.nameText.setOnLongClickListener(null);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) convertView.getTag();
        }

        GiftBean item = getGiftAt(position);
        // The listener is removed before setChecked so that binding a recycled row does not fire
        // ThankYouCheckListener and flip a gift's stored state. It is reattached afterwards for
        // real user taps.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The tag must hold the current position, because the shared listener resolves the gift
        // through getGiftAt(tag).
        holder.checkBox.setTag(Integer.valueOf(position));
        holder.checkBox.setChecked(item.isThankYouSent());
        holder.checkBox.setOnCheckedChangeListener(this.checkedListener);
        int iconRes = 0;
        // Only section rows show the event name header; other rows set it to GONE so a recycled
        // header disappears.
        if (item.isSection())
        {
            holder.nameText.setText(item.getEventName());
            holder.nameText.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.nameText.setVisibility(View.GONE);
        }

        // A received date of 0 means the gift has not been received, shown with its own icon,
        // label and dashes for the date.
        if (item.getReceivedDate() == 0)
        {
            iconRes = R.drawable.gift_not_received;
            holder.idText.setText(getContext().getString(R.string.not_received));
            holder.detailText.setText("---");
        }
        else
        {
            iconRes = R.drawable.gift_received;
            holder.idText.setText(getContext().getString(R.string.received));
            holder.detailText.setText(DateUtils.formatMillis(item.getReceivedDate(),(String) "dd-MMM-yyyy"));
        }

        // The status icon is drawn above the status text.
        holder.idText.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        holder.labelText.setText(AppUtils.formatGuestNames(false, item.getContacts(), true));
        holder.areaText.setText(item.getGiftName());
        // A null or empty address shows as dashes.
        holder.subtitleText.setText((item.getAddress() == null || item.getAddress().equals("")) ? "---" : item.getAddress());
        // The yes/no text and the checkbox both come from isThankYouSent, so they agree after each
        // bind.
        holder.statusText.setText(getContext().getString(item.isThankYouSent() ? R.string.yes : R.string.no));
        return convertView;
    }

    @Override
    public Filter getFilter()
    {
        if (filter == null)
            filter = new ItemFilter(this);
        return filter;
    }
}
