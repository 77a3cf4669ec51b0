package app.ad.splashad.adapter.api;

/**
 * Events of one shown splash ad, as its adapter raises them.
 */
public interface SplashEventListener {

    void onAdLoaded();

    void onAdShown();

    void onDeeplinkCallback(boolean isSuccess);

    void onAdClosed();
}
