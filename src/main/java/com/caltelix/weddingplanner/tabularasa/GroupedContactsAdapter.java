/*
 * Adapts a grouped list held as flat lists for an ExpandableListView. childIndices holds every
 * child's entry in group order, childCounts holds how many entries each group has, and groupTitles
 * holds the labels. A child at (group, position) sits at its position plus the counts of all
 * earlier groups, which getChild, getChildView and getGroupView each recompute. Group rows show
 * the title, the child count and how many of the group's entries are nonzero. Child rows show a
 * 1-based number and the name found in TabularasaActivity.nameById.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;

import java.util.ArrayList;

/**
 * This custom adapter class extends the base expandable list adapter provides the view for the groups
 * and children elements on the ListView.
 */
public class GroupedContactsAdapter extends BaseExpandableListAdapter {

    private ArrayList groupTitles;
    private ArrayList childCounts;
    private ArrayList childIndices;
    private Context context;
    private ThreeLineHolder groupHolder;
    public String logTag = "expAdapter";

    /**
     * Mind the order: children fills childIndices and childFreq fills childCounts. The counts must
     * add up to the number of entries.
     */
    public GroupedContactsAdapter (Context context, ArrayList groups, ArrayList children, ArrayList childFreq) {
        this.context = context;
        groupTitles = groups;
        childCounts = childFreq;
        childIndices = children;
    }

    @Override
    public Object getChild (int groupPosition, int childPosition) {
        // With counts [3, 2, 4], group 2 child 1 maps to flat index 3 + 2 + 1 = 6.
        int localChild = childPosition;
        for (int index = 0; index < groupPosition; index++) {
            localChild += (Integer) childCounts.get(index);
        }
        return childIndices.get(localChild);
    }

    @Override
    public long getChildId (int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount (int groupPosition) {
        int size = 0;
        // Returns 0 when there are no groups; otherwise groupPosition must be in range.
        if (childCounts.size() > 0)
            size = (Integer) childCounts.get(groupPosition);
        return size;
    }

    /**
     * Method creates view for each child entry. */
    @Override
    public View getChildView (int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View propertyView;
        TwoLineHolder holder;
        if (convertView == null) {
            propertyView = LayoutInflater.from(context).inflate(R.layout.tabularasa_list_group_item, null);
            // Reused rows keep their holder in the view tag, so the two TextViews are looked up
            // only once per row view.
            holder = new TwoLineHolder(this);
            holder.firstText = (TextView) propertyView.findViewById(R.id.position);
            holder.secondText = (TextView) propertyView.findViewById(R.id.item_title);
            propertyView.setTag(holder);
        }
        else {
            propertyView = convertView;
            holder = (TwoLineHolder)propertyView.getTag();
        }
        int localChild = childPosition;
        if (groupPosition != 0) {
            for (int index = 0; index < groupPosition; index++) {
                localChild += (Integer) childCounts.get(index);
            }
        }
        // The flat entry is a key into TabularasaActivity.nameById.
        holder.secondText.setText("" + TabularasaActivity.nameById.get(childIndices.get(localChild)));
        // Numbers shown start at 1 within each group.
        holder.firstText.setText("" + (childPosition + 1));
        return propertyView;
    }

    @Override
    public Object getGroup (int groupPosition) {
        // The group object is its child count, not its title.
        return childCounts.get(groupPosition);
    }

    @Override
    public int getGroupCount () {
        // The group count comes from childCounts, so groupTitles needs at least that many entries.
        return childCounts.size();
    }

    @Override
    public long getGroupId (int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView (int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View listGroupView;
        if (convertView == null) {
            listGroupView = LayoutInflater.from(context).inflate (R.layout.tabularasa_list_group, null);
            // groupHolder is a field overwritten on every call and only refers to the row being
            // bound.
            groupHolder = new ThreeLineHolder(this);
            groupHolder.firstText = (TextView) listGroupView.findViewById (R.id.group_title);
            groupHolder.secondText = (TextView) listGroupView.findViewById (R.id.total_count);
            groupHolder.thirdText = (TextView) listGroupView.findViewById (R.id.seated_count);
            listGroupView.setTag (groupHolder);
            listGroupView.setId (R.layout.tabularasa_list_group);
        }
        else {
            listGroupView = convertView;
            groupHolder = (ThreeLineHolder)listGroupView.getTag();
        }
        groupHolder.firstText.setText("" + (String) groupTitles.get(groupPosition));
        groupHolder.secondText.setText("" + childCounts.get(groupPosition));
        int localChild = 0;
        for (int i = 0; i < groupPosition; i++) {
            localChild += (Integer) childCounts.get(i);
        }
        // Scans the group's slice of the flat list and counts nonzero entries. Counts [3, 2] with
        // entries [5, 0, 8, 0, 7] give group 1 the slice 0, 7 and a seated count of 1.
        int localChild2 = localChild + (Integer) childCounts.get(groupPosition);
        int seatCount = 0;
        while (localChild < localChild2) {
            if ((Integer) childIndices.get(localChild) != 0)
                seatCount++;
            localChild++;
        }
        groupHolder.thirdText.setText("" + seatCount);
        return listGroupView;
    }

    @Override
    public boolean hasStableIds () {
        return true;
    }

    @Override
    public boolean isChildSelectable (int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty () {
        // Always reports non-empty, even with zero groups.
        return false;
    }

    @Override
    public void registerDataSetObserver (DataSetObserver observer) {
    }
}
