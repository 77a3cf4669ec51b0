package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.to.tosdk.R;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.LocalBackend;

/**
 * Starts the program under Robolectric, the way Android does: the manifest's Application, its
 * launcher activity, the consent (agreed), then the main screen; with the backend stand-in on
 * 127.0.0.1. Writes target/consent.png and target/start.png. Not part of `mvn test` (the name
 * matches none of surefire's default patterns); run it with
 * mvn -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    private static LocalBackend server;

    /** Runs before the Application is created, which reads the keys and the server setting. */
    @BeforeClass
    public static void startBackend() throws IOException {
        System.setProperty("cipher.so.AES_RESP_KEY", "start-resp-key16");
        System.setProperty("cipher.so.AES_RESP_IV", "start-resp-iv-16");
        server = LocalBackend.start(0);
        System.setProperty(LocalBackend.SERVER_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user allows what the splash asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Installed just now (Robolectric's package says 1970).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        run(500);
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("AgreeStatementDialog");
        shot(splash.getWindow().getDecorView(), consent.getDialog(), "target/consent.png");

        consent.getView().findViewById(R.id.btn_agree).performClick();
        run(500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(3000);
        shot(main.getWindow().getDecorView(), null, "target/start.png");
        System.out.println("StartProgram: backend calls " + server.calls());
    }

    /** Lets the main looper and the app's background requests run for a while. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen as drawn, with a dialog (dimmed behind, centred) over it when one shows. */
    private static void shot(View screen, Dialog dialog, String file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(178, 0, 0, 0));
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartProgram: wrote " + file);
    }
}
