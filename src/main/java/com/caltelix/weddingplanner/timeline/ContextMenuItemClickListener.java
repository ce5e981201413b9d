/*
 * Turns a plain tap on a list row into opening that row's context menu, by asking the list to show
 * the menu for the tapped child view.
 */
package com.caltelix.weddingplanner.timeline;

import android.view.View;
import android.widget.AdapterView;

class ContextMenuItemClickListener implements AdapterView.OnItemClickListener {
  final TimeLineViewerFragment fragment;

  ContextMenuItemClickListener(TimeLineViewerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    parent.showContextMenuForChild(view);
  }
}
