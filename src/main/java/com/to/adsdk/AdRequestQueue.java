/*
 * Holds one ad slot's display settings together with an ordered queue of ad configs for its scene,
 * and exposes the config at the front through currentRequest. The Builder fills in the settings,
 * copies the scene's config list from AdConfigHelper and polls its first entry. Callers then read
 * ids and the platform from currentRequest, and call moveToNext to fall back to the next config.
 * The per-config getters return "" while no config is current.
 */
package com.to.adsdk;

import android.text.TextUtils;

import com.to.adsdk.nativerender.BaseNativeRenderer;
import com.to.base.network2.AdsConfig;
import final_.break_.switch_.service.AdConfigHelper;
import final_.break_.switch_.service.SdkState;

import java.util.LinkedList;

/**
 * 按顺序取出的广告配置队列。
 */
public class AdRequestQueue {

    private String adType;
    private int width;
    private String adSceneDesc;
    /**
     * Null when the scene had no configs. Each poll removes the head, so configs already tried are
     * gone from the list.
     */
    public LinkedList<AdsConfig> pendingRequests;
    private int height;
    private boolean autoLoad;
    private String adSceneId;
    /**
     * Stays on the last polled config once the list is exhausted.
     */
    public AdsConfig currentRequest;
    private int renderStyle;
    private BaseNativeRenderer nativeRenderer;
    private int bgColor;

    private void prepareNext() {
        pollNext();
    }

    /**
     * Returns true only when a non-null config was removed from the head and made current. On a
     * null or empty list it returns false and leaves currentRequest as it was, so callers must
     * check the result. A null element in the list is removed and also yields false.
     */
    private boolean pollNext() {
        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            AdsConfig adsConfig = pendingRequests.poll();
            if (adsConfig != null) {
                currentRequest = adsConfig;
                return true;
            }
        }
        return false;
    }

    public boolean isDirectType() {
        // With no current config the platform is "", so the result is false.
        return "1".equals(getAdsPlatform()) || "4".equals(getAdsPlatform());
    }

    public String getAdSceneDesc() {
        return adSceneDesc;
    }

    public String getAppName() {
        if (null == currentRequest) {
            return "";
        }
        return currentRequest.getAppName();
    }

    public int getWidth() {
        return width;
    }

    public String getAppId() {
        if (currentRequest == null) {
            return "";
        }
        return currentRequest.getAppId();
    }

    /**
     * Example: for a scene with configs A and B, A is current after build. The first call makes B
     * current and returns true; the second returns false and B stays current.
     */
    public boolean moveToNext() {
        return pollNext();
    }

    public String getAdType() {
        return adType;
    }

    public int getHeight() {
        return height;
    }

    public BaseNativeRenderer getNativeRenderer() {
        return nativeRenderer;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getExtra() {
        if (null == currentRequest) {
            return "";
        }
        return currentRequest.getAuxFour();
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    public String getAdsPlatform() {
        if (currentRequest != null) {
            return currentRequest.getAdsPlatform();
        }
        return "";
    }

    /**
     * Takes over another queue's source and position. The list reference is shared rather than
     * copied, so advancing either queue consumes entries for both. Type, size, scene and render
     * settings are untouched, and a null argument changes nothing.
     */
    public void copyFrom(AdRequestQueue adRequestQueue) {
        if (adRequestQueue != null) {
            adSource = adRequestQueue.getAdSource();
            pendingRequests = adRequestQueue.pendingRequests;
            currentRequest = adRequestQueue.currentRequest;
        }
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    /**
     * The initializer runs at construction despite its position, so every instance starts with the
     * dot tag until setAdSource or copyFrom replaces it.
     */
    private String adSource = AdDotReporter.getDotTag();

    /**
     * If only one of the config's new-user and old-user ad ids is set, that one is returned; if
     * both are set, new installs get the new-user id and others get the old-user id.
     */
    public String getAdId() {
        if (currentRequest != null) {
            // When both ids are empty, this branch returns the empty old-user id.
            if (TextUtils.isEmpty(currentRequest.getNewUserAdsId())) {
                return currentRequest.getOldUserAdsId();
            } else if (TextUtils.isEmpty(currentRequest.getOldUserAdsId())) {
                return currentRequest.getNewUserAdsId();
            } else {
                if (SdkState.isNewInstall()) {
                    return currentRequest.getNewUserAdsId();
                }
                return currentRequest.getOldUserAdsId();
            }
        }
        return "";
    }

    public void setCurrentRequest(AdsConfig currentRequest) {
        this.currentRequest = currentRequest;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setAdSceneId(String adSceneId) {
        this.adSceneId = adSceneId;
    }

    /**
     * Collects the slot settings; the scene id given to setAdSceneId decides which configs build
     * loads.
     */
    public static class Builder {
        private String adType;
        private int width;
        private String adSceneDesc;
        private int height;
        private boolean autoLoad;
        private String adSceneId;
        private int renderStyle;
        private BaseNativeRenderer nativeRenderer;
        private int bgColor;

        public Builder(String adType) {
            this.adType = adType;
        }

        public Builder setAdSceneDesc(String adSceneDesc) {
            this.adSceneDesc = adSceneDesc;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRenderStyle(int renderStyle) {
            this.renderStyle = renderStyle;
            return this;
        }

        public Builder setAdSceneId(String adSceneId) {
            this.adSceneId = adSceneId;
            return this;
        }

        public Builder setNativeRenderer(BaseNativeRenderer nativeRenderer) {
            this.nativeRenderer = nativeRenderer;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public AdRequestQueue build() {
            AdRequestQueue adRequestQueue = new AdRequestQueue();

            adRequestQueue.adType = adType;
            adRequestQueue.width = width;
            adRequestQueue.adSceneDesc = adSceneDesc;
            adRequestQueue.height = height;
            adRequestQueue.autoLoad = autoLoad;
            // The builder's scene id goes to adSceneId, not into the adSource field.
            adRequestQueue.adSceneId = adSceneId;
            // Copying into a new LinkedList keeps later polls from removing entries from the list
            // AdConfigHelper returned. A null or empty result leaves pendingRequests null.
            LinkedList<AdsConfig> adsConfigList = AdConfigHelper.getInstance().getAdConfigList(adSceneId);
            if (adsConfigList != null && !adsConfigList.isEmpty()) {
                adRequestQueue.pendingRequests = new LinkedList<>(adsConfigList);
            }
            // Must run after pendingRequests is set so that the first config becomes current; with
            // no configs currentRequest stays null.
            adRequestQueue.prepareNext();
            adRequestQueue.renderStyle = renderStyle;
            adRequestQueue.nativeRenderer = nativeRenderer;
            adRequestQueue.bgColor = bgColor;
            return adRequestQueue;
        }
    }
}
