package app.interstitial.callback;

import app.ad.model.AdInfo2;

/** Callback that also receives deeplink (app jump) event results. */
public interface DeeplinkCallback extends AdCallback {

    /**
     * Deeplink deep-link (app jump) result.
     *
     * @param info Ad info
     * @param success Whether the deep link was opened successfully
     */
    void onDeeplinkResult(AdInfo2 info, boolean success);
}
