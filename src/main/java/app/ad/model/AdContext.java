package app.ad.model;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.common.finally$instanceof;

import java.lang.ref.WeakReference;

/**
 * Base of a network adapter inside the TopOn mediation layer: one loaded ad of one network, with
 * the tracking info that its reports carry. The format bases (AbstractInterstitial, RewardVideoAd)
 * extend it.
 */
public abstract class AdContext {

    /** Set by the adapter once it has loaded; null before. */
    protected finally$instanceof trackingInfo;
    /** The activity the ad is shown from, refreshed before each show. */
    protected WeakReference<Activity> activityRef;
    protected String scenario;

    public finally$instanceof getTrackingInfo() {
        return trackingInfo;
    }

    public void refreshActivityContext(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    /**
     * Token for header bidding; an adapter without bidding has none.
     */
    public String getBiddingToken(Context context) {
        return null;
    }

    public abstract String getNetworkSDKVersion();

    /**
     * Releases the network's ad. (The name is TopOn's own.)
     */
    public abstract void destory();
}
