package com.to.adsdk.nativerender;

import android.view.View;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.WhitelistConfig;

/**
 * Subclasses decide through canHideCloseButton whether the close button may be hidden.
 */
public abstract class BaseNativeRenderer implements NativeRenderer {
    protected int renderStyle;

    public BaseNativeRenderer(int renderStyle) {
        this.renderStyle = renderStyle;
    }

    /**
     * Call after bindView, since the close view is null before. It is hidden with INVISIBLE, which
     * keeps its space, when canHideCloseButton is true and showOnce is off, and shown otherwise.
     */
    public void updateCloseButton() {
        final View closeBtn = getDislikeView();
        if (closeBtn != null) {
            final WhitelistConfig whitelistConfig = RemoteConfig.getNativeAdConfig();
            boolean showCloseOnce = whitelistConfig != null && whitelistConfig.showOnce;

            if (canHideCloseButton() && !showCloseOnce)
                closeBtn.setVisibility(View.INVISIBLE);
            else closeBtn.setVisibility(View.VISIBLE);
        }
    }

    protected boolean canHideCloseButton() {
        return true;
    }
}
