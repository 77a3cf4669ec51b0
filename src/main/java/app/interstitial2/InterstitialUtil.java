/*
 * Has only a private constructor, so it cannot be instantiated.
 */
package app.interstitial2;

public final class InterstitialUtil {

    private InterstitialUtil() {}
}
