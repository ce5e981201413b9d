/*
 * Shows the contact filter panel: each ContactStats item becomes one row holding the total contact
 * count plus a count and a percentage of the total for each category. Every cell tagged with a
 * ContactFilter label gets the same shared click listener, and the cell for selectedFilter gets
 * the selected background. A click goes through FilterClickListener3, which records the new
 * selection on this adapter and then calls the FilterSelectionListener3 given to the constructor.
 * setSelectedFilter only stores the value; bindRow reads it, so the highlight moves the next time
 * rows are rebuilt.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.ContactStats;
import com.caltelix.weddingplanner.contacts.filter.ContactFilter;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

/**
 * Adapter for a list that displays the contact filter options. The options
 * are displayed with their corresponding stats.
 */
public class ContactFilterAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-private so FilterClickListener3 can call it after it maps a clicked cell to a
	 * filter.
	 */
	FilterSelectionListener3 listener;
	/**
	 * Package-private so FilterClickListener3 can write it on click; bindRow reads it to choose
	 * the highlighted cell.
	 */
	ContactFilter selectedFilter;
	/**
	 * One instance serves every filter cell; it tells cells apart by view tag, not by instance.
	 */
	private View.OnClickListener clickListener = new FilterClickListener3(this);

	public ContactFilterAdapter(Context context, int textViewResourceId,
			List objects, FilterSelectionListener3 filterSelectionListener,
			ContactFilter filter) {

		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
		this.listener = filterSelectionListener;
		this.selectedFilter = filter;

	}

	/**
	 * Only stores the filter; no redraw is requested here, so the highlight changes on the next
	 * getView.
	 */
	public void setSelectedFilter(ContactFilter filter) {
		this.selectedFilter = filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Builds a fresh row for each call from the ContactStats at this position.
		return bindRow((ContactStats) getItem(position));
	}

	/**
	 * Inflates the row layout, fills each category's count and percentage view, then wires and
	 * highlights the filter cells.
	 */
	private View bindRow(ContactStats stat) {
		int bridePers, groomPers, bothPers, aListPers, bListPers, invitedPers, notInvitedPers, adultPers, childPers, malePer, femalePer, localPers, outOfTownPers, noAddressPers;
		// A new row per call means no background is left over from an earlier selection, so only
		// the selected cell needs setting below.
		View row = inflater.inflate(R.layout.contact_filter, null);

		TextView allContactValue = (TextView) row
				.findViewById(R.id.contact_filter_allcontacts_value);
		TextView brideValue = (TextView) row
				.findViewById(R.id.contact_filter_bride_value);
		TextView bridePersView = (TextView) row
				.findViewById(R.id.contact_filter_bride_pers);
		TextView groomValue = (TextView) row
				.findViewById(R.id.contact_filter_groom_value);
		TextView groomPersView = (TextView) row
				.findViewById(R.id.contact_filter_groom_pers);
		TextView bothValue = (TextView) row
				.findViewById(R.id.contact_filter_both_value);
		TextView bothPersView = (TextView) row
				.findViewById(R.id.contact_filter_both_pers);
		TextView aListValue = (TextView) row
				.findViewById(R.id.contact_filter_alist_value);
		TextView aListPersView = (TextView) row
				.findViewById(R.id.contact_filter_alist_pers);
		TextView bListValue = (TextView) row
				.findViewById(R.id.contact_filter_blist_value);
		TextView bListPersView = (TextView) row
				.findViewById(R.id.contact_filter_blist_pers);
		TextView invitedValue = (TextView) row
				.findViewById(R.id.contact_filter_invited_value);
		TextView invitedPersView = (TextView) row
				.findViewById(R.id.contact_filter_invited_pers);
		TextView notInvitedValue = (TextView) row
				.findViewById(R.id.contact_filter_notinvited_value);
		TextView notInvitedPersView = (TextView) row
				.findViewById(R.id.contact_filter_notinvited_pers);
		TextView adultValue = (TextView) row
				.findViewById(R.id.contact_filter_adult_value);
		TextView adultPersView = (TextView) row
				.findViewById(R.id.contact_filter_adult_pers);
		TextView childValue = (TextView) row
				.findViewById(R.id.contact_filter_child_value);
		TextView childPersView = (TextView) row
				.findViewById(R.id.contact_filter_child_pers);
		TextView maleValue = (TextView) row
				.findViewById(R.id.contact_filter_male_value);
		TextView malePersView = (TextView) row
				.findViewById(R.id.contact_filter_male_pers);
		TextView femaleValue = (TextView) row
				.findViewById(R.id.contact_filter_female_value);
		TextView femalePersView = (TextView) row
				.findViewById(R.id.contact_filter_female_pers);
		TextView localValue = (TextView) row
				.findViewById(R.id.contact_filter_local_value);
		TextView localPersView = (TextView) row
				.findViewById(R.id.contact_filter_local_pers);
		TextView outOfTownValue = (TextView) row
				.findViewById(R.id.contact_filter_outot_value);
		TextView outOfTownPersView = (TextView) row
				.findViewById(R.id.contact_filter_outot_pers);
		TextView noAddressValue = (TextView) row
				.findViewById(R.id.contact_filter_noaddress_value);
		TextView noAddressPersView = (TextView) row
				.findViewById(R.id.contact_filter_noaddress_pers);

		// Every percentage uses the same denominator, the total count, so categories that overlap
		// or do not cover every contact need not add up to 100.
		bridePers = AppUtils.calculatePercentage(stat.getBrideCount(), stat.getTotalCount());
		groomPers = AppUtils.calculatePercentage(stat.getGroomCount(), stat.getTotalCount());
		bothPers = AppUtils.calculatePercentage(stat.getBothCount(), stat.getTotalCount());
		aListPers = AppUtils.calculatePercentage(stat.getAListCount(), stat.getTotalCount());
		bListPers = AppUtils.calculatePercentage(stat.getBListCount(), stat.getTotalCount());
		invitedPers = AppUtils.calculatePercentage(stat.getInvitedCount(), stat.getTotalCount());
		notInvitedPers = AppUtils.calculatePercentage(stat.getNotInvitedCount(), stat.getTotalCount());
		adultPers = AppUtils.calculatePercentage(stat.getAdultCount(), stat.getTotalCount());
		childPers = AppUtils.calculatePercentage(stat.getChildCount(), stat.getTotalCount());
		malePer = AppUtils.calculatePercentage(stat.getMaleCount(), stat.getTotalCount());
		femalePer = AppUtils.calculatePercentage(stat.getFemaleCount(), stat.getTotalCount());
		localPers = AppUtils.calculatePercentage(stat.getLocalCount(), stat.getTotalCount());
		outOfTownPers = AppUtils.calculatePercentage(stat.getOutOfTownCount(), stat.getTotalCount());
		noAddressPers = AppUtils.calculatePercentage(stat.getNoAddressCount(), stat.getTotalCount());

		// Each category gets two views: the raw count, and that count as a percentage followed by
		// a percent sign.
		allContactValue.setText(AppUtils.intToString(stat.getTotalCount()));
		brideValue.setText(AppUtils.intToString(stat.getBrideCount()));
		bridePersView.setText("" + AppUtils.intToString(bridePers) + "" + "%");
		groomValue.setText(AppUtils.intToString(stat.getGroomCount()));
		groomPersView
				.setText("" + AppUtils.intToString(groomPers) + "" + "%");
		bothValue.setText(AppUtils.intToString(stat.getBothCount()));
		bothPersView.setText("" + AppUtils.intToString(bothPers) + "" + "%");
		aListValue.setText(AppUtils.intToString(stat.getAListCount()));
		aListPersView.setText("" + AppUtils.intToString(aListPers) + "" + "%");
		bListValue.setText(AppUtils.intToString(stat.getBListCount()));
		bListPersView.setText("" + AppUtils.intToString(bListPers) + "" + "%");
		invitedValue.setText(AppUtils.intToString(stat.getInvitedCount()));
		invitedPersView.setText("" + AppUtils.intToString(invitedPers) + ""
				+ "%");
		notInvitedValue.setText(AppUtils.intToString(stat.getNotInvitedCount()));
		notInvitedPersView.setText(""
				+ AppUtils.intToString(notInvitedPers) + "" + "%");
		adultValue.setText(AppUtils.intToString(stat.getAdultCount()));
		adultPersView.setText("" + AppUtils.intToString(adultPers) + "" + "%");
		childValue.setText(AppUtils.intToString(stat.getChildCount()));
		childPersView
				.setText("" + AppUtils.intToString(childPers) + "" + "%");
		maleValue.setText(AppUtils.intToString(stat.getMaleCount()));
		malePersView.setText("" + AppUtils.intToString(malePer) + "" + "%");
		femaleValue.setText(AppUtils.intToString(stat.getFemaleCount()));
		femalePersView
				.setText("" + AppUtils.intToString(femalePer) + "" + "%");
		localValue.setText(AppUtils.intToString(stat.getLocalCount()));
		localPersView.setText(""
				+ AppUtils.intToString(localPers) + "" + "%");
		outOfTownValue.setText(AppUtils.intToString(stat.getOutOfTownCount()));
		outOfTownPersView.setText(""
				+ AppUtils.intToString(outOfTownPers) + "" + "%");
		noAddressValue.setText(AppUtils.intToString(stat.getNoAddressCount()));
		noAddressPersView.setText(""
				+ AppUtils.intToString(noAddressPers) + "" + "%");

		// Add click listeners to the filter list cells

		for (ContactFilter filter : ContactFilter.values()) {
			// Every ContactFilter value needs a view in the contact_filter layout whose tag equals
			// its label; with no such view, findViewWithTag returns null and the next line throws.
			View filterView = row.findViewWithTag(filter.getLabel());
			filterView.setOnClickListener(clickListener);

			// Identity comparison is enough because ContactFilter values are enum constants.
			if (filter == selectedFilter) {
				filterView.setBackgroundResource(R.drawable.filter_selected_bg);
			}
		}

		return row;

	}

}
