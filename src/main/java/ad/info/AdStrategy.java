package ad.info;

import com.to.base.network2.AdsConfig;

/**
 * One entry of a scene's ad waterfall, as AdManagerImpl.getAdStrategyList hands them out.
 */
public class AdStrategy {

    private final AdsConfig config;

    public AdStrategy(AdsConfig config) {
        this.config = config;
    }

    public AdsConfig getConfig() {
        return config;
    }
}
