package app.downloader.sdk.core.api.callback;

import java.util.List;

/**
 * Receives a list of strings.
 */
public interface LocalListCallback {

    void onList(List<String> list);

    boolean isReady();
}
