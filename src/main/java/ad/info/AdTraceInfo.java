package ad.info;

import app.ad.model.AdInfo2;

/**
 * Trace of one ad request or event, handed to every ad callback. Built by the loaders and wraps
 * through {@link AdTraceInfoBuilder}; fields that a loader does not set stay null.
 */
public class AdTraceInfo {

    /** Aggregation layer, "2" for TopOn. */
    private final String adType;
    private final String adScene;
    private final String adSource;
    private final String adSourceAdId;
    private final String adPlatform;
    private final String adPlatformAdId;
    /** TopOn's own ad info, only for ads that came through TopOn. */
    private final AdInfo2 atAdInfo;

    private AdTraceInfo(AdTraceInfoBuilder builder) {
        this.adType = builder.adType;
        this.adScene = builder.adScene;
        this.adSource = builder.adSource;
        this.adSourceAdId = builder.adSourceAdId;
        this.adPlatform = builder.adPlatform;
        this.adPlatformAdId = builder.adPlatformAdId;
        this.atAdInfo = builder.atAdInfo;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdSourceAdId() {
        return adSourceAdId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdPlatformAdId() {
        return adPlatformAdId;
    }

    public AdInfo2 getAtAdInfo() {
        return atAdInfo;
    }

    @Override
    public String toString() {
        return "AdTraceInfo{" +
                "adType='" + adType + '\'' +
                ", adScene='" + adScene + '\'' +
                ", adSource='" + adSource + '\'' +
                ", adSourceAdId='" + adSourceAdId + '\'' +
                ", adPlatform='" + adPlatform + '\'' +
                ", adPlatformAdId='" + adPlatformAdId + '\'' +
                ", atAdInfo=" + atAdInfo +
                '}';
    }

    public static class AdTraceInfoBuilder {
        private String adType;
        private String adScene;
        private String adSource;
        private String adSourceAdId;
        private String adPlatform;
        private String adPlatformAdId;
        private AdInfo2 atAdInfo;

        public AdTraceInfoBuilder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public AdTraceInfoBuilder setAdScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        /** Same as {@link #setAdScene(String)}. */
        public AdTraceInfoBuilder adScene(String adScene) {
            return setAdScene(adScene);
        }

        public AdTraceInfoBuilder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public AdTraceInfoBuilder setAdSourceAdId(String adSourceAdId) {
            this.adSourceAdId = adSourceAdId;
            return this;
        }

        public AdTraceInfoBuilder setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            return this;
        }

        public AdTraceInfoBuilder setAdPlatformAdId(String adPlatformAdId) {
            this.adPlatformAdId = adPlatformAdId;
            return this;
        }

        /** Same as {@link #setAdPlatformAdId(String)}. */
        public AdTraceInfoBuilder adPlatformAdId(String adPlatformAdId) {
            return setAdPlatformAdId(adPlatformAdId);
        }

        public AdTraceInfoBuilder setAtAdInfo(AdInfo2 atAdInfo) {
            this.atAdInfo = atAdInfo;
            return this;
        }

        public AdTraceInfo build() {
            return new AdTraceInfo(this);
        }
    }
}
