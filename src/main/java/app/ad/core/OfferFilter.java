package app.ad.core;

import com.anythink.core.common.config.v;

/**
 * Whether a placement's own-offer setting has offers for an ad format. The tracking requests
 * (BiddingRequest, TemplateRequest) send the device's user agent only then.
 */
public final class OfferFilter {

    private OfferFilter() {
    }

    public static boolean check(int adFormat, v offerSetting) {
        return offerSetting != null && offerSetting.hasFormat(adFormat);
    }
}
