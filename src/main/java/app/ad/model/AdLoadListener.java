/*
 * Listener with a load-success callback and an error callback carrying an int code.
 */
package app.ad.model;

public interface AdLoadListener {
    public void onAdLoaded();
    public void onError(int error);
}
