/*
 * Base for draw-ad wrappers that keep their request queue through ExpiringAdHolder and render
 * their ad into a view reported through a DrawAdCallback.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.render.base.ExpiringAdHolder;

public abstract class DrawAdWrapBase extends ExpiringAdHolder {

	public DrawAdWrapBase(AdRequestQueue ad2) {
		super(ad2);
	}

	/**
	 * 渲染
	 */
	public abstract void render(Context context,DrawAdCallback callback);
}
