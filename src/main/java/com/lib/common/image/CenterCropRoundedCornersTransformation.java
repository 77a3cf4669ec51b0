package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CenterCropRoundedCornersTransformation extends RoundedCornersTransformation {

    public CenterCropRoundedCornersTransformation(int radius, int margin) {
        super(radius, margin);
    }

    public CenterCropRoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The bitmap is passed through centerCrop at outWidth x outHeight first; the parent then
        // rounds the corners of that result with its radius and margin.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return super.transform(context, pool, bitmap, outWidth, outHeight);
    }
}
