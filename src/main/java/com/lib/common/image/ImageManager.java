/*
 * Process-wide facade that forwards image loads to a replaceable ImageLoader and clears Glide's
 * memory cache. loadBitmap wraps one load in an RxJava Observable: subscribing stores the emitter
 * and starts the load into an ImageViewTarget. That target either shows the bitmap, emits it and
 * completes, or emits an error when the load fails.
 */
package com.lib.common.image;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImageManager  {

    private ImageLoader imageLoader;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ImageManager INSTANCE = new ImageManager();
    }

    private ImageManager() {
        setImageLoader(new ImageLoader());
    }

    public static ImageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaces the loader used by every later call, including Observables subscribed afterwards.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void loadInto(Context context, String url, RequestOptions options, ImageView target) {
        this.imageLoader.loadInto(context, url, options, target);
    }

    public void loadInto(Context context, String url, RequestOptions options, Target<Bitmap> target) {
        this.imageLoader.loadInto(context, url, options, target);

    }

    public void clearMemory(Context CONTEXT) {
        Glide.get(CONTEXT).clearMemory();
    }

    class BitmapOnSubscribe implements ObservableOnSubscribe<Bitmap> {
        ImageViewTarget<Bitmap> target;
        ObservableEmitter<Bitmap> emitter;
        private Context context;
        private String url;
        private RequestOptions options;

        public BitmapOnSubscribe(Context context, String url, RequestOptions options, ImageView target) {
            this.context = context;
            this.url = url;
            this.options = options;
            this.target = new ImageViewTarget<Bitmap>(target) {
                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    // The emitter is set only in subscribe, so a callback arriving before that is
                    // ignored.
                    if (emitter == null) {
                        return;
                    }
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // A null resource emits nothing, leaving the Observable open.
                    if (resource != null) {
                        view.setImageBitmap(resource);

                        // onComplete right after the first bitmap makes the Observable emit at
                        // most one item.
                        emitter.onNext(resource);

                        emitter.onComplete();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The parent call puts the error drawable in the view; every failure reaches
                    // subscribers as a NetworkErrorException, whatever its cause.
                    super.onLoadFailed(errorDrawable);
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(new NetworkErrorException());
                    }
                }
            };
        }

        @Override
        public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
            // The emitter must be stored before the load starts so the target callbacks can reach
            // it.
            this.emitter = emitter;
            imageLoader.loadInto(context, url, options,target);
        }
    }



    public Observable<Bitmap> loadBitmap(Context context, String url, RequestOptions options, ImageView target) {
        // subscribeOn the main thread runs subscribe, and so Glide's into call, on the main
        // thread, where Glide requires it.
        return Observable.create(new BitmapOnSubscribe(context, url, options, target))
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
