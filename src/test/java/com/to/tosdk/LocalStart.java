package com.to.tosdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.lanlevio.cleaner.v.a.SplashActivity;
import com.to.base.network2.ApiClient;
import com.to.tosdk.statement.AgreeStatementDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import backend.LocalBackend;

/**
 * The program's start up to the SDK against the backend stand-in on 127.0.0.1: the response keys
 * before the app is made (CleanerApp.onCreate reads them), the server setting before consent
 * (SdkApi.init reads it), then the launcher screen and "agree" in its consent dialog, which runs
 * CleanerApp.initModules and so SdkInitializer.init.
 *
 * Test classes using it share a Robolectric sandbox of their own (the SANDBOX entry of
 * instrumentedPackages names no class; it only keys the sandbox), so the SDK's statics start as in
 * a fresh process and no other test's SDK start runs in them.
 */
public final class LocalStart {

    public static final String SANDBOX = "com.to.tosdk.localstart";
    /** Heartbeat interval handed out by getInitInfo; the heartbeat keeps the first one it gets. */
    public static final int ONLINE_SECONDS = 2;

    private LocalStart() {
    }

    /** From @BeforeClass. */
    public static void keys(boolean set) {
        if (set) {
            System.setProperty("cipher.so.AES_RESP_KEY", "sdktests-respkey");
            System.setProperty("cipher.so.AES_RESP_IV", "sdktests-resp-iv");
        } else {
            System.clearProperty("cipher.so.AES_RESP_KEY");
            System.clearProperty("cipher.so.AES_RESP_IV");
        }
    }

    public static LocalBackend server() throws IOException {
        LocalBackend server = LocalBackend.start(0).onlineSeconds(ONLINE_SECONDS);
        System.setProperty(LocalBackend.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stop(LocalBackend server) {
        System.clearProperty(LocalBackend.SERVER_PROPERTY);
        server.stop();
    }

    /** Agrees in the consent dialog; returns once the identity upload's trace id is in use. */
    public static void agree(final LocalBackend server) throws InterruptedException {
        // A fresh process has no trace id yet (the field outlives the test's app).
        ApiClient.traceId = "";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(AgreeStatementDialog.class.getSimpleName());
        assertNotNull(dialog);
        // The dialog drops a tap within 500 ms of the last one, on the real clock.
        Thread.sleep(510);
        dialog.getView().findViewById(R.id.btn_agree).performClick();
        LocalSdk.waitFor(() -> !server.traceId().isEmpty() && server.traceId().equals(ApiClient.traceId));
    }
}
