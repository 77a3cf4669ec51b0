/*
 * Callback with two outcomes and no payload, held by SdkTask as its listener.
 */
package app.util;

public interface LoadCallback {
	void onSuccess();

	void onFailure();

}
