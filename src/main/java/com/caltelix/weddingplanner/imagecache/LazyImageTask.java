/*
 * Holds one image load request: the key to load, its target ImageView, the fallback drawable and
 * the owning loader.
 */
package com.caltelix.weddingplanner.imagecache;

import android.widget.ImageView;

/**
 * Job information
 */
class LazyImageTask {
    public String url;
    public ImageView view;
    public int resId;
    final ImageLoader owner;
    public LazyImageTask(ImageLoader loader, String u, ImageView i, int defaultResId) {
        owner = loader;
        url = u;
        view = i;
        resId=defaultResId;
    }
}
