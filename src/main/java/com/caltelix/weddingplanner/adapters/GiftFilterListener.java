/*
 * Callback told which GiftFilter was picked and which view was clicked.
 */
package com.caltelix.weddingplanner.adapters;

import android.view.View;

import com.caltelix.weddingplanner.gifts.GiftFilter;

public interface GiftFilterListener
{
    public void onFilterSelected(View view, GiftFilter filter);
}
