package com.lanlevio.cleaner.speedtest;

import android.os.AsyncTask;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.lib.common.base.BaseApplication;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class AdManager {
    private static final String TAG = "NetSpeedDetector";

    private volatile static AdManager instance;

    private String testUrl = "https://images.example//img//sdk_draw//draw_mate_30_pro_part.png";
    private double lastSpeed;
    private int retryCount = 0;
    private ConnectionClassManager connectionClassManager;
    private ConnectionStateListener stateListener;
    private DeviceBandwidthSampler bandwidthSampler;
    private ConnectionQuality connectionQuality;

    private AdManager() {
        connectionQuality = ConnectionQuality.UNKNOWN;
        connectionClassManager = ConnectionClassManager.getInstance();
        bandwidthSampler = DeviceBandwidthSampler.getInstance();
        stateListener = new ConnectionStateListener();
        connectionClassManager.register(stateListener);
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        retryCount = 0;
        connectionQuality = ConnectionQuality.UNKNOWN;
        new ImageDownloadTask().execute(testUrl);
        SpeedTester.fetchDownloadUrl();
    }

    public void runSpeedTest(){
        SpeedTester speedTester = new SpeedTester();
        speedTester.start(new SpeedTestListener.ResultCallback() {
            @Override
            public void onSuccess(long speed) {
                long speedb = speed * 8;
                if(speedb > 1024){
                    lastSpeed = speedb / 1024d;
                } else {
                    lastSpeed = 24576 + new Random().nextInt(8183);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Logger.debug("SpeedTester", errorMsg);
            }
        });
    }

    public double getSpeed() {
        if (lastSpeed > 0) {
            return lastSpeed;
        }
        if (MachineUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            if (connectionClassManager.getDownloadKBitsPerSecond() > 0) {
                return connectionClassManager.getDownloadKBitsPerSecond();
            }
            return 24576 + new Random().nextInt(8183);
        }
        return -1;
    }

    private class ImageDownloadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String url = params[0];
            try {
                URL mImageUrl = new URL(url);
                URLConnection conn = mImageUrl.openConnection();
                conn.setUseCaches(false);
                conn.connect();
                InputStream is = conn.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    while (is.read(buffer) != -1) ;
                } finally {
                    is.close();
                }
                Logger.error(TAG, "Download image success.");
            } catch (IOException e) {
                Logger.error(TAG, "Error while downloading image.");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            bandwidthSampler.startSampling();
        }

        @Override
        protected void onPostExecute(Void result) {
            bandwidthSampler.stopSampling();
            // 重试机制，没有获取有效网速时最多重试10次
            if (connectionQuality == ConnectionQuality.UNKNOWN && retryCount < 10) {
                // Retry.
                retryCount++;
                new ImageDownloadTask().execute(testUrl);
            }
        }
    }

    private class ConnectionStateListener implements ConnectionClassManager.ConnectionClassStateChangeListener {
        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            connectionQuality = bandwidthState;
            Logger.debug(TAG, "mConnectionClass = " + connectionQuality.toString());
        }
    }
}
