package synchronized_.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.lanlevio.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import app.remoteconfig.ConfigAccessor;
import app.remoteconfig.GuideBundle;
import synchronized_.notify.InstallNotifyActivity;

@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

    @Test
    public void packageAddedOpensTheInstallNoticeWithItsLabel() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Field Notes";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The remote guide config with the global switch and the install notice on.
        GuideBundle config = new GuideBundle();
        config.enabled = true;
        config.exitGuide = new GuideBundle.GuideSpec();
        config.exitGuide.enabled = true;
        Object previous = ReflectionHelpers.getStaticField(ConfigAccessor.class, "config");
        ReflectionHelpers.setStaticField(ConfigAccessor.class, "config", config);
        try {
            NotifyReceiver.registerReceiver(app);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
            shadowOf(Looper.getMainLooper()).idle();

            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            Intent started = shadowOf(app).getNextStartedActivity();
            InstallNotifyActivity notice = Robolectric.buildActivity(InstallNotifyActivity.class, started).setup().get();

            TextView content = notice.findViewById(R.id.tv_notify_content);
            assertTrue(content.getText().toString(), content.getText().toString().startsWith("Field Notes"));
        } finally {
            ReflectionHelpers.setStaticField(ConfigAccessor.class, "config", previous);
            ReflectionHelpers.setStaticField(NotifyReceiver.class, "registered", null);
        }
    }
}
