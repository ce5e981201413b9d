/*
 * Binds invitation beans into list rows showing sent status, RSVP id, member count, guest names,
 * list type, and inner and outer words. Rows are recycled through InvitationViewHolder. The sent
 * checkbox on every row shares one InvitationCheckedListener, which works through the repository
 * and callback fields. Filtering replaces visibleItems with matches from InvitationsFilter while
 * allItems keeps the full list, and all position-based methods read visibleItems.
 */
package com.caltelix.weddingplanner.adapters;

import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.beans.InvitationsBean;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;
import com.caltelix.weddingplanner.invitations.ToggleCallback;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.ArrayList;

public class InvitationsAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	InvitationDataProcessor repository;
	/**
	 * allItems is the full list that InvitationsFilter searches, and visibleItems is the subset
	 * currently shown. The two are the same list until a filter publishes results.
	 */
	ArrayList allItems;
	ArrayList visibleItems;
	ToggleCallback callback;
	private InvitationsFilter filter;
	
	private CompoundButton.OnCheckedChangeListener checkedListener = new InvitationCheckedListener(this);
	
	public InvitationsAdapter(Context context, int resource, ArrayList items, FragmentManager fragMgr, ToggleCallback callback) {
		// No items are handed to the base ArrayAdapter; getCount, getItem and getView read
		// visibleItems instead.
		super(context, resource);
		this.inflater = LayoutInflater.from(context);
		repository = new InvitationDataProcessor();
		this.callback = callback;
		this.allItems = items;
		this.visibleItems = allItems;
	}
	
	public int getCount() {
		return visibleItems.size();
	}
	
	public Object getItem(int position) {
		return getInvitation(position);
	}
	
	public InvitationsBean getInvitation(int position) {
		return (InvitationsBean)visibleItems.get(position);
	}

	/**
	 * Points visibleItems at the new full list, dropping any filter result until the filter runs
	 * again.
	 */
	public void setAllItems(ArrayList items) {
		this.allItems = items;
		this.visibleItems = allItems;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		InvitationViewHolder holder = null;
		View row = null;
		
		// A new row looks up its child views once into a holder stored as the row tag, and a
		// recycled row reuses that holder.
		if (convertView == null) {
			row = inflater.inflate(R.layout.invitations_list_item, null);
			
			holder = new InvitationViewHolder();
			holder.statusIcon = (ImageView)row.findViewById(R.id.imgMsgBox);
			holder.contactNamesView = (TextView)row.findViewById(R.id.txtContactNames);
			holder.rsvpView = (TextView)row.findViewById(R.id.txtRSVP_id);
			holder.totalMembersView = (TextView)row.findViewById(R.id.txtTotalMembers);
			holder.listTypeView = (TextView)row.findViewById(R.id.txtListType);
			holder.innerWordsView = (TextView)row.findViewById(R.id.txtInnerWords);
			holder.outerWordsView = (TextView)row.findViewById(R.id.txtOuterWords);
			holder.sentCheckBox = (CheckBox)row.findViewById(R.id.chkMarkSent);
			row.setTag(holder);
			
		} else {
			holder = (InvitationViewHolder)convertView.getTag();
			row = convertView;
		}
		
		//get invitations bean
		
		InvitationsBean invBean = getInvitation(position);

		
		//set checked status of mark sent check box
		holder.sentCheckBox.setOnCheckedChangeListener(null);
		// The listener was cleared just above so that the setChecked calls below don't fire
		// InvitationCheckedListener on a recycled row. The position tag tells the listener which
		// visible item to change.
		holder.sentCheckBox.setTag(position);
		
		if (invBean.isInvitationSent) {
			holder.statusIcon.setImageResource(R.drawable.mail_sent_invitation);
			holder.sentCheckBox.setChecked(true);
		} else {
			holder.statusIcon.setImageResource(R.drawable.mail_not_sent);
			holder.sentCheckBox.setChecked(false);
		}
		// Reattached only after the box matches the bean, so any later change comes from the user.
		holder.sentCheckBox.setOnCheckedChangeListener(checkedListener);
		
		//set rsvp id
		holder.rsvpView.setText(String.valueOf(invBean.rsvpId));
		
		//set total members
		holder.totalMembersView.setText(String.valueOf(invBean.totalMembers));
		
		//set contacts
		String contactsStr = formatContacts(invBean.contacts);
		holder.contactNamesView.setText(contactsStr);
		
		//set list type
		if (invBean.listType != null) {
			holder.listTypeView.setText(invBean.listType.getLabel());
		} else {
			// Cleared explicitly so a recycled row doesn't keep another invitation's list type.
			holder.listTypeView.setText("");
		}
		
		//set inner words
		holder.innerWordsView.setText(invBean.innerWords);

		//set outer words
		String strOuter = invBean.outerWords;
		String outerWordsToSet = strOuter;
		// With an address, outer words "A and B" and address "Park Road" become "A and B, Park
		// Road". With a null or empty address they become "A and B (Primary address needed.)".
		if (invBean.outerAddress != null && !invBean.outerAddress.equals("")) {
			strOuter += ", " + invBean.outerAddress;
			outerWordsToSet = strOuter;
		} else {
			strOuter += " (Primary address needed.)";
			outerWordsToSet = strOuter;
		}
		holder.outerWordsView.setText(outerWordsToSet);
		
		return row;
	}
	
	private String formatContacts(Contact2[] cons) {
		return AppUtils.formatGuestNames(false, cons, false);
	}
	
	@Override
	public Filter getFilter() {
		// Created on first request and reused afterwards.
		if (filter == null) {
			filter = new InvitationsFilter(this);
		}
		return filter;
	}
}
