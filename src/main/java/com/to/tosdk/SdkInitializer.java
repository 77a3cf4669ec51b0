/*
 * Starts the SDK from an Application and an SdkConfig2. On debuggable builds, values stored in
 * "sp_name_debug" can override the config. init uses them to choose the server type, the log
 * setting and the channel, then configures SdkApi and fetches the OAID. After that it starts
 * network calls, ad and remote-config loading, the config timer, the upgrade check and the
 * debug-info report. It also registers activity lifecycle callbacks that keep
 * ActivityStackManager's stack in step and reset splash state once no activity is started. The
 * session response decides whether the activation event is sent and starts the heartbeat with the
 * returned online time.
 */
package com.to.tosdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import app.lifecycle.ActivityStackManager;
import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.finally_.timer.ConfigUpdateTimer;
import app.report.base.WxConfigChecker;
import final_.break_.switch_.service.HeartBeatTask;
import final_.break_.switch_.service.SdkState;
import final_.break_.switch_.userinfo.UserInfoManager;
import com.to.base.common.DeviceUtils;
import com.to.base.common.LogcatRecorder;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.PrefsHelper;
import com.to.base.common.ScreenUtils;
import com.to.base.network2.ApiClient;
import com.to.base.network2.EventParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.tosdk.debuginfo.DebugInfo;
import com.to.tosdk.splashhelper.SplashAdHelper;
import com.to.tosdk.splashhelper.SplashUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitializer {
    /**
     * Compares the installed version code with the cached one and stores the new value on any
     * change. Example: cached 5, installed 6 stores 6 and sends an event with lastVersion "5" and
     * curVersion "6".
     */
    private static void checkVersionUpgrade() {
        int versionCode
                = DeviceUtils.getVersionCode(ActivityStackManager.getApplication());
        int versionCodeCache =
                PrefsHelper.getInstance("sp_name_sdk").getInt("sp_key_app_version_code");
        if (versionCode != versionCodeCache) {
            PrefsHelper.getInstance("sp_name_sdk").putInt2("sp_key_app_version_code", versionCode);
            // A cached value of 0 or less only records the current version and sends no upgrade
            // event.
            if (versionCodeCache > 0) {
                UmengEvent.create("info_app_upgrade")
                        .putParam("lastVersion", String.valueOf(versionCodeCache))
                        .putParam("curVersion", String.valueOf(versionCode))
                        .send();
            }
        }
    }

    /**
     * Sent with a null callback, so the result is ignored.
     */
    private static void reportActivation() {
        SdkApi.doDotAction("", new EventParams.Builder()
                .setEventId("1000000038").build(), null);
    }

    private static void reportLaunch() {
        SdkApi.doDotAction("", new EventParams.Builder()
                .setEventId("1000000043").build(), null);
    }

    private static void startAdSdk() {
        ad.info.AdManager.getInstance().enable();
    }

    /**
     * Package-private; reportUserSession calls it when the server marks the user as new.
     */
    static void startReporting() {
        reportActivation();
    }

    private static void initPlugins() {
        ConfigUpdateTimer.getInstance().start();
    }

    /**
     * Both callbacks are empty, so the response is discarded.
     */
    private static void warmUpNetwork() {
        SdkApi.uploadCommonUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String Result) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * On success, splash state is refreshed and then released; on failure it is only released, so
     * SplashUtils.release runs on both paths.
     */
    private static void initAdSdk(String adSource) {
        RemoteConfig.init();
        RemoteConfig.initAndLoad(adSource, new RemoteConfig.ConfigCallback() {
            @Override
            public void onSuccess(app.remoteconfig.SdkConfig2 res) {
                SplashUtils.refresh();
                SplashUtils.release();
            }

            @Override
            public void onFailure() {
                SplashUtils.release();
            }
        });
    }

    public static void init(Application application, SdkConfig2 config) {
        // Set first because checkVersionUpgrade later reads the application back through
        // ActivityStackManager.
        ActivityStackManager.getInstance().setApplication(application);
        String channel = null;
        int netEnv = 0;
        int logType = 0;

        // Debug overrides are read only when the app is debuggable. Otherwise netEnv and logType
        // stay 0 and channel stays null.
        if (MachineUtils.isDebuggable(application)) {
            netEnv = PrefsHelper.getInstance("sp_name_debug")
                    .getIntOrDefault("sp_key_debug_server_type", 0);
            logType = PrefsHelper.getInstance("sp_name_debug")
                    .getIntOrDefault("sp_key_debug_log_type", 0);
            channel = PrefsHelper.getInstance("sp_name_debug").getString("sp_key_debug_channel");
        }

        int serverType;
        // A positive stored server type always wins. With 0, useTestServer selects
        // SERVER_TYPE_TEST, and otherwise the value 3 is used.
        if (netEnv > 0) {
            serverType = netEnv;
        } else {
            if (config.useTestServer) {
                serverType = SdkConfig2.SERVER_TYPE_TEST;
            } else {
                serverType = 3;
            }
        }

        boolean enableLog;
        // logType 1 turns logging on, any other positive value turns it off, and 0 leaves the
        // choice to config.enableLog.
        if (logType > 0) {
            enableLog = logType == 1;
        } else {
            enableLog = config.enableLog;
        }

        Logger.setEnabled(enableLog);

        String appId = config.appId;

        if (config.enableLog) {
            LogcatRecorder.getInstance(application).startWriter();
        }

        ScreenUtils.initScreenInfo(application);

        SdkState.init(config);

        UserInfoManager.getInstance().setAppId(appId);
        registerActivityCallbacks(application);
        ChannelManager.restoreSavedChannels();

        // Channel order of precedence: the stored debug channel, then config.channelOverride, then
        // resolveChannel. The first two are also pushed into ChannelHelper, so later getToChannel
        // calls return them.
        if (!TextUtils.isEmpty(channel)) {
            ChannelHelper.setToChannel(channel);
        } else if (!TextUtils.isEmpty(config.channelOverride)) {
            channel = config.channelOverride;
            ChannelHelper.setToChannel(channel);
        } else {
            channel = ChannelManager.resolveChannel(application);
        }

        // SdkApi.init runs once the server type and channel are settled; every SdkApi request
        // below comes after it.
        SdkApi.init(appId, serverType, channel);
        initOaid(application);
        if (config.autoInitAds) {
            SplashAdHelper.init(application);
        }

        warmUpNetwork();
        reportUserSession(appId);
        startAdSdk();
        initAdSdk(config.adSource);
        initPlugins();
        checkVersionUpgrade();
        DebugInfo result = new DebugInfo(
                appId);
        WxConfigChecker.report(result);
    }

    private static void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityStackManager.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityStackManager.getInstance().startActivity(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityStackManager.getInstance().stopActivity(activity);
                // When the last started activity stops, splash state is reset.
                if (!ActivityStackManager.getInstance().hasStartedActivities()) {
                    SplashUtils.reset();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }
        });
    }

    private static void initOaid(Application application) {
        OaidHelper.fetchOaid(application, new OaidHelper.OaidCallback() {
            @Override
            public void onGetOaid(String oaid) {
                SdkApi.setOaid(oaid);
            }
        });
    }

    private static void reportUserSession(String appId) {
        String openId = "";
        // openId stays empty when UserInfoManager has no raw info.
        if (UserInfoManager.getInstance().getRawInfo() != null) {
            openId = UserInfoManager.getInstance().getRawInfo().getWechatOpenId();
        }

        SdkApi.getInitInfo(appId, openId,
                new ResultCallback<String>() {
                    @Override
                    public void onResult(int code, String Result) {
                        try {
                            JSONObject init = new JSONObject(Result);

                            // isNewUser equal to 1 sets ApiClient.debugEnabled, and that flag
                            // alone decides whether the activation event is sent.
                            ApiClient.debugEnabled = init.optInt("isNewUser") == 1;

                            // optInt returns 0 when the field is missing, and that 0 is still
                            // passed to the heartbeat.
                            int onlineTime = init.optInt("userOnlineTime");

                            if (ApiClient.debugEnabled) {
                                startReporting();
                            }

                            HeartBeatTask.getInstance().start(onlineTime);
                            reportLaunch();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }
}
