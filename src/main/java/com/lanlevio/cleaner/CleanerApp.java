package com.lanlevio.cleaner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.lanlevio.cleaner.constant.ConstantProvider;
import com.lanlevio.cleaner.function.daemon.LiveWorker;
import com.lanlevio.cleaner.function.appicon.AppIconCache;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.service.ForegroundNotifier;
import com.lanlevio.cleaner.service.ResidentNotification;
import com.lanlevio.cleaner.speedtest.AdManager;
import com.lanlevio.cleaner.speedtest.AutoStartManager;
import com.anythink.network.ks.KSATInitManager;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.fanjun.keeplive.KeepLive;
import com.lib.common.base.BaseApplication;
import com.lib.common.cipher.StringCipher;
import com.lib.common.security.HookDetector;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.TaskUtils;
import com.register.IntentJS;
import com.to.base.common.CryptoUtils;
import com.to.base.network2.ApiClient;
import com.to.tosdk.ChannelManager;
import com.to.tosdk.SdkConfig2;
import com.to.tosdk.SdkInitializer2;
import com.to.tosdk.statement.AppStatementHelper;

import app.service.ServiceHelper;
import app.service.state.ServiceState;

import synchronized_.receiver.NotifyReceiver;

import app.ad.model.AdStatsReporter;
import final_.break_.umeng.UmengSdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.idik.lib.cipher.so.CipherClient;

import static com.lanlevio.cleaner.constant.DefaultValues.PLACEHOLDER_A;
import static com.lanlevio.cleaner.constant.DefaultValues.PLACEHOLDER_B;
import static com.lanlevio.cleaner.constant.DefaultValues.PLACEHOLDER_C;
import static com.lanlevio.cleaner.constant.DefaultValues.PLACEHOLDER_D;
import static com.lanlevio.cleaner.constant.DefaultValues.PLACEHOLDER_E;
import static com.lanlevio.cleaner.constant.DefaultValues.PLACEHOLDER_F;

public class CleanerApp extends BaseApplication {

    private static String oaid;
    public static boolean privacyAccepted = false;

    private void initOaid() {
        try {
            int ret = MdidSdkHelper.InitSdk(getApplicationContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    if (idSupplier != null) {
                        String oaid = idSupplier.getOAID();
                        Logger.debug("test_oaid", "oaid="+oaid);
                        CleanerApp.oaid = oaid;
                    }
                }
            });
            Logger.debug("test_oaid", ""+ret);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        AdStatsReporter.setAgreed(privacyAccepted);
        // 广告上报初始化
        AdStatsReporter.init(this, PLACEHOLDER_F, PLACEHOLDER_A);


        // Android 9.0 后程序多进程情况下WebView需要增加这两行代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();

            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        TaskUtils.postBackground(new Runnable() {
            @Override
            public void run() {
                initKsSdk();
            }
        });
    }

    /**
     * 初始化广告SDK
     */
    private void initAdSdk() {
        SdkConfig2 config = new SdkConfig2.Builder()
                .setAppId(PLACEHOLDER_B)
                .setEnableLog(privacyAccepted)
                .setUseTestServer(privacyAccepted)
                .setDebugLevel(1)
                .setOfflineEnabled(true)
                .setAdSource(sAdTestFlag)
                .build();
        SdkInitializer2.initSdk(this, config);
    }

    private void initKsSdk() {
        Map<String, Object> ksConfig = new HashMap<>(1);
        ksConfig.put("app_id", PLACEHOLDER_C);
        KSATInitManager.getInstance().initSDK(this, ksConfig);
    }

    private void initAutoStart() {
        boolean isSupport = MachineUtils.isMainProcess(this);
        if (isSupport) {
            AutoStartManager.getInstance().start();
        }
    }

    private void initKeepLive() {
        KeepLive.interface__6(this);
        KeepLive.interface__5(this, KeepLive.RunMode.ROGUE,
                ForegroundNotifier.buildNotification(),
                new com.fanjun.keeplive.config.final__2() {
                    @Override
                    public void interface__5() {
                        Logger.debug("keep_live", "onWorking()");
                    }

                    @Override
                    public void onStop() {
                        Logger.debug("keep_live", "onStop()");
                    }
                });
        ResidentNotification.registerClickReceiver(this);
    }

    private void initAnalytics() {
        String channel = ChannelManager.resolveChannel(this);
        UmengSdk.init(this, PLACEHOLDER_D, channel);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 初始化密钥缓存
        StringCipher.key = CipherClient.encryptKey1();
        if (!Objects.equals("debug", "release")) {
            ServiceHelper.init(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Java层崩溃处理
        new CrashHandler(this).register();
        // 关闭隐藏api反射限制
        disableHiddenApiWarning();
        // 第一次启动，默认不同意合规
        privacyAccepted = false;
        // 后台进程不启动组件
        if (!MachineUtils.isMainProcess(BaseApplication.getInstance())) {
            return;
        }
        // 网络模块加密key
        ApiClient.setAesKeys(CipherClient.AES_RESP_KEY(), CipherClient.AES_RESP_IV());
        CryptoUtils.setKey(CipherClient.encryptKey2());
        // 是否允许日志输出
        Logger.setEnabled(privacyAccepted);

        // 根据情况展示开屏合规弹窗
        AppStatementHelper.init(this, ConstantProvider.getSecondaryKey(this), ConstantProvider.getPrimaryKey(this), new AppStatementHelper.StatementListener() {
            @Override
            public void onShow() {
                UmengEvent.create("splash_statement_shown").send();
            }

            @Override
            public void onAgree(boolean isNoIntent) {
                // 初始化组件，进行网络访问
                initModules();
                if (isNoIntent) {
                    UmengEvent.create("app_privacy_permission_yes").send();
                }
            }

            @Override
            public void onCancel() {
                UmengEvent.create("app_privacy_permission_stay_no").send();
            }

            @Override
            public void onDisagree() {
                UmengEvent.create("app_privacy_permission_no").send();
            }

            @Override
            public void onClose() {
                UmengEvent.create("splash_statement_close").send();
            }
        });
    }

    public static String getOaid() {
        return oaid;
    }

    private void initModules() {
        // 初始化标准广告SDK
        initAdSdk();
        // 初始化友盟SDK
        initAnalytics();
        // 获取屏幕尺寸
        ScreenUtils.initScreenMetrics(sInstance);
        // 初始化WebView
        initWebView();
        // 开启自启动服务
        initAutoStart();
        // 守护进程
        LiveWorker.scheduleWork(sInstance);
        // 缓存全部图标
        AppIconCache.cacheAllIcons(sInstance);
        // 初始化OAID
        initOaid();
        // 获取deviceId权限
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        // 是否允许百度联盟获取APP安装列表
        MobadsPermissionSettings.setPermissionAppList(true);
        AdView.setAppSid(sInstance, PLACEHOLDER_E);
        AppActivity.canLpShowWhenLocked(true);
        // 预先采样网速（测速图片下载与测速地址获取）
        AdManager.getInstance().start();
        NotifyReceiver.registerReceiver(sInstance);
        // 保活
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initKeepLive();
            }
        },3000);
        // 双进程守护
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && ServiceState.isEnabled()){
                Intent intent = new Intent(this, com.fanjun.keeplive.synchronized_.switch__2.class);
                IntentJS.start(this, intent, true);
        }

        if (HookDetector.isHooked(this)) {
            UmengEvent.create("hook_user").send();
        }
    }

    /**
     * 解决应用中无法使用隐藏Api的问题
     */
    private void disableHiddenApiWarning() {
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> ct = clazz.getDeclaredConstructor(String.class);
            ct.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class clazz = Class.forName("android.app.ActivityThread");

            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);

            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
