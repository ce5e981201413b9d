/*
 * Builds a drag shadow that shows a snapshot of the dragged view over a solid colour rectangle of
 * the same size. The constructor takes the snapshot from the view's drawing cache, and
 * onDrawShadow paints the background, then the snapshot.
 */
package com.caltelix.weddingplanner.hotels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ColorDragShadowBuilder extends View.DragShadowBuilder {
    /**
     * Static, so each new builder replaces the drawable that every instance draws; its bounds are
     * set in onProvideShadowMetrics before drawing.
     */
    private static Drawable background;
    private Bitmap dragBitmap = null;
    private Paint paint;
    
    public ColorDragShadowBuilder(final View v) {
        super(v);
        int color = Color.parseColor("#BBC75DC8");
        background = new ColorDrawable(color);
        
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        dragBitmap = v.getDrawingCache();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onProvideShadowMetrics(final Point size, final Point touch) {
        final int width = getView().getWidth();
        final int height = getView().getHeight();
        
        background.setBounds(0, 0, width, height);
        size.set(width, height);
        // The touch point is the shadow's centre; for example, a 300 by 80 view is held at (150,
        // 40) under the finger.
        touch.set(width / 2, height / 2);
    }
    
    @Override
    public void onDrawShadow(final Canvas canvas) {
        background.draw(canvas);
        canvas.drawBitmap(dragBitmap, 0, 0, paint);
    }

}
