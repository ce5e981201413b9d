/*
 * Decodes image files at a reduced power-of-two sample size to save memory.
 */
package com.caltelix.weddingplanner.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding of image files scaled down to about the size they are shown at.
 */
public class BitmapUtils {

	/**
	 * Decodes the image file at path, subsampled by the largest power of two that keeps it at least
	 * reqWidth x reqHeight. Returns null when the file is missing or not an image.
	 */
	public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode reads the size from the file header without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Example: a 4000x3000 file requested at 1000x700 goes from 1 to 2 to 4 and stops, since
		// 4000/8 is below 1000; it decodes at about 1000x750.
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
