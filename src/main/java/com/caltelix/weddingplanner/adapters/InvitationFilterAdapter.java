/*
 * Backs a list of invitation statistics in which position 0 shows per-category invitation counts
 * with percentages and also works as a tappable filter panel. Later positions show contact
 * breakdowns with percentages. Every row reads an InvitationStats item from the adapter's list.
 * Taps on filter views go through one shared FilterClickListener, which writes the chosen filter
 * into selectedFilter and forwards it to the FilterSelectionListener. The next time the panel is
 * built, that filter's view gets the selected background.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.InvitationStats;
import com.caltelix.weddingplanner.invitations.InvitationFilter;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class InvitationFilterAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-private so FilterClickListener can notify it after updating the selection.
	 */
	FilterSelectionListener listener;
	/**
	 * One instance serves every filter view and tells them apart by view tag.
	 */
	private View.OnClickListener filterClickListener = new FilterClickListener(this);
	/**
	 * The filter whose view is drawn with the selected background; set by the constructor and
	 * afterwards only through setSelectedFilter.
	 */
	InvitationFilter selectedFilter;
	
	public InvitationFilterAdapter(Context context, int resource, List objects, FilterSelectionListener listener, InvitationFilter selectedFilter) {
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.selectedFilter = selectedFilter;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two layouts are used: the filter panel and the info panel.
		return 2;
	}
	
	public void setSelectedFilter(InvitationFilter selectedFilter) {
		this.selectedFilter = selectedFilter;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// convertView is never reused, because each call inflates a fresh layout, so an earlier
		// highlight cannot linger. Position 0 gets the filter panel and any other position gets
		// the info panel. For example, with two InvitationStats items the panel is built from item
		// 0 and the info from item 1.
		if (position == 0) {
			view = createFilterView(position);
		} else {
			view = createInfoView(position);
		}
		return view;
	}
	
	private View createFilterView(int position) {
		View view = inflater.inflate(R.layout.invitation_filter, null);
		
		TextView invAll = (TextView)view.findViewById(R.id.inFilter_allinvitation_value);
		
		TextView invSent = (TextView)view.findViewById(R.id.inFilter_sent_value);
		TextView invSentPers = (TextView)view.findViewById(R.id.inFilter_sent_pers);
		TextView invUnsent = (TextView)view.findViewById(R.id.inFilter_unsent_value);
		TextView invUnsentPers = (TextView)view.findViewById(R.id.inFilter_unsent_pers);
		
		TextView invBride = (TextView)view.findViewById(R.id.inFilter_bride_value);
		TextView invBridePers = (TextView)view.findViewById(R.id.inFilter_bride_pers);
		TextView invGroom = (TextView)view.findViewById(R.id.inFilter_groom_value);
		TextView invGroomPers = (TextView)view.findViewById(R.id.inFilter_groom_pers);
		TextView invBoth = (TextView)view.findViewById(R.id.inFilter_both_value);
		TextView invBothPers = (TextView)view.findViewById(R.id.inFilter_both_pers);
		TextView invNoAddress = (TextView)view.findViewById(R.id.inFilter_noaddress_value);
		TextView invNoAddressPers = (TextView)view.findViewById(R.id.inFilter_noaddress_pers);
		
		// Always reads item 0, the item the panel position refers to.
		InvitationStats stats = (InvitationStats)getItem(0);
		
		// Each category is shown as a count and as its percentage of totalInvitations, as computed
		// by AppUtils.calculatePercentage.
		int invSentPer = AppUtils.calculatePercentage(stats.sentInvitations, stats.totalInvitations);
		int invUnsentPer = AppUtils.calculatePercentage(stats.unsentInvitations, stats.totalInvitations);
		
		int invBridePer = AppUtils.calculatePercentage(stats.brideInvitations, stats.totalInvitations);
		int invGroomPer = AppUtils.calculatePercentage(stats.groomInvitations, stats.totalInvitations);
		int invBothPer = AppUtils.calculatePercentage(stats.bothInvitations, stats.totalInvitations);
		int invNoAddressPer = AppUtils.calculatePercentage(stats.noAddressInvitations, stats.totalInvitations);
		
		invAll.setText(AppUtils.intToString(stats.totalInvitations));
		invSent.setText(AppUtils.intToString(stats.sentInvitations));
		invSentPers.setText(AppUtils.intToString(invSentPer) + "%");
		invUnsent.setText(AppUtils.intToString(stats.unsentInvitations));
		invUnsentPers.setText(AppUtils.intToString(invUnsentPer) + "%");
		invBride.setText(AppUtils.intToString(stats.brideInvitations));
		invBridePers.setText(AppUtils.intToString(invBridePer) + "%");
		invGroom.setText(AppUtils.intToString(stats.groomInvitations));
		invGroomPers.setText(AppUtils.intToString(invGroomPer) + "%");
		invBoth.setText(AppUtils.intToString(stats.bothInvitations));
		invBothPers.setText(AppUtils.intToString(invBothPer) + "%");
		invNoAddress.setText(AppUtils.intToString(stats.noAddressInvitations));
		invNoAddressPers.setText(AppUtils.intToString(invNoAddressPer) + "%");
		
		//setup click listener
		InvitationFilter[] filters = InvitationFilter.values();
		// Every InvitationFilter value needs a view in invitation_filter tagged with its label,
		// since the findViewWithTag result is used directly. These same tags are what
		// FilterClickListener compares to pick a filter.
		for (InvitationFilter tmp : filters) {
			View vw = view.findViewWithTag(tmp.getLabel());
			vw.setOnClickListener(filterClickListener);
			// Only the selected filter's view gets filter_selected_bg; the others keep the
			// layout's own background.
			if (tmp == selectedFilter) {
				vw.setBackgroundResource(R.drawable.filter_selected_bg);
			}
		}
		return view;
	}
	
	private View createInfoView(int position) {
		View view = inflater.inflate(R.layout.invitation_infonew, null);
		
		TextView invInvitedContacts = (TextView)view.findViewById(R.id.inFilter_invitedContacts_value);
		
		TextView txtBride = (TextView)view.findViewById(R.id.inFilter_bride_value);
		TextView txtGroom = (TextView)view.findViewById(R.id.inFilter_groom_value);
		TextView txtBoth = (TextView)view.findViewById(R.id.inFilter_both_value);
		TextView txtAlist = (TextView)view.findViewById(R.id.inFilter_alist_value);
		TextView txtBlist = (TextView)view.findViewById(R.id.inFilter_blist_value);
		TextView txtLocal = (TextView)view.findViewById(R.id.inFilter_local_value);
		TextView txtOutOfTouch = (TextView)view.findViewById(R.id.inFilter_outoftouwner_value);
		
		TextView txtBridePer = (TextView)view.findViewById(R.id.inFilter_bride_pers);
		TextView txtGroomPer = (TextView)view.findViewById(R.id.inFilter_groom_pers);
		TextView txtBothPer = (TextView)view.findViewById(R.id.inFilter_both_pers);
		TextView txtAlistPer = (TextView)view.findViewById(R.id.inFilter_alist_pers);
		TextView txtBlistPer = (TextView)view.findViewById(R.id.inFilter_blist_pers);
		TextView txtLocalPer = (TextView)view.findViewById(R.id.inFilter_local_pers);
		TextView txtOutOfTouchPer = (TextView)view.findViewById(R.id.inFilter_outoftouwner_pers);
		
		// Contact counts come from the item at this row's position, not from item 0.
		InvitationStats stats = (InvitationStats)getItem(position);
		
		invInvitedContacts.setText(AppUtils.intToString(stats.invitedContacts));
		txtBride.setText(AppUtils.intToString(stats.brideContacts));
		txtGroom.setText(AppUtils.intToString(stats.groomContacts));
		txtBoth.setText(AppUtils.intToString(stats.bothContacts));
		txtAlist.setText(AppUtils.intToString(stats.aListContacts));
		txtBlist.setText(AppUtils.intToString(stats.bListContacts));
		txtLocal.setText(AppUtils.intToString(stats.localContacts));
		txtOutOfTouch.setText(AppUtils.intToString(stats.outOfTownContacts));
		
		// Contact percentages are relative to invitedContacts, whereas the panel divides by
		// totalInvitations.
		int bridePer = AppUtils.calculatePercentage(stats.brideContacts, stats.invitedContacts);
		int groomPer = AppUtils.calculatePercentage(stats.groomContacts, stats.invitedContacts);
		int bothPer = AppUtils.calculatePercentage(stats.bothContacts, stats.invitedContacts);
		int alistPer = AppUtils.calculatePercentage(stats.aListContacts, stats.invitedContacts);
		int blistPer = AppUtils.calculatePercentage(stats.bListContacts, stats.invitedContacts);
		int localPer = AppUtils.calculatePercentage(stats.localContacts, stats.invitedContacts);
		int outOfTouchPer = AppUtils.calculatePercentage(stats.outOfTownContacts, stats.invitedContacts);
		
		txtBridePer.setText(AppUtils.intToString(bridePer) + "%");
		txtGroomPer.setText(AppUtils.intToString(groomPer) + "%");
		txtBothPer.setText(AppUtils.intToString(bothPer) + "%");
		txtAlistPer.setText(AppUtils.intToString(alistPer) + "%");
		txtBlistPer.setText(AppUtils.intToString(blistPer) + "%");
		txtLocalPer.setText(AppUtils.intToString(localPer) + "%");
		txtOutOfTouchPer.setText(AppUtils.intToString(outOfTouchPer) + "%");
		
		return view;
	}
}
