package com.lib.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtility {

    /**
     * Draws the view, at its current size, into a new bitmap. Null when the view has no size yet
     * or the bitmap cannot be made.
     */
    public static Bitmap captureView(View view, Bitmap.Config config) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stretches the bitmap to exactly width x height, ignoring its aspect ratio; filter smooths
     * the result.
     */
    public static Bitmap scaleToExactSize(Bitmap source, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(source, width, height, filter);
    }
}
