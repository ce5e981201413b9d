/*
 * Background worker for ImageLoader. It sleeps on the task stack's monitor until work is queued,
 * then pops the newest task and fetches its bitmap. It stores any non-null result in the memory
 * cache and posts a LazyImageUpdater to the view's activity.
 */
package com.caltelix.weddingplanner.imagecache;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Worker thread for image loading operations
 */
class LazyImageThread extends Thread {

    final ImageLoader owner;
    LazyImageThread(ImageLoader cil) {
        owner=cil;
    }
    @Override
    public void run() {
        try {
            while(true) {
                // queueImage pushes and calls notifyAll under the same lock, which wakes this
                // wait.
                if (owner.taskQueue.tasks.size() == 0) {
                    synchronized (owner.taskQueue.tasks) {
                        owner.taskQueue.tasks.wait();
                    }
                }
                if (owner.taskQueue.tasks.size() != 0) {
                    LazyImageTask task;
                    synchronized (owner.taskQueue.tasks) {
                        task = (LazyImageTask) owner.taskQueue.tasks.pop();
                    }
                    Bitmap bmp = owner.fetchBitmap(task.url);
                    if (bmp != null) {
                        owner.cache.put(task.url, bmp);
                    }
                    String tag = (String) task.view.getTag();
                    // The update is posted only if the view's tag still matches the key, so a
                    // recycled view never shows another row's image.
                    if (tag.equals(task.url)) {
                        LazyImageUpdater bmpDisplayer = new LazyImageUpdater(
                                owner, bmp, task.view, task.resId);
                        Activity a = (Activity) task.view.getContext();
                        a.runOnUiThread(bmpDisplayer);
                    }
                }
                if (Thread.interrupted())
                    break;
            }
        } catch (InterruptedException e) {
        }
    }

}
