package ad.sdk.config.feed;

import app.remoteconfig.RemoteConfig;

/**
 * Whether the news feed shows under a result page: the remote news-feed switch
 * ("sp_key_switch_news_feeds_tab"), off until the remote config has been read.
 */
public class FeedConfig {

    public static boolean isEnabled() {
        return RemoteConfig.isNewsFeedsTabOn();
    }
}
