/*
 * Base class for the ad wrappers: each subclass supplies render, destroy, resume and pause. This
 * class adds a position that subclasses pass to onRendered and an attached flag.
 */
package com.to.adsdk.render.impl;

import android.content.Context;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.render.base.ExpiringAdHolder;

public abstract class AbstractAdWrap extends ExpiringAdHolder {
    protected int position;
    /**
     * Set true by AtNativeAdWrap and TtFeedAdWrap when a NativeRenderStyle2YesNo renderer is
     * chosen; AtNativeAdWrap reads it when building its event reports.
     */
    private boolean attached;

    public AbstractAdWrap(AdRequestQueue adQueue) {
        super(adQueue);
    }

    public abstract void render(Context context, AdRenderListener listener);

    public abstract void destroy();

    public abstract void resume();

    public abstract void pause();

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }
}
