package com.lanlevio.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    @Test
    public void writesTheCrashLogThenHandsTheCrashOn() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            new CrashHandler(RuntimeEnvironment.getApplication()).register();
            RuntimeException crash = new RuntimeException("outer failure", new IllegalStateException("root cause"));

            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertEquals(Collections.singletonList(crash), handedOn);
            File[] logs = new File(Environment.getExternalStorageDirectory(), "AllCleaner").listFiles();
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(log.contains("outer failure"));
            assertTrue(log.contains("root cause"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
