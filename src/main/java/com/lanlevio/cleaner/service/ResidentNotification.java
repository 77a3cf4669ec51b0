package com.lanlevio.cleaner.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationManagerCompat;

import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.provider.AMM;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.DateUtils;
import com.to.base.common.PrefsHelper;

import java.lang.reflect.Method;

import app.ui.lockscreen.AccelerateResultActivity;
import app.ui.lockscreen.CoolingResultActivity;
import app.ui.lockscreen.NetOptimizeActivity;

/**
 * 常驻通知栏显示
 */

public class ResidentNotification {
    private static final String SEPARATOR = ",";
    protected static final String NOTIFICATION_ACTION = BaseApplication.getInstance().getPackageName() + "_MAIN_NOTIFICATION_ACTION";

    public static int getRedDotCount() {
        String redDotNum = PrefsHelper.getInstance("cleaner_cache").getStringOrDefault("SP_KEY_NOTIFICATION_RED_DOT","");
        String[] splits = redDotNum.split(",");
        if (splits.length < 2){
            saveRedDotState(1);
            return 1;
        } else {
            int count = 1;
            try {
                count = Integer.valueOf(splits[1]);
            } catch (NumberFormatException ignored) {
            }
            return count;
        }
    }

    protected static void scheduleResidentNotification() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(BaseApplication.getInstance());
                if(notificationManagerCompat.areNotificationsEnabled()) {
                    UmengEvent.create("resident_notification_show").send();
                }
            }
        }, 500);
    }

    public static void refreshNotification() {
        int i = getRedDotCount();
        // 根据当前值计算下一个红点值
        switch (i) {
            case 1:
                i = 2;
                break;
            case 2:
                i = 5;
                break;
            case 3:
                i = -1;
                break;
            case 4:
                i = 3;
                break;
            case 5:
                i = 4;
                break;
            default:
                i = 1;
                break;
        }

        if(isRedDotShownToday()){
            saveRedDotState(i);
        } else {
            saveRedDotState(1);
        }
    }

    private static boolean isRedDotShownToday(){
        String redDotNum = PrefsHelper.getInstance("cleaner_cache").getStringOrDefault("SP_KEY_NOTIFICATION_RED_DOT","");
        String[] splits = redDotNum.split(",");
        if (splits.length < 2){
            return false;
        } else {
            return splits[0].equals(DateUtils.getCurrentDate());
        }
    }

    public static void registerClickReceiver(Application context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFICATION_ACTION);

        // Only this app's own notification sends the action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new NotificationClickReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new NotificationClickReceiver(), filter);
        }
    }

    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    private static void saveRedDotState(int index){
        PrefsHelper.getInstance("cleaner_cache").putString2("SP_KEY_NOTIFICATION_RED_DOT", DateUtils.getCurrentDate() + SEPARATOR + index);
    }

    static class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            int fromSource = SplashSource.getSource(intent);
            if (AMM.isH(context)) return;

            switch (fromSource) {
                // 1、3 打开主页
                case 1:
                case 3:
                    Intent i = new Intent();
                    i.setClass(context, MainActivity.class);
                    SplashSource.putSource(i, fromSource);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    break;
                case 2:
                    AccelerateResultActivity.start(context, true);
                    break;
                case 4:
                    NetOptimizeActivity.startNewTask(context);
                    break;
                case 5:
                    CoolingResultActivity.start(context, true);
                    break;
            }

            collapseStatusBar(context);
            if (!isRedDotShownToday()) {
                saveRedDotState(1);
                ForegroundNotifier.refresh();
            } else if(fromSource == getRedDotCount()){
                refreshNotification();
                ForegroundNotifier.refresh();
            }
            UmengEvent.create("resident_notification_click_detail").
                    putParam("from", String.valueOf(fromSource)).send();
        }
    }
}
