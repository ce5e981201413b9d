/*
 * Holds one image load request: the path to load, the ImageView it targets, the fallback drawable
 * and the owning loader.
 */
package com.caltelix.weddingplanner.imagecache;

import android.widget.ImageView;

/**
 * Job information
 */
class ContactImageTask {
    public String url;
    public ImageView view;
    public int resId;
    final ContactImageLoader owner;
    public ContactImageTask(ContactImageLoader loader, String u, ImageView i, int defaultResId) {
        owner = loader;
        url = u;
        view = i;
        resId=defaultResId;
    }
}
