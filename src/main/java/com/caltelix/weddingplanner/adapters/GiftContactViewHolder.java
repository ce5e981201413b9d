/*
 * Caches the avatar and label views of one gift contact row, with a reference to its owning
 * GiftContactAdapter.
 */
package com.caltelix.weddingplanner.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class GiftContactViewHolder
{
    ImageView avatarView;
    TextView labelView;
    final GiftContactAdapter adapter;
    GiftContactViewHolder(GiftContactAdapter giftContactAdapter){
        super();
        this.adapter = giftContactAdapter;
    }
}
