// Stand-in for the Pangle (ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTFeedAd, a
// self-rendered feed ad. Plain stand-in: title and description come from the slot's code id; the
// ad has no icon, logo, pictures or video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    private final String title;
    private final String description;

    TTFeedAd(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return "Open";
    }

    public TTImage getIcon() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public int getImageMode() {
        return Plain.IMAGE_MODE_LARGE;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /** The video view; a plain ad has no video. */
    public View getAdView() {
        return null;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }
}
