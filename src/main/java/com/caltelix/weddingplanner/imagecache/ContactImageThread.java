package com.caltelix.weddingplanner.imagecache;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Worker thread for image loading operations
 */
class ContactImageThread extends Thread {

    final ContactImageLoader owner;
    ContactImageThread(ContactImageLoader cil) {
        owner=cil;
    }
    @Override
    public void run() {
        try {
            // Loops until the thread is interrupted. An interrupt during wait() also ends it
            // through the catch below.
            while(true) {
                // Thread waits until there are images in the queue to be
                // retrieved
                if (owner.taskQueue.tasks.size() == 0) {
                    // Waits on the same stack object that queueImage notifies after each push.
                    synchronized (owner.taskQueue.tasks) {
                        owner.taskQueue.tasks.wait();
                    }
                }

                // When we have images to be loaded
                if (owner.taskQueue.tasks.size() != 0) {
                    ContactImageTask task;
                    // The pop happens under the lock because queueImage pushes from the UI thread.
                    synchronized (owner.taskQueue.tasks) {
                        // Pop image url and view in object ContactImageTask
                        // task
                        task = (ContactImageTask) owner.taskQueue.tasks.pop();
                    }
                    // Use url to get Bitmap to be placed into ImageView
                    Bitmap bmp = owner.fetchBitmap(task.url);
                    if (bmp != null) {
                        // Only successful loads are cached, so a failed path is tried again on its
                        // next request.
                        owner.cache.put(task.url, bmp);
                    }
                    // The view must be tagged with its path as a String. A recycled view now
                    // tagged with another path skips this result, so it never shows a stale image.
                    String tag = (String) task.view.getTag();
                    if (tag.equals(task.url)) {
                        // Views may only be touched on the UI thread. The view's context must be
                        // an Activity.
                        ContactImageUpdater bmpDisplayer = new ContactImageUpdater(
                                owner, bmp, task.view, task.resId);
                        ((Activity) task.view.getContext())
                                .runOnUiThread(bmpDisplayer);
                    }
                }
                if (Thread.interrupted())
                    break;
             }
         } catch (InterruptedException e) {
         }
     }

}
