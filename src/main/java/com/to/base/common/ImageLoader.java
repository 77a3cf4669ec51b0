package com.to.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.common.base.BaseApplication;

/**
 * Loads network images into views through Glide.
 */
public class ImageLoader {

    public interface ImageLoadListener {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }

    public void displayImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Shows the image and then tells the listener, with the bitmap, or that it failed.
     */
    public void displayImageWithListener(ImageView imageView, String url, final ImageLoadListener listener) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }

    /**
     * Loads the image into Glide's caches ahead of use; width or height of 0 or less takes the
     * image's own size.
     */
    public void preloadBitmap(String url, int width, int height) {
        RequestBuilder<Bitmap> request = Glide.with(BaseApplication.getInstance()).asBitmap().load(url);
        if (width > 0 && height > 0) {
            request.preload(width, height);
        } else {
            request.preload();
        }
    }

    /**
     * A copy of the bitmap with its corners rounded by the given radius in pixels.
     */
    public static Bitmap toRoundedCorners(Bitmap source, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
