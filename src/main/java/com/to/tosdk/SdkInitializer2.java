/*
 * Runs the SDK startup sequence from an Application. initSdk first rejects a null context or
 * config, an empty appId or a non-main process, logging and returning before anything starts. It
 * then calls SdkInitializer.init, sets up ActionManager, copies a few config values into
 * AppStatementHelper static fields and starts the Topon, Umeng and, optionally, Sensors
 * components. SdkCoreStarter.initCore runs last. Each third-party step logs and skips itself when
 * its keys are empty, so a partial config still runs to the end.
 */
package com.to.tosdk;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.ad.model.AdStatsReporter;
import app.report.ActionManager;
import app.report.ChannelConfig;
import com.lib.sensors.SensorsTracker;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.verify.Verifiable;
import final_.break_.umeng.UmengSdk;
import final_.break_.withdraw.WithdrawManager;

/**
 * ToSdk 初始化入口
 * 负责初始化各 SDK 组件
 */
public class SdkInitializer2 {
    
    /**
     * 初始化 SDK 核心组件
     * @param context 上下文
     * @param config 配置
     */
    private static void initSdkCore(Application context, SdkConfig2 config) {
        Logger.info("ToSdk", "initAction", config.debugLevel);
        
        // 构建渠道配置
        if (config.debugLevel > 0) {
            String channel = ChannelManager.resolveChannel(context);
            ChannelConfig channelConfig = ChannelConfig.Builder.create()
                    .actionType(config.debugLevel)
                    .channel(channel)
                    .jrttAppId(config.userId)
                    .gdt(config.serverUrl, config.reportUrl)
                    .kshouApp(config.clientId, config.clientSecret)
                    .pddApp(config.flavorCode, config.flavorName)
                    .build();
            // Registration happens only for debugLevel above 0, but the onStartApp call below runs
            // in both cases.
            ActionManager.getInstance().init(channelConfig);
        }

        // 启动应用
        ActionManager.getInstance().onStartApp();
    }

    /**
     * 初始化 SDK
     * @param context Application 上下文
     * @param config SDK 配置
     */
    public static void initSdk(@NonNull Application context, @NonNull SdkConfig2 config) {
        // @NonNull is not enforced at runtime, so these explicit checks are what guard against
        // null.
        if (context == null) {
            Log.e("ToSdk", "ToSdk init failed application不能为空");
            return;
        }
        if (config == null) {
            Log.e("ToSdk", "ToSdk init failed config不能为空");
            return;
        }
        // appId is the only field required here; it is later passed to Sensors as the token.
        if (TextUtils.isEmpty(config.appId)) {
            Log.e("ToSdk", "ToSdk init failed appKey不能为空");
            return;
        }
        // 仅在主进程中初始化
        if (!MachineUtils.isMainProcess(context)) {
            Logger.error("ToSdk", "初始化失败，非主进程");
            return;
        }

        Verifiable verifiable = new FalseFlagProvider();

        // Runs first after validation, before ActionManager and every third-party component below.
        SdkInitializer.init(context, config);
        
        // 初始化 SDK 核心
        initSdkCore(context, config);

        if (verifiable.verify()) {
            initWithdrawManager(config);
        }

        // These helpers write only non-empty strings and values above 0. Values already held in
        // AppStatementHelper are kept otherwise.
        saveCredentials(config.appName, config.extraInfo);
        saveNumericIds(config.retryCount, config.cacheLimit);

        // 初始化 Topon SDK
        initTopon(context, config.brandName, config.flavorTag);

        // 初始化友盟 SDK
        initUmSdk(context, config.productId);

        // 初始化神策 SDK
        if (config.offlineEnabled) {
            initSensors(context, config.appId, config.useTestServer);
        }

        // The final step, reached only after every component above has been initialized or
        // skipped.
        SdkCoreStarter.initCore();

        Logger.info("ToSdk", "ToSdk end");
    }

    /**
     * Receives config.appName and config.extraInfo from initSdk and stores them as
     * AppStatementHelper.appKey and AppStatementHelper.channel.
     */
    private static void saveCredentials(String appKey, String channel) {
        if (!TextUtils.isEmpty(appKey)) {
            AppStatementHelper.appKey = appKey;
        }
        if (!TextUtils.isEmpty(channel)) {
            AppStatementHelper.channel = channel;
        }
    }

    /**
     * Receives config.retryCount and config.cacheLimit, which land in layoutId and retainLayoutId.
     * For example, a cacheLimit of 0 leaves retainLayoutId unchanged.
     */
    private static void saveNumericIds(int layoutId, int retainLayoutId) {
        if (layoutId > 0) {
            AppStatementHelper.layoutId = layoutId;
        }
        if (retainLayoutId > 0) {
            AppStatementHelper.retainLayoutId = retainLayoutId;
        }
    }

    /**
     * 初始化 Topon 广告 SDK
     * @param context 上下文
     * @param appId Topon 应用 ID
     * @param appKey Topon 应用密钥
     */
    private static void initTopon(Application context, String appId, String appKey) {
        // Called with config.brandName as appId and config.flavorTag as appKey. If either is
        // empty, nothing below runs, including the WebView directory step.
        Logger.info("ToSdk","initToponSDK", appId, appKey);
        boolean enabled = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        if (!enabled) {
            Logger.info("ToSdk","initToponSDK unfinished", "appId or appKey is empty");
            return;
        }
        AdStatsReporter.init(context, appId, appKey);
        // AdStatsReporter.init has already run either way; debuggable builds only add debug mode
        // and the application hand-off.
        if (MachineUtils.isDebuggable(context)) {
            AdStatsReporter.setDebugMode(true);
            AdStatsReporter.setApplication(context);
        }

        // 非主进程的 WebView 使用独立的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists from API 28, matching the SDK_INT guard. A
            // NoSuchMethodError is still caught and only printed, so startup continues.
            try {
                String processName = Application.getProcessName();
                if (!context.getPackageName().equals(processName)) {
                    // WebView.setDataDirectorySuffix must be called before the process first uses
                    // WebView, so this has to stay early in startup.
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
        Logger.info("ToSdk","initToponSDK DONE!");
    }

    private static void initWithdrawManager(SdkConfig2 cfg) {
        WithdrawManager.getInstance().init(cfg.appSecret, cfg.iconResId, cfg.requestTimeout);
    }

    private static void initUmSdk(Application context, String umKey) {
        Logger.info("ToSdk","UMAgent", "initUMSDK", umKey);
        // An empty key skips only Umeng; the rest of initSdk carries on.
        if (TextUtils.isEmpty(umKey)) {
            Logger.info("ToSdk","UMAgent", "initUMSDK unfinished", "appKey is empty");
            return;
        }
        // The channel is resolved here independently, because initSdkCore resolves it only when
        // debugLevel is above 0.
        String channel = ChannelManager.resolveChannel(context);
        UmengSdk.init(context, umKey, channel);
    }

    /**
     * 初始化神策 SDK
     */
    private static void initSensors(Application context, String token, boolean debugMode) {
        // token is config.appId and debugMode is config.useTestServer. The third argument comes
        // from RemoteApi.getErrorCode().
        SensorsTracker.getInstance()
                .init(context, token, RemoteApi.getErrorCode(), debugMode);
    }
}
