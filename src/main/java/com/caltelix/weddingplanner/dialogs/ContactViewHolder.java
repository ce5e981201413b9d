/*
 * Caches a contact row's name and photo views in the row tag for reuse.
 */
package com.caltelix.weddingplanner.dialogs;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    TextView nameView;
    ImageView photo;
}
