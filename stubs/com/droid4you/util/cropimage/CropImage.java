// Stand-in for the CropImage activity of the droid4you cropimage library (com.droid4you.util.cropimage),
// which is not served here. It crops the picture at the extra "image-path" to the centred area of
// the aspect asked ("aspectX":"aspectY"), scales it to "outputX" x "outputY" when both are given,
// saves it as a PNG in the app's cache and returns RESULT_OK with the saved file's URI as the result
// intent's action (the saved path also as the extra "image-path": the app takes a result without
// extras as a failed crop). An unreadable picture cancels.
package com.droid4you.util.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String path = request.getStringExtra("image-path");
        Bitmap source = path != null ? BitmapFactory.decodeFile(path) : null;
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The crop area is chosen here without user input, always centred; the library's CropImage
        // shows the picture and lets the user move and resize the crop box before saving.
        Bitmap cropped = crop(source, request.getIntExtra("aspectX", 0), request.getIntExtra("aspectY", 0));
        int outX = request.getIntExtra("outputX", 0);
        int outY = request.getIntExtra("outputY", 0);
        if (outX > 0 && outY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        }
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent(Uri.fromFile(out).toString());
        result.putExtra("image-path", out.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    /** The largest centred area of aspect ax:ay; the whole picture when no aspect is asked. */
    static Bitmap crop(Bitmap source, int ax, int ay) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (ax <= 0 || ay <= 0) {
            return source;
        }
        int cw = w;
        int ch = (int) ((long) w * ay / ax);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * ax / ay);
        }
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
