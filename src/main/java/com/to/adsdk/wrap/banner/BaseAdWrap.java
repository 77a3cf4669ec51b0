/*
 * Holds the state shared by banner wrappers: the context, the platform view, an optional event
 * stub and an optional listener, on top of the request kept by ExpiringAdHolder. Subclasses
 * implement destroy() and call the notifyListener methods, and each of those does nothing while no
 * listener is set.
 */
package com.to.adsdk.wrap.banner;

import android.content.Context;
import android.view.View;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.render.base.ExpiringAdHolder;

import ad.info.AdTraceInfo;
import ads.banner.BannerEventStub;

/**
 * Base for banner wrappers that hold a view of type T. Width and height are read from ad2 on
 * every call, never cached.
 */
public abstract class BaseAdWrap<T extends View> extends ExpiringAdHolder {

    protected Context context;
    /**
     * setView can replace the view, or set it to null, at any time, so subclasses null-check it
     * before use.
     */
    protected T view;
    /**
     * eventStub and listener start out null and are only set through their setters, so every use
     * of them is guarded.
     */
    protected BannerEventStub eventStub;
    protected AdListener listener;

    public BaseAdWrap(Context context, T view, AdRequestQueue ad) {
        // The request is passed up to ExpiringAdHolder; this constructor leaves eventStub and
        // listener null.
        super(ad);
        this.context = context;
        this.view = view;
    }

    public int getWidth() {
        return ad2.getWidth();
    }

    public int getHeight() {
        return ad2.getHeight();
    }

    /**
     * Each subclass decides how its view and stub are released.
     */
    public abstract void destroy();

    public void notifyListenerClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void notifyListenerClicked(AdTraceInfo result) {
        if (listener != null) {
            listener.onAdClick(result);
        }
    }

    public void notifyListenerFailed(AdTraceInfo result) {
        if (listener != null) {
            listener.onAdFailed(result);
        }
    }

    public void setView(T view) {
        this.view = view;
    }

    public Context getContext() {
        return context;
    }

    public T getView() {
        return view;
    }

    public AdRequestQueue getAdRequest() {
        return ad2;
    }

    public void setEventStub(BannerEventStub eventStub) {
        this.eventStub = eventStub;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks that a wrapper sends to its owner. onAdClosed is the only one that carries no
     * trace result.
     */
    public interface AdListener {
        void onAdClosed();

        void onAdClick(AdTraceInfo result);

        void onAdFailed(AdTraceInfo result);
    }

    public interface ViewCallback {
        void onViewReady(View view);
    }
}
