/*
 * Glide bitmap transformation that center-crops to the target size, then paints the crop through a
 * shader onto a transparent bitmap inside an eight-sided path. The cut length comes from a fixed
 * pixel size or from a fraction of the shorter side, and key() feeds both settings into the disk
 * cache key, equals and hashCode.
 */
package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * Clips the image to an octagon by cutting off its four corners.
 */

public class CustomTransformation  extends BitmapTransformation {
    /**
     * Cut length in pixels, used only while radius is 0 and capped at half the shorter side.
     */
    private int size;

    /**
     * Fraction of the shorter side; any nonzero value takes precedence over size.
     */
    private  float radius = 0;
    public CustomTransformation(int size) {
        this.size = size;
    }

    public CustomTransformation(float radius){
        this.radius = radius;
    }

    /**
     * Both fields go into the key, so transformations with different settings are cached and
     * compared as different.
     */
    public String key() {
        return "CustomTransformation(size=" + size + ", radius=" + radius + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomTransformation && ((CustomTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull Context context,
                                     @NonNull BitmapPool pool,
                                     @NonNull Bitmap toTransform,
                                     int outWidth,
                                     int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // An ARGB_8888 bitmap from the pool starts fully transparent, so everything outside the
        // path stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawRoundedRect(canvas, paint, width, height);
        return result;
    }


    private void drawRoundedRect(Canvas canvas, Paint paint, int width, int height) {
        int radius  ;
        Path path = new Path();
        if (this.radius == 0) {
            // Example: size 20 on a 100x60 crop gives min(20, 30) = 20; size 50 gives 30.
            radius = Math.min(this.size, Math.min(width, height) / 2);
        } else {
           // a fractional radius is relative to the shorter side, at most half of it
           if (this.radius > 0.5f) this.radius = 0.5f;
           // Example: radius 0.3 on 100x60 gives (int)(60 * 0.3) = 18; radius 0.8 is clamped to
           // 0.5, giving 30.
           radius = (int) (Math.min(width,height) * this.radius);
        }

        // Starting on the left edge, each corner is replaced by a diagonal from radius along one
        // edge to radius along the next.
        path.moveTo(0, radius);
        path.lineTo(radius, 0);

        path.lineTo(width - radius, 0);
        path.lineTo(width, radius);

        path.lineTo(width, height - radius);
        path.lineTo(width - radius, height);

        path.lineTo(radius, height);
        path.lineTo(0, height - radius);
        path.close();

        canvas.drawPath(path, paint);
    }
}
