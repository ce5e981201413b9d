/*
 * Holds the subject, date and time views of one notebook row for reuse.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.TextView;

class NotebookViewHolder {
	TextView subjectView;
	TextView dateView;
	TextView timeView;
}
