// Stand-in for the TopOn (AnyThink) mediation SDK core: the tracking info of one ad (request, ad
// unit, network, waterfall place, eCPM, show), under the obfuscated names the project calls and
// with the getters that app.ad.model.AdInfo2 reads.
package com.anythink.core.common;

public class finally$instanceof {
    /** id of the request whose ad is shown */
    public String f;
    /** show scenario */
    public String m;

    private String requestId;
    private String unitId;
    private String showId;
    private int networkFirmId = -1;
    private int unitIndex = -1;
    private double ecpm;

    /** sets the show id */
    public void protected__3(String showId) {
        this.showId = showId;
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
