/*
 * Runnable posted to the UI thread that sets the loaded bitmap on its view, or the fallback
 * drawable when loading produced none.
 */
package com.caltelix.weddingplanner.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.caltelix.weddingplanner.R;

/**
 * Used to display bitmap in the UI thread
 */
class ContactImageUpdater implements Runnable {
    final ContactImageLoader owner;
    Bitmap bitmap;
    ImageView view;
    /**
     * This default is always replaced by the constructor's defaultResId.
     */
    int resId=R.drawable.male_default;
    
    public ContactImageUpdater(ContactImageLoader loader, Bitmap b, ImageView v, int defaultResId){
        this.owner = loader;
        bitmap = b;
        view = v;
        resId=defaultResId;
    }
    @Override
    public void run(){
        if(bitmap!=null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(resId);
        }
    }
}
