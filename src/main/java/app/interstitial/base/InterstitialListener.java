package app.interstitial.base;

/**
 * Listener interface for interstitial ad lifecycle events.
 */
public interface InterstitialListener {
    /** Called when the interstitial ad is shown to the user. */
    void onShow();
    /** Called when the interstitial ad is closed by the user. */
    void onClose();
    /** Called when the user clicks on the interstitial ad. */
    void onClick();
    /** Called when an error occurs while showing the ad. */
    void onError(String errorCode, String message);
    /** Called with the result of a deeplink operation. */
    void onDeeplinkCallback(boolean success);
    /** Called when the ad show starts. */
    void onShowStart();
    /** Called when the video ad playback ends. */
    void onVideoEnd();
}
