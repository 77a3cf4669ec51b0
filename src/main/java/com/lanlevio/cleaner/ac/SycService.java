package com.lanlevio.cleaner.ac;

import android.annotation.SuppressLint;

import com.register.CoS;
import com.register.DJobService;

import app.service.AppServiceBinder;

@SuppressLint("Registered")
public class SycService extends BSycService {

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new AppServiceBinder(getApplicationContext());
        DJobService.schedule(this);
        CoS.start(this);
    }
}
