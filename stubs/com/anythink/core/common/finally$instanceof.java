// Stand-in for the TopOn (AnyThink) mediation SDK core: the tracking info of one ad (format,
// placement, request, ad unit, network, waterfall place, eCPM, show), under the obfuscated names
// the project calls and with the getters that app.ad.model.AdInfo2 reads. The core's plain network
// (PlainAd) fills it when it loads.
package com.anythink.core.common;

public class finally$instanceof {
    /** id of the request whose ad is shown */
    public String f;
    /** show scenario */
    public String m;

    /** the placement's format ("1" rewarded video, "2" banner, "3" interstitial) */
    String format;
    String placementId;
    String requestId;
    String unitId;
    private String showId;
    private int networkFirmId = -1;
    int unitIndex = -1;
    private double ecpm;

    /** sets the show id */
    public void protected__3(String showId) {
        this.showId = showId;
    }

    public String getFormat() {
        return format;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** the request id */
    public String boolean__6() {
        return requestId;
    }

    /** the ad unit id */
    public String public__2() {
        return unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public double getEcpm() {
        return ecpm;
    }
}
