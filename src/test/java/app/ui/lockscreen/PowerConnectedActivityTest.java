package app.ui.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.battery.BatteryMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.lifecycle.ActivityStackManager;
import app.remoteconfig.ConfigAccessor;
import app.remoteconfig.GuideBundle;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectedActivityTest {

    @Test
    public void chargerPluggedInOpensTheScreenWithTheStickyBatteryLevel() {
        Application app = RuntimeEnvironment.getApplication();
        // As the ad SDK's start does, before the app starts its battery watch.
        ActivityStackManager.getInstance().setApplication(app);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        // The remote guide config with the global switch and the charging screen on.
        GuideBundle config = new GuideBundle();
        config.enabled = true;
        config.chargeGuide = new GuideBundle.GuideSpec();
        config.chargeGuide.enabled = true;
        Object previous = ReflectionHelpers.getStaticField(ConfigAccessor.class, "config");
        ReflectionHelpers.setStaticField(ConfigAccessor.class, "config", config);
        try {
            BatteryMonitor.getInstance().start();
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(app).getNextStartedActivity();
            PowerConnectedActivity screen = Robolectric.buildActivity(PowerConnectedActivity.class, started).setup().get();

            TextView level = screen.findViewById(R.id.tv_battery_level);
            assertEquals("45", level.getText().toString());
        } finally {
            ReflectionHelpers.setStaticField(ConfigAccessor.class, "config", previous);
        }
    }
}
