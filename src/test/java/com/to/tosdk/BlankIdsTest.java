package com.to.tosdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.lanlevio.cleaner.v.a.SplashActivity;
import com.to.tosdk.statement.AgreeStatementDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.LocalBackend;

/** Without the id settings the ids stay blank, as the code has them: the SDK start stops at the appId. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class BlankIdsTest {

    private static LocalBackend server;

    @BeforeClass
    public static void setUp() throws Exception {
        System.clearProperty("cleaner.id.b");
        LocalStart.keys(true);
        server = LocalStart.server();
    }

    @AfterClass
    public static void tearDown() {
        LocalStart.stop(server);
        LocalStart.keys(false);
    }

    @Test
    public void consentWithABlankAppIdReachesNoServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(AgreeStatementDialog.class.getSimpleName());
        Thread.sleep(510);
        dialog.getView().findViewById(R.id.btn_agree).performClick();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, server.calls().size());
    }
}
