package app.service;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Binder of the sync service (SycService): a sync adapter that syncs nothing. The system binding
 * to it for a periodic sync is what starts the app's process again.
 */
public class AppServiceBinder extends ServiceBinder {

    private final SyncAdapter syncAdapter;

    public AppServiceBinder(Context context) {
        syncAdapter = new SyncAdapter(context);
    }

    @Override
    public IBinder getBinder() {
        return syncAdapter.getSyncAdapterBinder();
    }

    private static class SyncAdapter extends AbstractThreadedSyncAdapter {

        SyncAdapter(Context context) {
            super(context, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                                  ContentProviderClient provider, SyncResult syncResult) {
            // Nothing to sync: being started for it is the whole purpose.
        }
    }
}
