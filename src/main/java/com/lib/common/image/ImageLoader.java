/*
 * Starts Glide bitmap loads for a URL into an ImageView or a custom Target, after checking that
 * the Context can still host a load; options are applied only when given.
 */
package com.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader  {
    private static final String TAG = "ImageLoader";

  
    /**
     * Rejects a null Context and an Activity that is finishing or, on API 17 and above, destroyed,
     * logging the reason; any other Context passes.
     */
    private boolean isValidContext(Context context) {
        if (context == null) {
            Log.e(TAG, "You cannot start a load on a null Context");
            return false;
        }
        if (context instanceof Activity) {
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    Log.e(TAG, "You cannot start a load for a destroyed activity");
                    return false;
                }
            }
            if (((Activity) context).isFinishing()) {
                Log.e(TAG, "You cannot start a load for a finishing activity");
                return false;
            }
        }
        return true;
    }

    public void loadInto(Context context, String url, RequestOptions options, ImageView target) {
        // On a rejected Context nothing is loaded and the target gets no callback at all.
        if (!isValidContext(context)) {
            return;
        }

        // asBitmap makes Glide decode to a Bitmap, matching the Target<Bitmap> overload below.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url);

        if (options != null) {
            requestBuilder.apply(options);
        }

        requestBuilder.into(target);
    }

    public void loadInto(Context context, String url, RequestOptions options, Target<Bitmap> target) {
        if (!isValidContext(context)) {
            return;
        }

        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url);

        if (options != null) {
            requestBuilder.apply(options);
        }
        requestBuilder.into(target);
    }

}
