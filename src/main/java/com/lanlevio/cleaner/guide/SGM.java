package com.lanlevio.cleaner.guide;

import android.text.TextUtils;

import com.lanlevio.cleaner.constant.SpKeys;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lib.common.utils.DateUtils;
import com.to.base.common.PrefsHelper;

import app.remoteconfig.ConfigAccessor;
import app.remoteconfig.GuideBundle;

/**
 * Book-keeping of the popups and pages shown outside the app (guide popup, charging page): how
 * often they were shown, whether one may show now, and their analytics events. Types are the
 * SplashSource values 6 home, 7 unlock, 8 network switch, 9 charge and 10 unplug; other types
 * send no events.
 */
public class SGM {
    private static final String PREFS = "cleaner_cache";

    private SGM() {
    }

    /**
     * Counts one show for today and stores its time, for the count and interval limits of the
     * guide config.
     */
    public static void saveGuideShow() {
        PrefsHelper prefs = PrefsHelper.getInstance(PREFS);
        String today = DateUtils.getCurrentDate();
        int times = today.equals(prefs.getStringOrDefault(SpKeys.KEY_TODAY_STR, ""))
                ? prefs.getIntOrDefault(SpKeys.KEY_EXTERNAL_GUIDE_SHOW_TIMES, 0) : 0;
        prefs.putString2(SpKeys.KEY_TODAY_STR, today);
        prefs.putInt2(SpKeys.KEY_EXTERNAL_GUIDE_SHOW_TIMES, times + 1);
        prefs.putLong(SpKeys.KEY_EXTERNAL_GUIDE_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * True when the guide config lets a popup of this type show now: the config and the type's
     * spec are on, the user didn't opt out of the type, today's shows are below the count (a count
     * of 0 sets no limit) and the last show is at least the interval (minutes) ago.
     */
    public static boolean canShowGuide(@SplashSource.SourceType int type) {
        if (!ConfigAccessor.isEnabled()) {
            return false;
        }
        GuideBundle.GuideSpec spec = getSpec(type);
        if (spec == null) {
            UmengEvent.create("trigger_popup_config_null").putParam("from", String.valueOf(type)).send();
            return false;
        }
        if (!spec.enabled) {
            return false;
        }
        PrefsHelper prefs = PrefsHelper.getInstance(PREFS);
        if (prefs.getLongOrDefault(SpKeys.KEY_EXTERNAL_NEVER_NOTIFY + type, 0L) > 0) {
            return false;
        }
        int count = ConfigAccessor.getCount();
        if (count > 0 && DateUtils.getCurrentDate().equals(prefs.getStringOrDefault(SpKeys.KEY_TODAY_STR, ""))
                && prefs.getIntOrDefault(SpKeys.KEY_EXTERNAL_GUIDE_SHOW_TIMES, 0) >= count) {
            return false;
        }
        long lastShow = prefs.getLongOrDefault(SpKeys.KEY_EXTERNAL_GUIDE_SHOW_TIME, 0L);
        return System.currentTimeMillis() - lastShow >= ConfigAccessor.getInterval() * 60_000L;
    }

    /**
     * The popup itself is shown.
     */
    public static void onShowPopup(@SplashSource.SourceType int type) {
        send("show_", type, "_popup");
    }

    /**
     * The popup was tapped: on its background (isRootViewClicked) or on a button.
     */
    public static void onClickPopup(@SplashSource.SourceType int type, boolean isRootViewClicked) {
        String name = name(type);
        if (name != null) {
            UmengEvent.create("click_" + name + "_popup").putParam("root", String.valueOf(isRootViewClicked)).send();
        }
    }

    /**
     * A popup or page of this type was started.
     */
    public static void onTriggerPopup(@SplashSource.SourceType int type) {
        send("trigger_page_from_", type, "_popup");
    }

    /**
     * An ad was shown on the popup's page.
     */
    public static void onShowAd(@SplashSource.SourceType int type) {
        send("show_ad_from_", type, "_popup");
    }

    /**
     * The popup's page was shown.
     */
    public static void onShowPage(@SplashSource.SourceType int type) {
        send("show_page_from_", type, "_popup");
    }

    private static void send(String prefix, int type, String suffix) {
        String name = name(type);
        if (!TextUtils.isEmpty(name)) {
            UmengEvent.create(prefix + name + suffix).send();
        }
    }

    private static String name(int type) {
        switch (type) {
            case 6:
                return "home";
            case 7:
                return "unlock";
            case 8:
                return "switch_network";
            case 9:
                return "charge";
            case 10:
                return "unplug";
            default:
                return null;
        }
    }

    /**
     * The spec of the guide config for a type, as BaseGuideStyle picks it.
     */
    private static GuideBundle.GuideSpec getSpec(int type) {
        switch (type) {
            case 6:
                return ConfigAccessor.getHomeGuide();
            case 7:
                return ConfigAccessor.getUnlockGuide();
            case 8:
                return ConfigAccessor.getNetworkGuide();
            case 9:
                return ConfigAccessor.getChargeGuide();
            case 10:
                return ConfigAccessor.getBonusGuide();
            case 11:
                return ConfigAccessor.getBannerGuide();
            case 12:
                return ConfigAccessor.getRewardGuide();
            case 13:
                return ConfigAccessor.getTipGuide();
            default:
                return null;
        }
    }
}
