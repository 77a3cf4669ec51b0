/*
 * Holds the part of a guide popup style that comes from remote config. The constructor picks a
 * GuideSpec by source type, and the text getters and isRecommended read that spec. Each text
 * getter draws a random array entry and falls back to a fixed string. Subclasses add the layout,
 * icon and animation.
 */
package com.lanlevio.cleaner.ui.popup.guide.style;

import com.lanlevio.cleaner.function.splash.SplashSource;

import app.remoteconfig.ConfigAccessor;
import app.remoteconfig.GuideBundle;

import java.util.Random;

import androidx.annotation.Keep;

public abstract class BaseGuideStyle implements GuideStyle {
    @SplashSource.SourceType
    protected int type;

    @Keep
    protected GuideBundle.GuideSpec config;

    protected BaseGuideStyle(@SplashSource.SourceType int type) {
        this.type = type;

        // remote config that belongs to the source type
        switch (type) {
            // Types 6 through 13 each map to one accessor. Any other type leaves config null, so
            // the getters below need one of these types.
            case 6:
                config = ConfigAccessor.getHomeGuide();
                break;
            case 7:
                config = ConfigAccessor.getUnlockGuide();
                break;
            case 8:
                config = ConfigAccessor.getNetworkGuide();
                break;
            case 9:
                config = ConfigAccessor.getChargeGuide();
                break;
            case 10:
                config = ConfigAccessor.getBonusGuide();
                break;
            case 11:
                config = ConfigAccessor.getBannerGuide();
                break;
            case 12:
                config = ConfigAccessor.getRewardGuide();
                break;
            case 13:
                config = ConfigAccessor.getTipGuide();
                break;
        }
    }

    /**
     * Choose randomly
     *
     * @param array array
     * @param defaultVal defaultVal
     * @return random one or default
     */
    protected static String pickRandom(String[] array, String defaultVal) {
        // Null and empty arrays both return defaultVal, so nextInt, which rejects a bound of 0, is
        // never called with an empty array.
        if (array == null || array.length == 0) {
            return defaultVal;
        }
        // nextInt(length) is uniform over the valid indexes; for example, a length of 3 gives
        // index 0, 1 or 2, so repeated calls can return different entries.
        return array[new Random().nextInt(array.length)];
    }

    /**
     * get Quick clean text
     *
     * @return String
     */
    @Override
    public String getQuickCleanText() {
        return pickRandom(config.contents, "立即清理");
    }

    @Override
    public String getUrgentCleanText() {
        return pickRandom(config.descriptions, "请立即清理");
    }

    @Override
    public String getDeepCleanText() {
        return pickRandom(config.buttons, "深度清理");
    }

    @Override
    public String getTitle() {
        return pickRandom(config.titles, "警告⚠️");
    }

    @Override
    public boolean isRecommended() {
        return config.enabled;
    }
}
