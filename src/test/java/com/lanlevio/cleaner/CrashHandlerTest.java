package com.lanlevio.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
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
            // The log folder is fixed when the class is first loaded, by the app's start, which may
            // have been in an earlier test of this run (each test has its own storage folder).
            File dir = new File((String) ReflectionHelpers.getStaticField(CrashHandler.class, "crashDir"));
            assertEquals("AllCleaner", dir.getName());
            // Other tests' app starts register the handler too, so their stray crashes may be here.
            String log = "";
            for (File file : dir.listFiles()) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (text.contains("outer failure")) {
                    log = text;
                }
            }
            assertTrue(log.contains("root cause"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
