package app.ad.model;

import com.anythink.core.common.finally$instanceof;

/**
 * What the TopOn mediation layer tells about an ad it served: the network behind it, the ad unit
 * of that network, its place in the waterfall and its eCPM. Taken from the adapter's tracking
 * info; without one every value stays unset (-1, "" and 0).
 * <p>
 * The getters carry the names the SDK's loaders and wraps call them by.
 */
public class AdInfo2 {

    private int networkFirmId = -1;
    private String adSourceId = "";
    private int adSourceIndex = -1;
    private double ecpm;

    private AdInfo2() {
    }

    /**
     * Info of the ad the adapter holds; null or an adapter without tracking info give an empty one.
     */
    public static AdInfo2 fromAdapter(AdContext adapter) {
        finally$instanceof trackingInfo = adapter == null ? null : adapter.getTrackingInfo();
        if (trackingInfo == null) {
            return createEmpty(adapter);
        }
        AdInfo2 info = new AdInfo2();
        info.networkFirmId = trackingInfo.getNetworkFirmId();
        info.adSourceId = trackingInfo.getUnitId() == null ? "" : trackingInfo.getUnitId();
        info.adSourceIndex = trackingInfo.getUnitIndex();
        info.ecpm = trackingInfo.getEcpm();
        return info;
    }

    /**
     * Info with no network data, for an answer that no adapter gave (such as "no cache").
     */
    public static AdInfo2 createEmpty(AdContext adapter) {
        return new AdInfo2();
    }

    /** The network's id (TopOn's network firm id). */
    public int getSceneId() {
        return networkFirmId;
    }

    /** The network's id, as {@link #getSceneId()}. */
    public int getUrl() {
        return networkFirmId;
    }

    /** The network's id, as {@link #getSceneId()}. */
    public int getAdSourceId() {
        return networkFirmId;
    }

    /** The network's ad unit id. */
    public String getAdSource() {
        return adSourceId;
    }

    /** The network's ad unit id, as {@link #getAdSource()}. */
    public String getVersion() {
        return adSourceId;
    }

    /** The network's ad unit id, as {@link #getAdSource()}. */
    public String getAdVersion() {
        return adSourceId;
    }

    /** The ad's place in the waterfall. */
    public int getRetryCount() {
        return adSourceIndex;
    }

    /** The ad's eCPM. */
    public double getCacheSize() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "AdInfo2{" +
                "networkFirmId=" + networkFirmId +
                ", adSourceId='" + adSourceId + '\'' +
                ", adSourceIndex=" + adSourceIndex +
                ", ecpm=" + ecpm +
                '}';
    }
}
