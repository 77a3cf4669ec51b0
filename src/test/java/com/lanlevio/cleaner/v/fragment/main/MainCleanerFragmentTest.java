package com.lanlevio.cleaner.v.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.db.AppRubbishDataBase;
import com.lanlevio.cleaner.function.viewmodel.ScanViewModel;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.FileUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import app.lifecycle.ActivityStackManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The home tab as MainActivity runs it (its pager comes up at once: AutoPermissionGuard opens the
 * page in onCreate), over files laid out on the device's storage and the rules of
 * assets/cleaner.db (paths relative to external storage).
 */
@RunWith(RobolectricTestRunner.class)
public class MainCleanerFragmentTest {

    private Application app;
    private File root;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ScanViewModel model;
    private File ad, cache, apk, qqCache, photo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set by the SDK's start once the user has agreed (SplashActivityTest goes that way); the
        // rest of that start (speed test, keep-alive) has no part here.
        ActivityStackManager.getInstance().setApplication(app);
        root = Environment.getExternalStorageDirectory();
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
    }

    /** Its onDestroy takes the screen's subscribers off the event bus, which outlives the test. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * WeChat is installed: its ad and cache folders are junk. The APK is found through the media
     * index. QQ is not installed, so its cache is nobody's junk; the photo is no junk at all.
     */
    private void layOutJunk() throws IOException {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(packageInfo("com.tencent.mm"));
        ad = file("tencent/MicroMsg/sns_ad_landingpages/page.html", 100);
        cache = file("tencent/MicroMsg/xlog/today.xlog", 200);
        apk = file("Download/game.apk", 300);
        pm.setPackageArchiveInfo(apk.getPath(), packageInfo("com.example.game"));
        qqCache = file("tencent/MobileQQ/diskcache/img", 400);
        photo = file("DCIM/photo.jpg", 500);
    }

    @Test
    public void scanFindsTheJunkOfAnInstalledAppAndTheApksAndTotalsThem() throws IOException {
        layOutJunk();
        startMain();

        assertEquals("{安装包文件=[com.example.game], 广告垃圾=[com.tencent.mm], 应用缓存=[com.tencent.mm]}",
                found().toString());
        assertEquals(600, model.getTotalSize());
        assertEquals(FileUtils.formatFileSize(600), text(R.id.tv_rubbish_size));
        assertEquals(app.getString(R.string.main_one_key_clean), text(R.id.tv_one_key_clean));
    }

    @Test
    public void cleaningTheSelectionDeletesOnlyItsFilesAndOpensTheResult() throws IOException {
        layOutJunk();
        startMain();
        activity.findViewById(R.id.tv_rubbish_detail).performClick();
        assertTrue(await(() -> detail() instanceof AppRubbishDetailFragment));
        RecyclerView list = detail().getView().findViewById(R.id.rcv);
        // The APK group is unticked in the detail list, so only WeChat's junk is cleaned.
        View apkGroup = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_rubbish_name);
            if (name != null && name.getText().toString().equals("安装包文件")) {
                apkGroup = list.getChildAt(i);
            }
        }
        assertNotNull("APK group not listed", apkGroup);
        apkGroup.findViewById(R.id.checkbox).performClick();
        detail().getView().findViewById(R.id.tv_clean).performClick();

        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonCleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(300, result.getLongExtra("intent_key_clean_size", 0));
        assertFalse(ad.exists());
        assertFalse(cache.exists());
        assertTrue(apk.exists() && qqCache.exists() && photo.exists());
    }

    /**
     * Toutiao's ad folder lies in its app cache: the ad-junk scan counts it and the cache scan
     * the rest, so the home total and the freed size are the bytes on storage.
     */
    @Test
    public void oneKeyCleanCountsAnAdFolderInsideAnAppCacheOnce() throws IOException {
        layOutJunk();
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.ss.android.article.news"));
        file("Android/data/com.ss.android.article.news/cache/ad/splash.mp4", 2000);
        file("Android/data/com.ss.android.article.news/cache/feed.json", 1000);
        startMain();
        assertEquals(FileUtils.formatFileSize(3600), text(R.id.tv_rubbish_size));

        long before = FileUtils.getDirectorySize(root);
        activity.findViewById(R.id.tv_one_key_clean).performClick();
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(before - FileUtils.getDirectorySize(root),
                shadowOf(app).getNextStartedActivity().getLongExtra("intent_key_clean_size", 0));
    }

    @Test
    public void aScanWithNothingToFindEndsWithAnEmptyList() {
        startMain();

        assertTrue(model.scanResults.getValue().isEmpty());
        assertEquals("清理完成", text(R.id.tv_rubbish_size));
        assertEquals(app.getString(R.string.main_one_key_scan), text(R.id.tv_one_key_clean));
    }

    /**
     * APK rows are saved as TYPE_APK, so each scan replaces them, and a rescan counts from 0;
     * cleaning residue posts 257.
     */
    @Test
    public void rescansKeepOneApkRowAndCleaningResiduePostsItsEvent() throws IOException {
        layOutJunk();
        File residue = file("BaiduNetdisk/movie.mp4", 700);
        startMain();
        int rows = AppRubbishDataBase.getInstance().getRubbishDao().getAll().size();
        List<List<RubbishCategory>> posted = new CopyOnWriteArrayList<>();
        model.scanResults.observeForever(posted::add);
        posted.clear();
        long firstTotal = model.getTotalSize();
        long most = 0;
        model.startScan();
        // The running total of the second scan is read while its threads add to it; at most ten
        // seconds, as await.
        for (long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
                posted.isEmpty() && System.nanoTime() < end; ) {
            most = Math.max(most, model.getTotalSize());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(posted.isEmpty());
        assertTrue("running total " + most + " over " + firstTotal, most <= firstTotal);

        assertEquals(rows, AppRubbishDataBase.getInstance().getRubbishDao().getAll().size());
        assertEquals(1, AppRubbishDataBase.getInstance().getRubbishDao().findByType("TYPE_APK").size());

        Codes codes = new Codes();
        EventBus.register(codes);
        posted.clear();
        model.cleanSelected(true);
        assertTrue(await(() -> !posted.isEmpty()));
        EventBus.unregister(codes);
        assertFalse(residue.exists());
        assertTrue(codes.seen.contains(256) && codes.seen.contains(257));
    }

    public static class Codes {
        final List<Integer> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventMessage<?> message) {
            seen.add(message.getCode());
        }
    }

    /**
     * Stands in for the device's media index: every file under external storage, in the columns
     * asked for.
     */
    public static class MediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            addFiles(cursor, Environment.getExternalStorageDirectory());
            return cursor;
        }

        private void addFiles(MatrixCursor cursor, File dir) {
            for (File f : dir.listFiles()) {
                if (f.isDirectory()) {
                    addFiles(cursor, f);
                } else {
                    cursor.newRow().add(MediaStore.Files.FileColumns._ID, cursor.getCount())
                            .add(MediaStore.Files.FileColumns.DATA, f.getPath())
                            .add(MediaStore.Files.FileColumns.SIZE, f.length());
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Starts the main screen; its home tab scans at once. Returns when the scan's list is shown.
     */
    private void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        model = new ViewModelProvider(activity).get(ScanViewModel.class);
        assertTrue("scan did not end", await(() -> model.scanResults.getValue() != null
                && activity.findViewById(R.id.tv_one_key_clean).getVisibility() == View.VISIBLE));
    }

    private Fragment detail() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail);
    }

    private Map<String, List<String>> found() {
        Map<String, List<String>> found = new TreeMap<>();
        for (RubbishCategory category : model.scanResults.getValue()) {
            List<String> packages = new ArrayList<>();
            for (RubbishApp app : category.getApps()) {
                packages.add(app.getPackageName());
            }
            found.put(category.getName(), packages);
        }
        return found;
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private File file(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Runs the main looper (its clock moving on) while the scan and clean threads work; at most
     * ten seconds.
     */
    private static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }
}
