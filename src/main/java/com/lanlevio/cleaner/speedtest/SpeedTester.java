package com.lanlevio.cleaner.speedtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;
import com.to.base.common.Logger;
import com.to.base.common.CryptoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.remoteconfig.RemoteConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class SpeedTester implements SpeedTestListener {
    private static final String TAG = "SpeedTester";
    private static final String DEFAULT_URL =
            "http://files.example/image/feedback/speedtest.bin";
    private static String downloadUrl;
    private Call call;

    @SuppressLint("CheckResult")
    public static void fetchDownloadUrl() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    URL url = new URL(CryptoUtils.decrypt(""));
                    //读取URL
                    InputStream in = url.openStream();
                    InputStreamReader isr = new InputStreamReader(in, "utf-8");
                    BufferedReader bufr = new BufferedReader(isr);
                    String line;
                    StringBuilder builder = new StringBuilder();
                    while ((line = bufr.readLine()) != null) {
                        builder.append(line).append("\n");
                    }
                    bufr.close();
                    in.close();
                    isr.close();
                    Pattern pattern = Pattern.compile(CryptoUtils.decrypt(""));
                    Matcher matcher = pattern.matcher(builder.toString());
                    String downUrl = null;
                    while (matcher.find()) {
                        downUrl = matcher.group();
                        if (!TextUtils.isEmpty(downUrl)) {
                            break;
                        }
                    }
                    emitter.onNext(downUrl);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        downloadUrl = url;
                        Logger.debug(TAG, "found download url = " + downloadUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }

    @Override
    public void prepare(ResultCallback callback) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void start(ResultCallback callback) {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                Context context = BaseApplication.getInstance();
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (context.getObbDir() != null) {
                    savePath = context.getObbDir().getAbsolutePath();
                }

                Logger.debug(TAG, "sDownloadTestUrl = " + downloadUrl, "getDownloadSpeedTestUrl = " + RemoteConfig.getSpeedTestUrl());
                String url;
                if (!TextUtils.isEmpty(downloadUrl)) {
                    url = downloadUrl;
                } else if (!TextUtils.isEmpty(RemoteConfig.getSpeedTestUrl())) {
                    url = RemoteConfig.getSpeedTestUrl();
                } else {
                    url = DEFAULT_URL;
                }
                long startTime = System.currentTimeMillis();
                Logger.debug(TAG, "download url = " + url);
                call = FileDownloader.getInstance().download(url, savePath,
                        new FileDownloader.DownloadCallback() {
                            @Override
                            public void onSuccess(File file) {
                                long endTime = System.currentTimeMillis();
                                long duration = endTime - startTime;
                                long fileSize = file.length();
                                long speed = (fileSize * 1000) / duration;
                                FileUtils.deleteFileIfPresent(file);
                                emitter.onNext(speed);
                                emitter.onComplete();
                                Logger.debug(TAG, startTime, endTime, duration, fileSize, speed + "B/S");
                            }

                            @Override
                            public void onProgress(int progress) {
                                Logger.debug(TAG, "onDownloading", progress);
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                emitter.onError(new Throwable(errorMsg));
                                Logger.debug(TAG, "onDownloadFailed", errorMsg);
                            }

                        });

            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long speed) throws Exception {
                                if (callback != null) {
                                    callback.onSuccess(speed);
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (callback != null) {
                                    callback.onFailure(e.getMessage());
                                }
                            }
                        }
                )
        ;
    }

    @SuppressLint("CheckResult")
    @Override
    public void stop(ResultCallback callback) {
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

}
