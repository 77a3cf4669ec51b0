package ext.download.lib.base.core.callback;

/**
 * Told when the downloader's data sync starts and when it succeeds.
 */
public interface SyncListener {

    void onSyncStart();

    void onSyncSuccess();
}
