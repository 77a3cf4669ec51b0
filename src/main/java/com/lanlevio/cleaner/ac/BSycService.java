package com.lanlevio.cleaner.ac;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.service.ServiceBinder;

public class BSycService extends Service {

    public ServiceBinder binder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (binder != null) {
            return binder.getBinder();
        }
        return null;
    }
}
