/*
 * Renders each AttendeesFilterBean row of an attendee filter list. A row layout is inflated only
 * when no recycled view is offered, and its child views are cached in a ContactListRowHolder
 * stored as the view's tag. Each bind then applies the bean's background and divider colors,
 * optional left icon, count and percentage. The background is a per-row StateListDrawable, so an
 * activated row shows the selected drawable and any other row shows the bean's own color.
 */
package com.caltelix.weddingplanner.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.attendees.AttendeeFilter;
import com.caltelix.weddingplanner.beans.AttendeesFilterBean;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.List;

public class AttendeeFilterAdapter extends ArrayAdapter
{
    private LayoutInflater       inflater;

    public AttendeeFilterAdapter(Context context, int resource, List items)
    {
        // Resource 0 is passed because getView inflates its own layout, so the constructor's
        // resource argument is never used for rows.
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ContactListRowHolder holder;

        if (convertView == null)
        {
            holder = new ContactListRowHolder();
            convertView = inflater.inflate(R.layout.attendee_filter_list_item, null);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.layout_attendee_filter);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_attendee_filter_text);
            holder.emailText = (TextView) convertView.findViewById(R.id.txt_attendee_filter_value);
            holder.addressText = (TextView) convertView.findViewById(R.id.txt_attendee_filter_pers);
            holder.divider = convertView.findViewById(R.id.view_attendee_divider);

            // Storing the holder as the tag lets later binds of this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = ((ContactListRowHolder) convertView.getTag());
        }

        AttendeesFilterBean bean = ((AttendeesFilterBean) getItem(position));

        // A fresh drawable is built per bind because each bean carries its own color. The
        // activated entry must be added first, since the empty state array matches every state and
        // would otherwise always win.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_activated },
            getContext().getResources().getDrawable(R.drawable.filter_selected_bg));
        states.addState(new int[] {}, new ColorDrawable(getContext().getResources().getColor(
            bean.backGroundRes)));
        holder.rowLayout.setBackgroundDrawable(states);
        // The divider color comes from the color resource whose id is held in sortOrder.
        holder.divider.setBackgroundColor(getContext().getResources().getColor(bean.sortOrder));

        // Both branches set visibility because a recycled view keeps whatever the previous row
        // left.
        if (bean.filterType == AttendeeFilter.ALL_ATTENDEES)
        {
            holder.addressText.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.addressText.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(bean.meal);
        // position holds a drawable resource id, and 0 means no icon. The else branch clears the
        // padding and drawables so a recycled row does not keep an earlier icon.
        if (bean.position != 0)
        {
            holder.nameText.setCompoundDrawablePadding(10);
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(bean.position, 0, 0, 0);
        }
        else
        {
            holder.nameText.setCompoundDrawablePadding(0);
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.emailText.setText(AppUtils.intToString(bean.actualCount));
        int percentage = AppUtils.calculatePercentage(bean.actualCount, bean.totalCount);

        holder.addressText.setText(AppUtils.intToString(percentage) + "%");

        return convertView;
    }
}
