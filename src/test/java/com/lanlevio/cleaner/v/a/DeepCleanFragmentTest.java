package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.v.fragment.deepclean.DeepFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.LargeFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.RepeatFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.main.MainCleanerFragmentTest;
import com.lib.common.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.lifecycle.ActivityStackManager;

/**
 * The deep-clean tab as MainActivity runs it (tab 1 of its pager), over files laid out on the
 * device's storage and found through a stand-in media index. The large files are sparse.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanFragmentTest {

    private static final long MB = 1024 * 1024;

    private Application app;
    private MainActivity activity;
    private MediaScanViewModel model;
    private File movie, backup, clip, mine, other, noteA, noteB, residue;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set by the SDK's start once the user has agreed; the ad layer reads it.
        ActivityStackManager.getInstance().setApplication(app);
        Robolectric.setupContentProvider(MainCleanerFragmentTest.MediaIndex.class, MediaStore.AUTHORITY);
        movie = file("Movies/trip.mkv", 12 * MB);
        backup = file("Download/backup.zip", 11 * MB);
        clip = file("Movies/clip.mkv", 10 * MB);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        mine = file("Download/mine.apk", 300);
        pm.installPackage(packageInfo("com.example.mine"));
        pm.setPackageArchiveInfo(mine.getPath(), packageInfo("com.example.mine"));
        other = file("Download/other.apk", 400);
        pm.setPackageArchiveInfo(other.getPath(), packageInfo("com.example.gone"));
        noteA = file("Documents/note.txt", 50);
        noteB = file("Backup/note.txt", 60);
        // A folder that assets/cleaner.db names as an uninstalled app's leftover.
        residue = file("BaiduNetdisk/movie.mp4", 700);
    }

    /**
     * Over 10 MB is large; the APKs split by installed package; same-name files form a group; and
     * each row of the tab shows its category's size.
     */
    @Test
    public void scanSortsTheFilesIntoTheirCategories() {
        openTab();

        assertEquals("[backup.zip, trip.mkv]", sorted(model.largeFiles.getValue()).toString());
        List<ChatGroup> apks = model.apkGroups.getValue();
        assertEquals("[mine.apk]", sorted(apks.get(0).getItems()).toString());
        assertEquals("[other.apk]", sorted(apks.get(1).getItems()).toString());
        List<ChatGroup> same = model.groupsByDate.getValue();
        assertEquals(1, same.size());
        assertEquals("[" + noteB + ", " + noteA + "]", sorted(same.get(0).getItems()).toString());
        assertEquals(1, model.apps.getValue().size());
        assertEquals(FileUtils.formatFileSize(23 * MB), rowSize(0));
        assertEquals(FileUtils.formatFileSize(700), rowSize(1));
        assertEquals(FileUtils.formatFileSize(700), rowSize(2));
        assertEquals(FileUtils.formatFileSize(110), rowSize(3));
    }

    /** Select-all ticks every large file; unticking one takes its size off the delete button. */
    @Test
    public void selectAllAndTheSizeFollowTheSelection() {
        View page = openLargeFiles().getView();
        page.findViewById(R.id.lay_check_all).performClick();
        idle();
        assertEquals(app.getString(R.string.cleaner_delete_size, FileUtils.formatFileSize(23 * MB)), text(page, R.id.tv_delete));
        assertEquals(app.getString(R.string.cleaner_selected_count, 2), text(page, R.id.tv_selected_count));

        tick(page, "trip.mkv");
        assertEquals(app.getString(R.string.cleaner_delete_size, FileUtils.formatFileSize(11 * MB)), text(page, R.id.tv_delete));
        assertEquals(app.getString(R.string.cleaner_selected_count, 1), text(page, R.id.tv_selected_count));

        page.findViewById(R.id.lay_check_all).performClick();
        idle();
        page.findViewById(R.id.lay_check_all).performClick();
        idle();
        assertEquals(app.getString(R.string.cleaner_delete), text(page, R.id.tv_delete));
        assertFalse(page.findViewById(R.id.tv_delete).isEnabled());
    }

    /** Deleting the one ticked large file leaves every other file and opens the result page. */
    @Test
    public void cleaningLargeFilesDeletesOnlyTheSelectedOne() {
        LargeFileDetailFragment detail = openLargeFiles();
        tick(detail.getView(), "backup.zip");

        assertEquals(11 * MB, deleteAndConfirm(detail).getLongExtra("intent_key_clean_size", 0));
        assertFalse(backup.exists());
        assertKept(movie, clip, mine, other, noteA, noteB, residue);
        assertEquals("[trip.mkv]", sorted(model.largeFiles.getValue()).toString());
    }

    /** The duplicates screen ticks every copy but the first, and cleaning keeps that one. */
    @Test
    public void cleaningDuplicatesKeepsTheFirstCopy() {
        openTab();
        rows().getChildAt(3).findViewById(R.id.root).performClick();
        String oneSelected = app.getString(R.string.cleaner_selected_count, 1);
        assertTrue(await(() -> detail() instanceof RepeatFileDetailFragment
                && oneSelected.equals(text(detail().getView(), R.id.tv_selected_count))));
        List<CleanFile> copies = model.groupsByDate.getValue().get(0).getItems();
        File first = new File(copies.get(0).getPath());
        File second = new File(copies.get(1).getPath());
        assertEquals(app.getString(R.string.cleaner_delete_size, FileUtils.formatFileSize(second.length())),
                text(detail().getView(), R.id.tv_delete));

        long size = second.length();
        assertEquals(size, deleteAndConfirm(detail()).getLongExtra("intent_key_clean_size", 0));
        assertFalse(second.exists());
        assertKept(first, movie, backup, clip, mine, other, residue);
    }

    /** A listed document deleted since the scan adds nothing to the size the clean reports. */
    @Test
    public void cleaningDocumentsCountsOnlyTheFilesDeleted() {
        openTab();
        assertTrue(backup.delete());
        ((RecyclerView) activity.findViewById(R.id.recycler_view2)).getChildAt(3).performClick();
        assertTrue(await(() -> detail() instanceof DeepFileDetailFragment));
        detail().getView().findViewById(R.id.lay_check_all).performClick();
        idle();

        assertEquals(110, deleteAndConfirm(detail()).getLongExtra("intent_key_clean_size", 0));
        assertFalse(noteA.exists() || noteB.exists());
    }

    /** Starts the main screen, turns to the deep-clean tab and waits for its four scans. */
    private void openTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        model = new ViewModelProvider(activity).get(MediaScanViewModel.class);
        assertTrue("scan did not end", await(() -> {
            for (int i = 0; i < 4; i++) {
                if (model.categoryStates.get(i).getState() != 1) {
                    return false;
                }
            }
            return true;
        }));
    }

    /** Opens the large-file detail through its row on the tab. */
    private LargeFileDetailFragment openLargeFiles() {
        openTab();
        rows().getChildAt(0).findViewById(R.id.root).performClick();
        assertTrue(await(() -> detail() instanceof LargeFileDetailFragment
                && findRow(detail().getView(), "trip.mkv") != null));
        return (LargeFileDetailFragment) detail();
    }

    private Fragment detail() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail);
    }

    /**
     * Taps delete and, a moment later as a user would (a tap within 500 ms of the last is
     * ignored), confirms; returns the result page the clean opens.
     */
    private Intent deleteAndConfirm(Fragment detail) {
        detail.getView().findViewById(R.id.tv_delete).performClick();
        assertTrue(await(() -> !detail.getChildFragmentManager().getFragments().isEmpty()));
        await(() -> false, 12);
        detail.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_yes).performClick();

        assertTrue("no result page", await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonCleanResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    private static void assertKept(File... files) {
        for (File kept : files) {
            assertTrue(kept + " was deleted", kept.exists());
        }
    }

    private RecyclerView rows() {
        Fragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeepCleanFragment) {
                tab = f;
            }
        }
        return tab.getView().findViewById(R.id.recycler_view);
    }

    private String rowSize(int row) {
        return text(rows().getChildAt(row), R.id.tv_size);
    }

    /** Toggles the check of the file's row on the shown page of the detail. */
    private void tick(View page, String name) {
        View row = findRow(page, name);
        assertNotNull(name + " not listed", row);
        row.findViewById(R.id.iv_check_status).performClick();
        idle();
    }

    private static View findRow(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())
                && view.getId() == R.id.tv_name && view.isShown()) {
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Names of large files and APKs, paths of duplicates, in sorted order. */
    private static List<String> sorted(List<CleanFile> files) {
        List<String> keys = new ArrayList<>();
        for (CleanFile f : files) {
            keys.add(f.getName().equals("note.txt") ? f.getPath() : f.getName());
        }
        Collections.sort(keys);
        return keys;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    /** A file of the given length under external storage; sparse, so it costs no disk. */
    private static File file(String path, long length) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean await(BooleanSupplier done) {
        return await(done, 200);
    }

    /** Runs the main looper (its clock moving on) while the scan and clean threads work. */
    private static boolean await(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds; i++) {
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
