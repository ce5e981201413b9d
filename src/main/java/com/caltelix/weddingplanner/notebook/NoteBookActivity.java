/*
 * Notebook screen that hosts the list and viewer fragments from its layout and puts home and
 * add-note buttons in a custom action bar. It reports start and stop to the analytics tracker.
 * refreshNotes reloads the list and then shows the note at the list's current selection in the
 * viewer.
 */
package com.caltelix.weddingplanner.notebook;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.caltelix.weddingplanner.R;

public class NoteBookActivity extends Activity {
  /**
   * One listener instance handles clicks from both action bar buttons.
   */
  private View.OnClickListener clickListener = new ToolbarClickListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.notebook);
    setupActionBar();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Start activity counter. (Analytics)
    com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Stop activity counter. (Analytics)
    com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
  }

  private void setupActionBar() {
    getActionBar().show();
    // Setting the options to DISPLAY_SHOW_CUSTOM alone turns off the standard title and home
    // display, leaving only the custom view.
    getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    getActionBar().setCustomView(R.layout.action_bar_note);

    View actionBar = getActionBar().getCustomView();
    actionBar.findViewById(R.id.ab_note_home).setOnClickListener(clickListener);
    actionBar.findViewById(R.id.ab_note_addnewnote).setOnClickListener(clickListener);
  }

  final void showNoteDialog() {
    AddNoteDialog d = AddNoteDialog.newInstance(new ActivitySaveCallback(this));
    d.show(getFragmentManager(), "note_dialog");
  }

  final void refreshNotes(int selectedIndex) {
    NoteBookListFragment listFrag = (NoteBookListFragment) getFragmentManager().findFragmentById(R.id.notebook_list_fragment);
    listFrag.closeSearch();
    listFrag.refreshList();

    // The list's own selectedIndex is read after the reload; an empty list or an out-of-range
    // index yields -1, and the viewer is left as it is.
    int currentNoteId = listFrag.getNoteIdAt(listFrag.selectedIndex);
    NoteBookViewerFragment viewerFrag = (NoteBookViewerFragment) getFragmentManager().findFragmentById(
        R.id.notebook_viewer_fragment);
    if (currentNoteId != -1) {
      viewerFrag.showNoteById(currentNoteId);
    }
  }
}
