/*
 * Snapshot of an ad's loading and ready flags plus its top AdInfo2 entry. All three values are
 * fixed in the constructor and exposed only through getters, with no setters.
 */
package app.ad.model;

public class AdStatusInfo {
    private boolean isLoading;
    private boolean isReady;
    private AdInfo2 topAdInfo;

    public AdStatusInfo(boolean loading, boolean ready, AdInfo2 adInfo) {
        isLoading = loading;
        isReady = ready;
        topAdInfo = adInfo;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public AdInfo2 getTopAdInfo() {
        return topAdInfo;
    }

    public boolean isReady() {
        return isReady;
    }

    @Override
    public String toString() {
        // Prints null when there is no top ad info. Otherwise it relies on that object's own
        // toString.
        return "ATAdStatusInfo{" +
                "isLoading=" + isLoading +
                ", isReady=" + isReady +
                ", topAdInfo=" + (topAdInfo == null ? "null" : topAdInfo) +
                '}';
    }
}
