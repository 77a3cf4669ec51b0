/*
 * Holds fixed build and type constants for the interstitial module, including its package name,
 * the interstitial type number and an empty default scene.
 */
package app.interstitial2;

/** Static configuration constants for the interstitial SDK. */
public final class InterstitialConfig {

    public static final String SDK_VERSION = "1.0";
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.anythink.interstitial";
    public static final boolean DEBUG_MODE = false;
    public static final int TYPE_INTERSTITIAL = 1;
    public static final String DEFAULT_SCENE = "";
    /**
     * Deprecated alias that holds the same value as PACKAGE_NAME.
     */
    @Deprecated public static final String LEGACY_PACKAGE_NAME  = PACKAGE_NAME;
}
