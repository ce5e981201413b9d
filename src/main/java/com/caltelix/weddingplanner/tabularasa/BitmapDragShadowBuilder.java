/*
 * Supplies a drag shadow drawn from a given bitmap: the metrics make the shadow the size of the
 * bitmap with the touch point at its centre, and the drawing paints a rectangle carrying a black
 * shadow layer, then the bitmap over it.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

class BitmapDragShadowBuilder extends View.DragShadowBuilder {

	private Bitmap bitmap;
	int shadowWidth, shadowHeight;
	
	public BitmapDragShadowBuilder(View v, Bitmap b){
		super(v);
		bitmap = b;
	}
	@Override
	public void onProvideShadowMetrics(Point outShadowSize,
			Point outShadowTouchPoint){
		
		shadowWidth = bitmap.getWidth();
		shadowHeight = bitmap.getHeight();
		outShadowSize.set(shadowWidth, shadowHeight);
		// A 100x60 bitmap gives a touch point of (50, 30).
		outShadowTouchPoint.set(shadowWidth / 2, shadowHeight / 2);
		
	}
	@Override
	public void onDrawShadow(Canvas canvas){
		// draw the bitmap with a shadow
		Paint paint = new Paint();
		Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		paint.setShadowLayer((float) 5.5, 4, 4, Color.BLACK);
		canvas.drawRect(bounds, paint);
		canvas.drawBitmap(bitmap, 0,0,null);
	}
}
