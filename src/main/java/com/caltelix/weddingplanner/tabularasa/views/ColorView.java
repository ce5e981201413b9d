/*
 * Draws the saturation/brightness square for the current hue, and redraws it when setHue changes
 * the hue.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation/brightness square of the color picker for one hue: saturation runs from white
 * at the left to the pure hue at the right, brightness from full at the top to black at the
 * bottom, the mapping SatBriTouchListener reads touches with.
 */
public class ColorView extends View {

	private final Paint paint = new Paint();
	/**
	 * HSV values for Color.HSVToColor: the hue, then saturation and value both fixed at 1, so the
	 * right edge shows the pure hue at full brightness. The hue starts at 0.
	 */
	private final float[] color = { 1.f, 1.f, 1.f };

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHue(float hue) {
		color[0] = hue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The shaders are rebuilt from the measured size on every draw, so they follow size
		// changes.
		Shader brightness = new LinearGradient(0.f, 0.f, 0.f, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		Shader saturation = new LinearGradient(0.f, 0.f, getMeasuredWidth(), 0.f, Color.WHITE, Color.HSVToColor(color), Shader.TileMode.CLAMP);
		// MULTIPLY scales the saturation gradient by the white-to-black one; for example, the
		// middle of the right edge shows the hue at half brightness.
		paint.setShader(new ComposeShader(brightness, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0.f, 0.f, getMeasuredWidth(), getMeasuredHeight(), paint);
	}
}
