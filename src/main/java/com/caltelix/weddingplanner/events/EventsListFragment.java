/*
 * Lists all events from EventDao and keeps the selected position that the add and delete code read
 * and clamp. It also wires the action-bar search bar to the list. Every reload builds a new
 * adapter from a fresh loadAll and posts CheckRestoreRunnable 100 ms later through a handler.
 * Other classes find this fragment by id and call refreshList, updateEvent, clampSelection and
 * getEventIdAt.
 */
package com.caltelix.weddingplanner.events;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.EventListAdapter;
import com.caltelix.weddingplanner.beans.ContactDetailBean;
import com.caltelix.weddingplanner.search.SearchBar;

import java.util.ArrayList;

public class EventsListFragment extends Fragment {

     ListView eventsList;
     EventListAdapter adapter;
     /**
      * Public so AddEventDialogFragment can read it after an edit; within this class only
      * clampSelection changes it.
      */
     public int selectedPosition = 0;
    private EventDao eventDao;
     private SearchBar searchBar;
     private ArrayList events;
    /**
     * Bound to the looper of the thread that creates the fragment; used only to post the delayed
     * refresh runnable.
     */
    private Handler handler = new Handler();
    private AdapterView.OnItemClickListener itemClickListener = new EventListItemClickListener(
            this);
    private Runnable refreshRunnable = new CheckRestoreRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment system adds the view to the container itself.
        View view = inflater.inflate(R.layout.events_list_fragment, container, false);
        eventsList = (ListView) view.findViewById(R.id.events_list);
        TextView emptyLabel = (TextView) view.findViewById(R.id.empty);
        emptyLabel.setText("No Events");
        eventsList.setEmptyView(emptyLabel);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after the activity's onCreate, so the custom action bar view the
        // search bar is built on already exists.
        setupSearch();
        eventDao = new EventDao();
        events = eventDao.loadAll();
        adapter = new EventListAdapter(events, getActivity());
        eventsList.setAdapter(adapter);
        eventsList.setOnItemClickListener(itemClickListener);
        // Runs CheckRestoreRunnable after 100 ms instead of at once.
        handler.postDelayed(refreshRunnable, 100);
    }

    public void refreshList(int selectedPosition) {
        if (selectedPosition == -1) {
            int prev = this.selectedPosition;
        }
        events=eventDao.loadAll();
        adapter = new EventListAdapter(events, getActivity());
        eventsList.setAdapter(adapter);
        handler.postDelayed(refreshRunnable, 100);
    }

    /**
     * Loads the full list again but replaces only the row at part with a freshly loaded bean,
     * keeping the current adapter. The id is read from that adapter before it receives the new
     * list.
     */
    public void updateEvent(int part) {
        events=eventDao.loadAll();
        int eventId=getEventIdAt(part);
        ContactDetailBean eventDetails =eventDao.loadById(eventId);
        adapter.replaceEvent(events, part, eventDetails);
        handler.postDelayed(refreshRunnable, 100);
    }

    /**
     * Returns -1 for any index outside the adapter's rows, including -1 and any index on an empty
     * list.
     */
    public int getEventIdAt(int index) {
        if (index >= 0 && index < adapter.getCount()) {
            ContactDetailBean e = adapter.getEventAt(index);
            return e.getId();
        }
        return -1;
    }

    /**
     * Lowers selectedPosition until it is below the row count, or the count minus one when a row
     * is about to go; it never raises it. Example: 5 rows, subtractOne true, selectedPosition 4
     * gives 3. With 1 row and subtractOne true the result is -1.
     */
    public int clampSelection(boolean subtractOne) {
        int count = eventsList.getCount();
        if (subtractOne)
            count--;

        while (selectedPosition >= count)
            selectedPosition--;
        return selectedPosition;
    }

    private void setupSearch() {
        View actionBarView = getActivity().getActionBar().getCustomView();
        searchBar = new SearchBar(getActivity(), actionBarView);
        searchBar.setHint("Search event");
        FilterCompleteListener completionListener = new FilterCompleteListener(
                this);
        searchBar.setListener(new SearchQueryListener(this, completionListener));
    }

    /**
     * Does nothing if setupSearch has not built the search bar yet.
     */
    public void resetSearch() {
        if (searchBar != null) {
            searchBar.closeIfOpen();
        }
    }


    /**
     * Forwards to the viewer fragment found by id in the same fragment manager.
     */
    final void showEvent(int eventId) {
        EventsViewerFragment f = (EventsViewerFragment) getFragmentManager()
                .findFragmentById(R.id.events_viewer_fragment);
        f.showEvent(eventId);
    }

}
