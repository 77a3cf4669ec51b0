package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.SpKeys;
import com.lanlevio.cleaner.ui.exit.EA;
import com.to.base.common.PrefsHelper;
import com.to.tosdk.LocalSdk;
import com.to.tosdk.LocalStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.banner.controller.InterstitialManager;
import app.remoteconfig.RemoteConfig;
import app.splash.activity.ExitSplashActivity;
import backend.LocalBackend;
import final_.break_.switch_.service.AdConfigHelper;

/**
 * The main screen's ads after the program's start against the backend stand-in (see LocalStart),
 * whose ad config puts TopOn first in every scene's waterfall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class MainActivityAdsTest {

    private LocalBackend server;
    private Application app;

    @BeforeClass
    public static void keys() {
        LocalStart.keys(true);
    }

    @AfterClass
    public static void clearKeys() {
        LocalStart.keys(false);
    }

    @Before
    public void setUp() throws Exception {
        server = LocalStart.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        LocalStart.stop(server);
    }

    private File file(String name, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The remote config's keys read blank here, so one entry feeds every field; null keeps the data file. */
    private MainActivity startMain(String config) throws Exception {
        if (config != null) {
            server.configFile(file("remote_config.json", config));
        }
        LocalStart.agree(server);
        // What the splash waits for: the remote config, then the ad config fetched after it.
        LocalSdk.waitFor(() -> AdConfigHelper.getInstance().isReady() && shadowOf(app).getBroadcastIntents()
                .stream().anyMatch(i -> RemoteConfig.ACTION_CONFIG_LOADED.equals(i.getAction())));
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private boolean reported(String event, String format) {
        for (LocalBackend.Call call : server.calls()) {
            if (event.equals(call.param.get("eventId")) && format.equals(call.param.get("b2"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTabChangeShowsTheLoadedInterstitialAndTheNextWithinTheIntervalNone() throws Exception {
        // The interstitial is on: 2 a day, 60 s apart.
        MainActivity main = startMain("{\"\": \"{\\\"switch\\\":1,\\\"count\\\":2,\\\"interval\\\":60}\"}");
        LocalSdk.waitFor(() -> reported("9000000039", "13"));
        ViewPager pager = main.findViewById(R.id.view_pager);
        PrefsHelper prefs = PrefsHelper.getInstance(SpKeys.KEY_CLEANER_CACHE);

        pager.setCurrentItem(1, false);
        LocalSdk.waitFor(() -> reported("9000000041", "13") && reported("9000000043", "13"));
        assertEquals(1, prefs.getInt(SpKeys.KEY_INTERSTITIAL_AD_SHOW_TIMES));

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getInt(SpKeys.KEY_INTERSTITIAL_AD_SHOW_TIMES));
    }

    @Test
    public void aDoubleBackOpensTheExitScreenWhoseSplashShowsAnAd() throws Exception {
        server.exitAdFile(file("exit_ad.json", "{\"status\": 1}"));
        // External ads on, which the double back's exit screen needs.
        MainActivity main = startMain("{\"\": \"{\\\"\\\":1}\"}");
        LocalSdk.waitFor(() -> LocalSdk.called(server, "getExitAdConfig"));
        // Its answer comes back through the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        main.onBackPressed();
        main.onBackPressed();
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(EA.class.getName(), exit.getComponent().getClassName());
        Robolectric.buildActivity(EA.class, exit).setup();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(ExitSplashActivity.class.getName(), splash.getComponent().getClassName());
        ExitSplashActivity screen = Robolectric.buildActivity(ExitSplashActivity.class, splash).setup().get();
        ViewGroup container = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        LocalSdk.waitFor(() -> container.getChildCount() > 0);

        // The TopOn splash stand-in shows its placement id.
        assertTrue(container.getChildAt(0) instanceof TextView);
        assertEquals("local_topon_unit", ((TextView) container.getChildAt(0)).getText().toString());
    }

    /**
     * With the data files as they are, the home clean's interstitial is ready: it shows, its
     * close opens the result page, and the reload after the close readies the next one.
     */
    @Test
    public void aHomeCleanShowsTheInterstitialThenTheResultAndReloadsIt() throws Exception {
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        File junk = file("tencent/MicroMsg/xlog/today.xlog", "log");
        MainActivity main = startMain(null);
        LocalSdk.waitFor(() -> main.findViewById(R.id.tv_one_key_clean).isShown());

        main.findViewById(R.id.tv_one_key_clean).performClick();
        LocalSdk.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CommonCleanResultActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!junk.exists() && reported("9000000043", "13"));
        assertTrue(InterstitialManager.getInstance(app, "local_topon_unit").interface__25(app));
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
