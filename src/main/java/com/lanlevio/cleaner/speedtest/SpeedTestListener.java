package com.lanlevio.cleaner.speedtest;

public interface SpeedTestListener {
    void prepare(ResultCallback callback);

    void start(ResultCallback callback);

    void stop(ResultCallback callback);

    void cancel();

    interface ResultCallback {
        void onSuccess(long speed);

        void onFailure(String errorMsg);
    }
}
