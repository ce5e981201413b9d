/*
 * List side of the notebook. It loads notes from a NoteDatabase in the app files directory into an
 * adapter, tracks the selected position, and connects the action bar search bar to the list. Every
 * reload, single-note update or delete reposts a selection runnable 100 ms later on a handler
 * shared by all instances.
 */
package com.caltelix.weddingplanner.notebook;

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
import com.caltelix.weddingplanner.adapters.NotebookAdapter;
import com.caltelix.weddingplanner.beans.EventScheduleBean;
import com.caltelix.weddingplanner.search.SearchBar;

import java.util.ArrayList;

public class NoteBookListFragment extends Fragment {
  NotebookAdapter adapter;
  ListView listView;
  private NoteDatabase noteStore;
  private ArrayList notes;
  private SearchBar searchBar;
  /**
   * -1 means no note is selected; refreshList forces -1 for an empty list and 0 for a single note,
   * and adjustSelection pulls it back inside the list.
   */
  public int selectedIndex = 0;

  static Handler handler = new Handler();
  Runnable refreshRunnable = new SelectItemRunnable(this);
  private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.notebook_list_fragment, null);
    listView = (ListView) view.findViewById(R.id.notebook_list);

    TextView emptyView = (TextView) view.findViewById(R.id.empty);
    emptyView.setText("No Notes");
    listView.setEmptyView(emptyView);
    listView.setOnItemClickListener(itemClickListener);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The search bar is built on the activity's custom action bar view, so that view must be
    // installed before this runs.
    setupSearch();
    // DataBase
    noteStore = new NoteDatabase(getActivity().getFilesDir().getAbsolutePath());
    refreshList();
  }

  public void refreshList() {
    if (adapter == null) {
      // The adapter is built on this same list object, so later refreshes clear and refill it
      // instead of replacing it.
      this.notes = noteStore.getAllNotes();
      adapter = new NotebookAdapter(getActivity(), 0, notes);
      listView.setAdapter(adapter);
    } else {
      this.notes.clear();
      notes.addAll(noteStore.getAllNotes());
      adapter.setItems(this.notes);
      adapter.notifyDataSetChanged();
    }

    // If no notes exists, clear the selection; a single note is selected.
    if (this.notes.size() == 0) {
      selectedIndex = -1;
    } else if (this.notes.size() == 1) {
      selectedIndex = 0;
    }

    handler.postDelayed(refreshRunnable, 100);
  }

  public void selectNote(int noteId, boolean animate) {
    // An id not found in the store returns at once and leaves the list untouched.
    EventScheduleBean note = noteStore.getNote(noteId);
    if (note == null) {
      return;
    }

    notes.clear();
    notes.addAll(noteStore.getAllNotes());

    // Without animation the whole list is rebound; with it, only the item at selectedIndex is
    // updated from the loaded note.
    if (!animate) {
      adapter.setItems(notes);
      adapter.notifyDataSetChanged();
    } else {
      adapter.updateItem(notes, selectedIndex, note);
    }

    handler.postDelayed(refreshRunnable, 100);
  }

  public void deleteNote(int selectedIndex) {
    closeSearch();

    // Removes the note from the in-memory list only and does not touch the store; the index
    // parameter is separate from the selectedIndex field.
    notes.remove(adapter.getNote(selectedIndex));
    adapter.setItems(notes);
    adapter.notifyDataSetChanged();

    handler.postDelayed(refreshRunnable, 100);
  }

  void showNoteInViewer(EventScheduleBean note) {
    NoteBookViewerFragment viewerFrag = (NoteBookViewerFragment) getFragmentManager().findFragmentById(
        R.id.notebook_viewer_fragment);
    viewerFrag.showNote(note);
  }

  public int getNoteIdAt(int index) {
    // For example, with three notes, indexes 0 to 2 return ids, while 3 or -1 return -1.
    if (adapter.getCount() == 0 || index < 0 || index >= adapter.getCount()) {
      return -1;
    }
    return adapter.getNote(index).getId();
  }

  public int adjustSelection(boolean isDelete) {
    // On delete the row about to go is not counted. Example: with three rows and selection 2, a
    // delete leaves two, so selection drops to 1; deleting the only row takes selection from 0 to
    // -1.
    int itemsRemaining = isDelete ? listView.getCount() - 1 : listView.getCount();

    while (selectedIndex >= itemsRemaining) {
      selectedIndex--;
    }

    return selectedIndex;
  }

  private void setupSearch() {
    searchBar = new SearchBar(getActivity(), getActivity().getActionBar().getCustomView());
    searchBar.setHint("Search note");

    FilterCompleteListener filterListener = new FilterCompleteListener(this);
    searchBar.setListener(new SearchQueryListener(this, filterListener));
  }

  public void closeSearch() {
    // searchBar stays null until onActivityCreated has run setupSearch.
    if (searchBar != null) {
      searchBar.closeIfOpen();
    }
  }
}
