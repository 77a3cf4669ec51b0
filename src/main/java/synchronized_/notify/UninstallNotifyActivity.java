/*
 * Shows a full-screen notice after an app package is removed, with the app's icon and label, an
 * animation, and a cleaned-size result. scheduleNotification stores the name under
 * "intent_key_app_name" and fires the launch Intent through an alarm. readIntent restores it into
 * packageName for the binding methods. playAnimation triggers the size lookup, whose observed
 * value lands in totalSize for bindResultView.
 */
package synchronized_.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.app.AppInfoHelper;
import com.lanlevio.cleaner.function.viewmodel.CacheSizeViewModel;
import com.lib.common.utils.FileUtils;

import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import app.remoteconfig.ConfigAccessor;

import java.io.File;
import java.util.Calendar;

public class UninstallNotifyActivity extends NotifyActivity {
    /**
     * Receives each value emitted by CacheSizeViewModel.cacheSize; it keeps its default 0 if
     * nothing has been emitted yet.
     */
    private long totalSize;
    private String packageName;
    private CacheSizeViewModel viewModel;

    @Override
    protected void initParams(@Nullable Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // The provider keys the view model to this activity, so a recreated activity gets the same
        // instance back.
        viewModel = new ViewModelProvider(this).get(CacheSizeViewModel.class);
    }

    @Override
    void bindLoadingText(TextView tvResult) {
        tvResult.setText("正在清理卸载残留文件...");
    }

    public static void scheduleNotification(Context context, String appName) {
        // Scheduling goes ahead only when remote config is on and its reward-guide entry is
        // present and enabled; a missing entry stops it before the field is read.
        if (!ConfigAccessor.isEnabled()) return;
        if (ConfigAccessor.getRewardGuide() == null || !ConfigAccessor.getRewardGuide().enabled) {
            return;
        }

        // Opens this screen right away through an exact alarm.
        Intent notificationIntent = new Intent(context.getApplicationContext(), UninstallNotifyActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("intent_key_app_name", appName);
        // Request code 0 with FLAG_ONE_SHOT means the PendingIntent can be sent once, and
        // FLAG_IMMUTABLE prevents the receiver from altering its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Using the present moment as the trigger time means the alarm is due immediately.
        long futureInMillis = Calendar.getInstance().getTimeInMillis();
        // On API 19 and later, plain set() is inexact, so setExact keeps the launch from being
        // batched or delayed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, contentIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, contentIntent);
        }
    }

    @Override
    void bindResultView(TextView tvResult) {
        tvResult.setText(FileUtils.formatFileSize(totalSize) + "垃圾文件已清理");
        UmengEvent.create("show_uninstall_app_result").send();
    }

    @Override
    void readIntent(Intent intent) {
        // packageName must be set here before the icon, content and animation bindings run, since
        // each of them resolves the app by this name.
        packageName = intent.getStringExtra("intent_key_app_name");
        UmengEvent.create("show_uninstall_app").send();
    }

    @Override
    void bindIcon(ImageView ivIcon) {
        String icon = AppInfoHelper.getIconPath(packageName);
        File file = new File(icon);
        // The bitmap is decoded only when the icon file exists on disk; a missing file leaves the
        // image view unchanged.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(icon);
            this.ivIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    void bindContent(TextView tvContent) {
        // Formats the uninstall_notify resource with the app's label and renders it as HTML.
        tvContent.setText(Html.fromHtml(getString(R.string.uninstall_notify, AppInfoHelper.getLabel(packageName))));
    }

    @Override
    void playAnimation(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setImageAssetsFolder("lottie/pkg_notify/images");
        lottieAnimationView.setAnimation("lottie/pkg_notify/data.json");
        lottieAnimationView.playAnimation();
        // The observation follows this activity's lifecycle and is set up before loadCacheSize, so
        // it catches the value that the lookup posts.
        CacheSizeViewModel.cacheSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                totalSize = aLong;
            }
        });
        viewModel.loadCacheSize(packageName);
        UmengEvent.create("click_uninstall_app_btn").send();
    }
}
