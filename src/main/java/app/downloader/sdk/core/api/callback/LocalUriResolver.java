package app.downloader.sdk.core.api.callback;

import android.net.Uri;

/**
 * Resolves a name and path to a content Uri.
 */
public interface LocalUriResolver {

    Uri resolve(String name, String path);
}
