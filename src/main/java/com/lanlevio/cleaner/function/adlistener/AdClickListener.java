package com.lanlevio.cleaner.function.adlistener;

import android.view.View;

import com.lanlevio.cleaner.constant.AdScene;
import com.to.base.common.Logger;

import app.nativead.NativeAdListener;

/**
 * Native ad listener for one ad scene. Screens override the callbacks they need; a rendered ad is
 * logged with its scene.
 */
public abstract class AdClickListener extends NativeAdListener {

    private static final String TAG = "AdClickListener";

    protected final AdScene adScene;

    public AdClickListener(AdScene adScene) {
        this.adScene = adScene;
    }

    @Override
    public void onAdRendered(View view) {
        Logger.debug(TAG, "onAdRendered", adScene != null ? adScene.getAdSceneDesc() : null);
    }
}
