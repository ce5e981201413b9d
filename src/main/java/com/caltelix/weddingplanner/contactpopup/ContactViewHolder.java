package com.caltelix.weddingplanner.contactpopup;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds references to the views of a {@link ContactAdapter} row.
 */
class ContactViewHolder {
  /**
   * One holder per inflated row; only contentText is written in getView.
   */
  TextView contentText;
  RelativeLayout contentLayout;
  final ContactAdapter adapter;
  
  ContactViewHolder(ContactAdapter adapter) {
    this.adapter = adapter;
  }
}
