package com.caltelix.weddingplanner.rsvp;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.RsvpListAdapter;
import com.caltelix.weddingplanner.search.SearchBar;

import java.util.ArrayList;

/**
 *RSVPFragment represents fragment that is inflated from the rsvp_fragment layout file. 
 */
public class RSVPFragment extends Fragment {

    /**
     * Package-visible so RsvpSearchListener can run its filter on the adapter.
     */
    RsvpListAdapter adapter;
    private RsvpRepository repository;
    private ArrayList items;
    private SearchBar searchBar;
    private ListView listView;
    /**
     * Kept so that RsvpChangedListener reloads with the filter in use after a save.
     */
    RsvpFilter selectedFilter = RsvpFilter.ALL_RSVPS;



    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    private OnRsvpChangedListener           changeListener    = new RsvpChangedListener(this);


    /**
     * inflates the layout of RSVPFragment
     *
     * @param inflater           an instance of LayoutInflater class
     * @param container          an ViewGroup that is parent
     * @param savedInstanceState an bundle object holds data during rotation
     * @return loaded content fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rsvp_fragment, null);

        listView = (ListView) view.findViewById(R.id.listViewRsvps);
        listView.setOnItemClickListener(itemClickListener);

        TextView emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setText("No Rsvp");

        listView.setEmptyView(emptyView);

        registerForContextMenu(listView);

        return view;
    }

    /**
     * sets up search and loads all rsvps
     *
     * @param savedInstanceState an bundle object holds data during rotation
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before loadRsvps, which calls searchBar.closeIfOpen.
        setupSearch();

        // Created before the first loadRsvps, which queries through it.
        repository = new RsvpRepository();

        loadRsvps(RsvpFilter.ALL_RSVPS);

    }


    /**
     * loads rsvps into list for specified filter
     *
     * @param rsvpFilter
     */
    public void loadRsvps(RsvpFilter rsvpFilter) {

        // An open search is closed before the list content is replaced.
        searchBar.closeIfOpen();

        selectedFilter = rsvpFilter;

        // The first load creates the adapter over items. Later loads refill that same list in
        // place and notify, so the adapter is never rebuilt.
        if (adapter == null) {
            items = repository.loadRsvps(rsvpFilter);
            adapter = new RsvpListAdapter(getActivity(), android.R.id.text1, items);
            listView.setAdapter(adapter);
        } else {
            items.clear();
            items.addAll(repository.loadRsvps(rsvpFilter));
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * opens dialogs for editing rsvp details
     *
     * @param pos
     */
    void openRsvpDialog(int pos) {

        // pos is the clicked list position and is passed directly to the adapter.
        DialogFragment openRsvpDialog = OpenRsvpDialogFragment.newInstance(adapter.getRsvp(pos), changeListener);
        openRsvpDialog.show(getFragmentManager(), "");

    }


    /**
     * refreshes filter list
     */
    final void refreshFilterList() {
        // Expects rsvp_list_fragment to be an RSVPFilterListFragment. Otherwise the cast fails or
        // the call hits null.
        RSVPFilterListFragment filterListFragment = (RSVPFilterListFragment) getFragmentManager()
                .findFragmentById(R.id.rsvp_list_fragment);

        filterListFragment.reloadList();
    }


    /**
     * sets up search facility
     */
    private void setupSearch() {
        // The search bar is attached to the action bar custom view set by RSVPActivity, so that
        // view must already exist.
        searchBar = new SearchBar(getActivity(), getActivity().getActionBar().getCustomView());
        searchBar.setHint("Search rsvp");

        Filter.FilterListener                  filterListener = new FilterCompleteListener(this);
        com.caltelix.weddingplanner.search.SearchListener listener       = new RsvpSearchListener(this, filterListener);

        searchBar.setListener(listener);
    }


    /**
     * shows filter result count
     *
     * @param count
     */
    final void showSearchResultCount(int count) {

        TextView searched = (TextView) getView().findViewById(R.id.search_result);
        // Animates only when the label changes visibility, so repeated counts do not replay the
        // show animation.
        if (searched.getVisibility() != View.VISIBLE) {
            searched.startAnimation(searchBar.createShowAnimation());
            searched.setVisibility(View.VISIBLE);
        }
        // For example, 1 gives "1 rsvp found", 3 gives "3 rsvps found" and 0 gives "0 rsvp found".
        searched.setText(new StringBuilder(String.valueOf(count)).append(" ")
                .append(count > 1 ? "rsvps" : "rsvp").append(" found").toString());
    }

    /**
     * removes filter result count
     */
    final void hideSearchResult() {
        TextView searched = (TextView) getView().findViewById(R.id.search_result);
        // Hides with animation only if the label is visible. Otherwise nothing happens.
        if (searched.getVisibility() == View.VISIBLE) {
            searched.startAnimation(searchBar.createHideAnimation());
            searched.setVisibility(View.GONE);
        }
    }

}
