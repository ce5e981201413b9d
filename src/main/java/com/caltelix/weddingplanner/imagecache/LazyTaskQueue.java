/*
 * Keeps pending LazyImageTasks on a Stack, so the newest request is served first, and removes
 * earlier requests for a view.
 */
package com.caltelix.weddingplanner.imagecache;

import android.widget.ImageView;

import java.util.Stack;

/**
 * Stack of LazyImageTask objects
 */
class LazyTaskQueue {

    final ImageLoader owner;
    Stack tasks;

    LazyTaskQueue(ImageLoader ctl) {
        owner = ctl;
        tasks = new Stack();
    }

    public void removeTasksFor(ImageView view) {
        // looping through stack and removing current LazyImageTasks
        // references to the ImageView
        for (int j = 0; j < tasks.size();) {
            try {
                LazyImageTask content = (LazyImageTask) tasks.get(j);
                if (content.view == view) {
                    tasks.remove(j);
                } else {
                    j++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
