/*
 * Holds the per-ad values of an ad unit on top of BaseAdConfig and turns the inherited impression,
 * download, click and notify URLs into a list for a given offer. Setters fill adType, deep link,
 * timestamp, offer and info. buildUrls then uses the offer's format, adType and the URL fields to
 * decide which URLs to add and which ones are required. adType and the URL fields must therefore
 * be set before buildUrls is called. collectTrackUrls applies the same rules to an AdOffer passed
 * in directly.
 */
package com.anythink.core.common.config;

import android.text.TextUtils;

import app.ad.model.AdInfo2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdUnit extends BaseAdConfig {
    /**
     * These constants run from 1 to 6, but the format 2 switch only handles adType 1 to 4 as
     * literals, so 5 or 6 adds nothing there except the download URL.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    /**
     * Picks the rule inside format 2 and, in format 4, a value of 1 leaves the impression URL out.
     */
    int adType;
    String impressionUrl2;
    /**
     * This is only checked for presence and is never added to a list; for format 2 with adType 2
     * or 4, an empty value makes the result null.
     */
    String deepLinkUrl;
    String clickUrl2;
    AdInfo2 adInfo;
    AdOffer adOffer;
    String landingUrl2;
    long timestamp;

    private String getLandingUrl2() {
        return landingUrl2;
    }

    /**
     * Applies the same per-format rules as buildUrls to the given offer. The format is compared as
     * text, and a format outside 1 to 4 adds nothing, so the result is an empty list rather than
     * null.
     */
    private List<String> collectTrackUrls(AdOffer offer) {
        List<String> list = new ArrayList<>();
        // Starts true and is only ever cleared, so one missing required URL discards URLs that
        // were already collected.
        boolean valid = true;
        if (TextUtils.equals(String.valueOf(offer.getFormat()), "1")) {
            if (!TextUtils.isEmpty(this.impressionUrl)) {
                list.add(this.impressionUrl);
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                list.add(this.downloadUrl);
            }
            if (!TextUtils.isEmpty(this.clickUrl)) {
                list.add(this.clickUrl);
            } else {
                valid = false;
            }
            if (!TextUtils.isEmpty(this.notifyUrl)) {
                list.add(this.notifyUrl);
            } else {
                valid = false;
            }
        }
        // Unlike format 1, the notify URL is optional here and is added only when the inherited
        // hasNotifyUrl check passes.
        if (TextUtils.equals("" + offer.getFormat(), "3")) {
            if (!TextUtils.isEmpty(this.impressionUrl)) {
                list.add(this.impressionUrl);
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                list.add(this.downloadUrl);
            }
            if (!TextUtils.isEmpty(this.clickUrl)) {
                list.add(this.clickUrl);
            } else {
                valid = false;
            }
            if (hasNotifyUrl()) {
                list.add(this.notifyUrl);
            }
        }
        if (TextUtils.equals("" + offer.getFormat(), "2")) {
            switch (this.adType) {
                case 1:
                    if (!TextUtils.isEmpty(this.clickUrl)) {
                        list.add(this.clickUrl);
                    } else {
                        valid = false;
                    }
                    break;

                case 2:
                case 4:
                    if (TextUtils.isEmpty(this.deepLinkUrl)) {
                        valid = false;
                    }
                    break;

                case 3:
                    // Only the exact size 320x50 makes the impression URL required; any other
                    // size, including null, requires the click URL instead.
                    if (TextUtils.equals("320x50", offer.getSize())) {
                        if (!TextUtils.isEmpty(this.impressionUrl)) {
                            list.add(this.impressionUrl);
                        } else {
                            valid = false;
                        }
                    } else {
                        if (!TextUtils.isEmpty(this.clickUrl)) {
                            list.add(this.clickUrl);
                        } else {
                            valid = false;
                        }
                    }
                    break;
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                list.add(this.downloadUrl);
            }
        }
        if (TextUtils.equals(String.valueOf(offer.getFormat()), "4")) {
            // An empty impression URL never clears the flag here; only the click URL is required
            // in format 4.
            if (1 != this.adType && !TextUtils.isEmpty(this.impressionUrl)) {
                list.add(this.impressionUrl);
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                list.add(this.downloadUrl);
            }
            if (TextUtils.isEmpty(this.clickUrl)) {
                valid = false;
            } else {
                list.add(this.clickUrl);
            }
        }
        if (valid) {
            return list;
        }
        return null;
    }

    private String getImpressionUrl2() {
        return impressionUrl2;
    }

    private String getClickUrl2() {
        return clickUrl2;
    }

    public final String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    /**
     * Collects the URLs for the offer's format; returns null when a required URL is missing.
     */
    @Override
    public final List buildUrls(AdResponseData setting) {
        // The setting must be an AdOffer; any other AdResponseData subtype throws
        // ClassCastException here.
        AdOffer offer = (AdOffer) setting;
        List<String> list = new ArrayList<>();
        boolean valid = true;
        // Example: format 1 with the impression and click URLs set but the notify URL empty leaves
        // valid false, so the method returns null even though two URLs were collected.
        if (TextUtils.equals(String.valueOf(offer.getFormat()), "1")) {
            if (!TextUtils.isEmpty(this.impressionUrl)) {
                list.add(this.impressionUrl);
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                list.add(this.downloadUrl);
            }
            if (!TextUtils.isEmpty(this.clickUrl)) {
                list.add(this.clickUrl);
            } else {
                valid = false;
            }
            if (!TextUtils.isEmpty(this.notifyUrl)) {
                list.add(this.notifyUrl);
            } else {
                valid = false;
            }
        }
        // Format 3 requires only the click URL, and the notify URL is included only when
        // hasNotifyUrl allows it.
        if (TextUtils.equals("" + offer.getFormat(), "3")) {
            if (!TextUtils.isEmpty(this.impressionUrl)) {
                list.add(this.impressionUrl);
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                list.add(this.downloadUrl);
            }
            if (!TextUtils.isEmpty(this.clickUrl)) {
                list.add(this.clickUrl);
            } else {
                valid = false;
            }
            if (hasNotifyUrl()) {
                list.add(this.notifyUrl);
            }
        }
        // In format 2 the required value depends on adType: 1 needs the click URL, 2 and 4 need
        // the deep link, and 3 depends on the size. The download URL is appended after the switch
        // whenever it is present.
        if (TextUtils.equals("" + offer.getFormat(), "2")) {
            switch (this.adType) {
                case 1:
                    if (!TextUtils.isEmpty(this.clickUrl)) {
                        list.add(this.clickUrl);
                    } else {
                        valid = false;
                    }
                    break;

                case 2:
                case 4:
                    if (TextUtils.isEmpty(this.deepLinkUrl)) {
                        valid = false;
                    }
                    break;

                case 3:
                    // An offer sized 320x50 requires the impression URL; every other size requires
                    // the click URL.
                    if (TextUtils.equals("320x50", offer.getSize())) {
                        if (!TextUtils.isEmpty(this.impressionUrl)) {
                            list.add(this.impressionUrl);
                        } else {
                            valid = false;
                        }
                    } else {
                        if (!TextUtils.isEmpty(this.clickUrl)) {
                            list.add(this.clickUrl);
                        } else {
                            valid = false;
                        }
                    }
                    break;
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                list.add(this.downloadUrl);
            }
        }
        if (TextUtils.equals(String.valueOf(offer.getFormat()), "4")) {
            // For adType 1 the impression URL is skipped. Example: adType 2 with all three URLs
            // set gives the list impression, download, click.
            if (1 != this.adType && !TextUtils.isEmpty(this.impressionUrl)) {
                list.add(this.impressionUrl);
            }
            if (!TextUtils.isEmpty(this.downloadUrl)) {
                list.add(this.downloadUrl);
            }
            if (TextUtils.isEmpty(this.clickUrl)) {
                valid = false;
            } else {
                list.add(this.clickUrl);
            }
        }
        // List order follows the order of the checks above. A format that matches no branch
        // returns an empty list, not null.
        if (valid) {
            return list;
        }
        return null;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final void setImpressionUrl2(String impressionUrl2) {
        this.impressionUrl2 = impressionUrl2;
    }

    public final void setClickUrl2(String clickUrl2) {
        this.clickUrl2 = clickUrl2;
    }

    public final void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public final void setLandingUrl2(String landingUrl2) {
        this.landingUrl2 = landingUrl2;
    }

    /**
     * Returns null until setAdOffer has been called; buildUrls ignores this field and uses its
     * parameter instead.
     */
    public final AdOffer getAdOffer() {
        return this.adOffer;
    }

    public final AdInfo2 getAdInfo() {
        return this.adInfo;
    }

    /**
     * Gives back the value that setAdType stored and that buildUrls reads.
     */
    public final int getAdType() {
        return this.adType;
    }

    /**
     * Storing an offer here does not affect buildUrls, which takes its offer as an argument.
     */
    public final void setAdOffer(AdOffer offer) {
        this.adOffer = offer;
    }

    public final void setAdInfo(AdInfo2 info) {
        this.adInfo = info;
    }

    private long getTimestamp() {
        return timestamp;
    }
}
