package com.caltelix.weddingplanner.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.invitations.InvitationDataProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Helper class for showing and optionally caching bitmaps in a ListView.
 */
public class ImageLoader extends InvitationDataProcessor {

    // the memory cache
    HashMap cache=new HashMap();
    // the stack of loading jobs
    LazyTaskQueue taskQueue=new LazyTaskQueue(this);
    /**
     * The worker is created here but started only on the first queued load, in queueImage.
     */
    LazyImageThread loaderThread=new LazyImageThread(this);
    // cache dir, if any
    private File cacheDir;
    
    public ImageLoader(Context context){
        // run the worker thread with lower priority
        loaderThread.setPriority(Thread.NORM_PRIORITY-1);
        // Cache files go in their own folder of the app's cache directory, so clearCache leaves
        // the other files there (the couple's photos, the seating plan) alone.
        cacheDir=new File(context.getCacheDir(),"tmp_lazy_loads");
        if(!cacheDir.exists())
            cacheDir.mkdirs();

    }
        
    /**
         * Loads the bitmap with the path url in the background. LazyImageTask "task" is the object containing a reference to the ImageView where the image should be rendered.
         */
        public void loadImage(String url, Context context, ImageView imageView, String sex) {
            // sex must be non-null. "Male" or "Female", ignoring case and surrounding spaces,
            // picks a gendered picture; any other value keeps the generic contact picture.
            int defaultId= R.drawable.default_contact;
            if(sex.trim().equalsIgnoreCase("Male")) {
                defaultId= R.drawable.male_default;
            } else if(sex.trim().equalsIgnoreCase("Female")) {
                defaultId= R.drawable.female_default;
            }
            // try fetch from the memory cache, if found, return immediately
            if (cache.containsKey(url)) {
                // A memory hit is shown at once on the calling thread, and no task is queued.
                imageView.setImageBitmap((Bitmap)cache.get(url));
            } else {
                // if not found in cache, push task on the stack
                queueImage(url, context, imageView, defaultId);
                // in the meanwhile, display a "loading image"
                imageView.setImageResource(defaultId);
            }
        }
        
        /**
         * id must be the same string passed to loadImage. The file name uses the same hashCode
         * rule as fetchBitmap, so both caches drop the same entry.
         */
        public void evict(String id) {
            // removes the entry from the memory cache
            if(cache.containsKey(id))
                cache.remove(id);
            
            // Deletes the cached image file
            String filename = String.valueOf(id.hashCode());
            // Retrieves contents of filename in cacheDir
            File f = new File(cacheDir, filename);
            if(f.exists())
                f.delete();
        }

    /**
     * Push url for loading in the stack. When the tasks exist already for the view passed, previous tasks are removed and the new task added on top.
     */
    private void queueImage(String url, Context context, ImageView view, int resId){
        // This logic makes sure only the latest image for the View is loaded.
        taskQueue.removeTasksFor(view);
        // Old tasks for this view are dropped before the push. Because the queue is a stack, the
        // newest request is popped first.
        LazyImageTask task=new LazyImageTask(this, url, view, resId);
        // Push and notify under the stack's own lock, the monitor the worker waits on.
        synchronized(taskQueue.tasks){
            taskQueue.tasks.push(task);
            taskQueue.tasks.notifyAll();
        }
        // start thread if it's not started yet
        if(loaderThread.getState()==Thread.State.NEW)
            loaderThread.start();
    }

    /**
     * Returns the contact photo for the given id, from the file cache if present,
     * otherwise decoded from the stored Base64 data and written to the file cache.
     */
    Bitmap fetchBitmap(String url) {
        // Generates filename based on hashcode of the url string.
        String filename = String.valueOf(url.hashCode());

        // Retrieves contents of filename in cacheDir
        File f = new File(cacheDir, filename);

        
        // Retrieve Bitmap from file into variable b
        Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());


        // Runs on the worker thread. A file cache hit skips the contact lookup and Base64
        // decoding.
        if(b != null) {
            // If the result is not null, the bitmap is loaded successfully.
            return b;
        } else {
            // If the bitmap has not been cached yet, this code retrieves it
            try {
                // The url is a numeric contact id. Non-numeric text throws NumberFormatException,
                // which is caught below and gives null.
                String photo = getContactPhoto(Integer.parseInt(url));
                if(photo!=null && !photo.equals("")) {
                    byte[] unencodedBytes=Base64.decode(photo.getBytes(), Base64.DEFAULT);
                    b=BitmapFactory.decodeByteArray(unencodedBytes, 0, unencodedBytes.length);
                    OutputStream os = new FileOutputStream(f);
                    // PNG is lossless, so the quality value has no effect. The next fetch for this
                    // id reads this file.
                    b.compress(Bitmap.CompressFormat.PNG, 100,  os);
                    os.close();
                } else {
                    // A missing or empty photo gives null, so the gender default stays shown.
                    b=null;
                }
            }
            catch (Exception e) {
                // Any failure during lookup, decode or write is logged and yields null.
                e.printStackTrace();
                b=null;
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
