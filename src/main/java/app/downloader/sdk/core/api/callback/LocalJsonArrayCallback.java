package app.downloader.sdk.core.api.callback;

/**
 * JSON callback that also supplies an int array.
 */
public interface LocalJsonArrayCallback extends LocalJsonCallback {

    int[] getIntArray();
}
