/*
 * Caches the views of one invitation row, so InvitationsAdapter looks them up once per inflated
 * row rather than on every bind.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class InvitationViewHolder {
	ImageView statusIcon;
	TextView contactNamesView;
	TextView rsvpView;
	TextView totalMembersView;
	TextView listTypeView;
	TextView innerWordsView;
	TextView outerWordsView;
	CheckBox sentCheckBox;
}
