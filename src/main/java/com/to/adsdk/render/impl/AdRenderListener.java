/*
 * Render callbacks with empty default bodies, so each caller overrides only the events it needs.
 */
package com.to.adsdk.render.impl;

import android.view.View;

import ad.info.AdError2;

public abstract class AdRenderListener{
    public void onRendered(View view, int position) {
    }
    public void onError(AdError2 error) {
    }
    public void onClick(View view) {
    }

    public void onRenderStart() {}
}
