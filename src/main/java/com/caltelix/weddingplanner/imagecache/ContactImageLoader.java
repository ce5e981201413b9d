package com.caltelix.weddingplanner.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;
import com.caltelix.weddingplanner.util.BitmapUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Helper class for showing and optionally caching bitmaps in a ListView.
 */
public class ContactImageLoader extends InvitationDataProcessor {
    // the memory cache
    HashMap cache=new HashMap();
    // the stack of loading jobs
    ContactTaskQueue taskQueue=new ContactTaskQueue(this);
    /**
     * The worker is created here but started only on the first queued load, in queueImage.
     */
    ContactImageThread loaderThread=new ContactImageThread(this);
    // cache dir, if any
    private File cacheDir;
    private int width;
    private int height;
    
    
    /**
     * Width and height are the target size passed to BitmapUtils.decodeSampled whenever a path is
     * decoded from its source.
     */
    public ContactImageLoader(Context context, int width, int height){
        this.width=width;
        this.height=height;
        // run the worker thread with lower priority
        loaderThread.setPriority(Thread.NORM_PRIORITY-1);
        // Cache files go in their own folder of the app's cache directory, so clearCache leaves
        // the other files there (the couple's photos, the seating plan) alone.
        cacheDir=new File(context.getCacheDir(),"contact_images");
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }
        
    /**
     * Loads the bitmap with the path url in the background. ContactImageTask "task" is the object containing a reference to the ImageView where the image should be rendered.
     */
    public void loadImage(String url, Context context, ImageView imageView, int defaultResId){
        // try fetch from the memory cache, if found, return immediately
        if (cache.containsKey(url)) {
            // A memory hit is shown at once on the calling thread, and no task is queued.
            imageView.setImageBitmap((Bitmap)cache.get(url));
        } else{
            // if not found in cache, push task on the stack
            queueImage(url, context, imageView, defaultResId);
            // in the meanwhile, display a "loading image"
            imageView.setImageResource(defaultResId);
        }
    }

    /**
     * Push url for loading in the stack. When the tasks exist already for the view passed, previous tasks are removed and the new task added on top.
     */
    private void queueImage(String url, Context context, ImageView view, int defaultResId){
        // This logic makes sure only the latest image for the View is loaded.
        taskQueue.removeTasksFor(view);
        // Old tasks for this view are dropped before the push. Because the queue is a stack, the
        // newest request is popped first.
        ContactImageTask task=new ContactImageTask(this, url, view, defaultResId);
        // Push and notify under the stack's own lock, the monitor the worker waits on, so an idle
        // worker wakes for this task.
        synchronized(taskQueue.tasks){
            taskQueue.tasks.push(task);
            taskQueue.tasks.notifyAll();
        }
        // start thread if it's not started yet
        if(loaderThread.getState()==Thread.State.NEW)
            loaderThread.start();
    }

    /**
     * Returns the bitmap for the given path, from the file cache if present,
     * otherwise decoded from the path itself.
     */
    Bitmap fetchBitmap(String url) {
        // Runs on the worker thread. The cache file name is the decimal hashCode of the path, e.g.
        // "a" gives "97". Paths with equal hash codes map to the same file.
        Bitmap b = null;
        // Generates filename based on hashcode of the url string.
        String filename = String.valueOf(url.hashCode());
        // Retrieves contents of filename in cacheDir
        File f = new File(cacheDir, filename);
        // Retrieve Bitmap from file into variable b
        b = BitmapFactory.decodeFile(f.getAbsolutePath());

        if(b != null) {
            // If the result is not null, the bitmap is loaded successfully.
            return b;
        } else {
            // If the bitmap has not been cached yet, this code decodes it from the path
            try {
                // A null or blank path is not decoded and yields null, so the default resource is
                // shown.
                if(url!=null && !url.trim().equals("")) {
                    b = BitmapUtils.decodeSampled(url, width, height);
                }
            }
            catch (Exception e) {
            	// Decode failures are logged and return null instead of stopping the worker.
            	e.printStackTrace();
            }

            return b;
        }
    }

    /** Clears the memory cache, deletes all cached files and ends the worker; called on release. */
    public void clearCache() {
	    loaderThread.interrupt();
	    // Empties the memory cache, then deletes each entry directly under cacheDir.
	    cache.clear();
	    File listFile[] = cacheDir.listFiles();
	    for(File f : listFile) {
	       f.delete();
	    }
    }
}
