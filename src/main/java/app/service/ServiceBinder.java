package app.service;

import android.os.IBinder;

/**
 * What a keep-alive service hands out from onBind. BSycService returns getBinder(), or null when
 * no binder was set.
 */
public abstract class ServiceBinder {

    public abstract IBinder getBinder();
}
