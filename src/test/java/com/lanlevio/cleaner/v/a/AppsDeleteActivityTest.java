package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.AppCacheViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app uninstaller. A package-removed broadcast can't be tested: AppCacheViewModel's receiver
 * filter takes its actions and data scheme from hidden strings, which decode to blank here, so no
 * such broadcast reaches it; the list is refreshed by the view model's reload instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsDeleteActivityTest {

    @Test
    public void selectedAppsGetTheUninstallAndLeaveTheListOnReload() {
        Application app = RuntimeEnvironment.getApplication();
        install("com.example.alpha", "Alpha", 0);
        install("com.example.beta", "Beta", 0);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);

        AppsDeleteActivity activity = Robolectric.buildActivity(AppsDeleteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // Neither the system app nor the cleaner itself is listed.
        assertEquals(2, titles(list).size());
        assertTrue(titles(list).containsAll(Arrays.asList("Alpha", "Beta")));

        row(list, "Alpha").performClick();
        idle();
        TextView delete = activity.findViewById(R.id.tv_delete);
        assertTrue(delete.getText().toString().startsWith("卸载 "));
        delete.performClick();
        idle();

        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.alpha", uninstall.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The system uninstaller removes it; the list reloads without it.
        shadowOf(app.getPackageManager()).removePackage("com.example.alpha");
        new ViewModelProvider(activity).get(AppCacheViewModel.class).scanApps();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Collections.singletonList("Beta"), titles(list));
        assertEquals("已安装 1 个应用", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        return list.getChildAt(titles(list).indexOf(title));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 10 s; the scan runs on an Rx io thread. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
