/*
 * Receives splash ad lifecycle events. notifyOnce guards onAdLoaded with the notified flag so that
 * repeated load events reach subclasses once, while the other callbacks pass through unguarded.
 */
package final_.synchronized_.do_.splash;

import app.ad.model.AdInfo2;

public abstract class SplashAdCallback {
    boolean notified;

    /**
     * 只会回调一次 onAdLoaded
     */
    public void notifyOnce(final AdInfo2 adInfo) {
        if (!notified) {
            notified = true;
            onAdLoaded(adInfo);
        }
    }

    public abstract void onAdLoaded(final AdInfo2 adInfo);

    public abstract void onAdShown(final AdInfo2 adInfo);

    public abstract void onDeeplinkResult(final AdInfo2 adInfo, final boolean isSuccess);

    public abstract void onAdClosed(final AdInfo2 adInfo);

}
