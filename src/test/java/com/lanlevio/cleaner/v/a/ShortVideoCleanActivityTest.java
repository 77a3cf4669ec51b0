package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.ShortVideoCleanerViewModel;
import com.lanlevio.cleaner.model.rubbish.RubbishSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lifecycle.ActivityStackManager;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanActivityTest {

    /** The rule database (asset cleaner.db) names this video cache for 抖音. */
    private static final String PKG = "com.ss.android.ugc.aweme";
    private static final String CACHE = "Android/data/" + PKG + "/cache/video/";

    @Test
    public void findsAnInstalledAppsVideoCacheThatARuleNamesAndCleansIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set by the SDK's start once the user has agreed; the ad layer reads it.
        ActivityStackManager.getInstance().setApplication(app);
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        File clip = file(CACHE + "ab/clip.mp4", 300);
        File index = file(CACHE + "index.db", 40);

        ShortVideoCleanActivity activity = Robolectric.buildActivity(ShortVideoCleanActivity.class).setup().get();
        ShortVideoCleanerViewModel vm = new ViewModelProvider(activity).get(ShortVideoCleanerViewModel.class);
        waitFor(() -> vm.itemsLive.getValue() != null);

        // only the app whose cache holds a video is listed, with the videos alone
        List<RubbishSource> sources = vm.itemsLive.getValue();
        assertEquals(1, sources.size());
        assertEquals(PKG, sources.get(0).getPackageName());
        assertEquals("抖音", sources.get(0).getLabel());
        assertEquals(1, sources.get(0).getFiles().size());
        assertEquals(clip.getPath(), sources.get(0).getFiles().get(0).name);
        TextView clean = activity.findViewById(R.id.tv_clean);
        assertEquals(activity.getString(R.string.short_video_clean_size, "300B"), clean.getText().toString());

        clean.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(clip.exists());
        assertTrue(index.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonCleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(300, result.getLongExtra("intent_key_clean_size", 0));
    }

    private static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    /** Runs the main looper until the condition holds; the scan and the delete run on Rx io threads. */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.nanoTime() > deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
