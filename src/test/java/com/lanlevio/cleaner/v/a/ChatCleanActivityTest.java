package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailItemFragment;
import com.lib.common.utils.DateUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.lifecycle.ActivityStackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * WeChat and QQ clean on folders laid out like the apps': scan, the junk card's clean, the delete
 * from a category's detail pane, and the detail pages' day groups and sort orders. WeChatCleaner
 * keeps the folders it first finds for the process, so only one test scans WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp") // every row in sight
public class ChatCleanActivityTest {

    private static final String WX = "tencent/MicroMsg/";
    private static final String WX_ACCOUNT = WX + "0123456789abcdef0123456789ABCDEF/";
    private static final String QQ = "tencent/MobileQQ/";

    @Test
    public void weChatScanSortsTheFilesIntoTheirTypes() throws Exception {
        file(WX + "xlog/a.xlog", 10);                  // 1: paths of the asset database/wechat.db
        file(WX + "crash.log", 20);                    // 1: its "*.log" pattern
        file(WX_ACCOUNT + "avatar/ab/h", 30);          // 2: its account wildcard
        file(WX_ACCOUNT + "image2/ab/cd/p.jpg", 40);   // 4 chat
        file("Pictures/WeiXin/saved.png", 100);        // 4 saved
        file(WX_ACCOUNT + "video/v.mp4", 50);          // 5 chat
        file(WX_ACCOUNT + "video/v.jpg", 5);           //   its thumbnail: not a video
        file(WX + "WeiXin/saved.mp4", 110);            // 5 saved
        file(WX_ACCOUNT + "voice2/ab/v.amr", 60);      // 6
        file(WX_ACCOUNT + "voice2/ab/empty.amr", 0);   //   empty: skipped
        file(WX_ACCOUNT + "emoji/e", 70);              // 7
        file(WX + "Download/doc.pdf", 80);             // 3
        file("Download/WeiXin/doc2.pdf", 90);          // 3

        ChatCleanActivity activity = scan(1);
        ChatCleanerViewModel vm = viewModel(activity);

        assertArrayEquals(new long[]{30, 30, 170, 140, 160, 60, 70}, sizesByType(vm));
        assertEquals(100, size(vm.getFilesByType(4, 1)));
        assertEquals(110, size(vm.getFilesByType(5, 1)));
        assertEquals("660B", ((TextView) activity.findViewById(R.id.tv_scan_result)).getText().toString());
    }

    @Test
    public void qqScanSortsTheFilesIntoTheirTypes() throws Exception {
        qqLayout();

        ChatCleanActivity activity = scan(2);
        ChatCleanerViewModel vm = viewModel(activity);

        assertArrayEquals(new long[]{36, 20, 80, 280, 160, 60, 70}, sizesByType(vm));
        assertEquals(100 + 120, size(vm.getFilesByType(4, 1)));
        assertEquals(110, size(vm.getFilesByType(5, 1)));
        assertEquals("706B", ((TextView) activity.findViewById(R.id.tv_scan_result)).getText().toString());
    }

    @Test
    public void deletingTheCheckedChatImagesLeavesEveryOtherFile() throws Exception {
        // Set by the SDK's start once the user has agreed; the clean screen's interstitial reads it.
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        List<File> files = qqLayout();
        ChatCleanActivity activity = scan(2);
        ChatCleanDetailItemFragment page = openImages(activity);

        page.getView().findViewById(R.id.lay_check_all).performClick();
        idle(20);
        page.getView().findViewById(R.id.tv_delete).performClick();
        idle(20);
        Thread.sleep(600); // the confirm button takes taps 500 ms (wall clock) after the delete button
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        for (File f : files) {
            assertEquals(f.getPath(), !f.getPath().contains("/chatpic/"), f.exists());
        }
        assertEquals(220, viewModel(activity).getSizeByType(4));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonCleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(60, result.getLongExtra("intent_key_clean_size", 0));
        assertEquals(8, result.getIntExtra("args_result_from", 0)); // QQ's result page
    }

    @Test
    public void theJunkCardCleansBothJunkTypesOnly() throws Exception {
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        List<File> files = qqLayout();
        ChatCleanActivity activity = scan(2);

        RecyclerView list = activity.findViewById(R.id.rcv_cleaner);
        list.getChildAt(0).findViewById(R.id.tv_clean).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        for (File f : files) {
            assertEquals(f.getPath(), files.indexOf(f) >= 4, f.exists()); // the first four are junk
        }
        assertEquals(0, viewModel(activity).getSizeByType(1) + viewModel(activity).getSizeByType(2));
        assertEquals(56, shadowOf(activity).getNextStartedActivity().getLongExtra("intent_key_clean_size", 0));
    }

    @Test
    public void detailPagesGroupByDayAndSort() throws Exception {
        qqLayout();
        ChatCleanActivity activity = scan(2);
        ChatCleanDetailItemFragment page = openImages(activity);
        String day1 = "H" + DateUtils.getDayKey(time(1, 10));
        String day5 = "H" + DateUtils.getDayKey(time(5, 9));

        ViewPager2 pager = page.getView().findViewById(R.id.vp2_content);
        String[][] expected = {
                {day5, "20B", "10B", day1, "30B"},   // newest first, by day
                {day1, "30B", day5, "10B", "20B"},   // oldest first, by day
                {"30B", "20B", "10B"},               // largest first
                {"10B", "20B", "30B"},               // smallest first
        };
        for (int i = 0; i < expected.length; i++) {
            pager.setCurrentItem(i, false);
            idle(100);
            assertArrayEquals("sort option " + (i + 1), expected[i], rows(pager, i).toArray());
        }
    }

    @Test
    public void tappingAChatImageShowsItInThePreview() throws Exception {
        // On QQ's page: only one test may scan WeChat (see above); both use the same detail page.
        File png = file(QQ + "chatpic/chatimg/ab/p.png", 0);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ChatCleanDetailItemFragment page = openImages(scan(2));
        RecyclerView list = ((RecyclerView) ((ViewPager2) page.getView().findViewById(R.id.vp2_content)).getChildAt(0))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_detail);
        list.getChildAt(1).performClick(); // the image under its day's header

        Intent preview = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(png.getPath(), preview.getStringExtra("key_path"));
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, preview).setup().get();
        ImageView photo = activity.findViewById(R.id.iv_photo);
        waitFor(() -> photo.getDrawable() != null);
        // Fitted to the view, in the picture's proportions.
        assertEquals(photo.getDrawable().getIntrinsicWidth() * 3, photo.getDrawable().getIntrinsicHeight() * 4);
    }

    /** QQ's folders; returns every file laid out. Chat images: 10, 20, 30 bytes on two days. */
    private List<File> qqLayout() throws Exception {
        List<File> files = new ArrayList<>();
        files.add(file(QQ + "diskcache/x", 11));             // 1
        files.add(file(QQ + ".tmp/a/b/c/d", 12));            // 1, any depth
        files.add(file("tencent/msflogs/l.log", 13));        // 1
        files.add(file(QQ + "head/_hd/h.png", 20));          // 2, last of the junk
        files.add(file("tencent/QQfile_recv/doc.pdf", 80));  // 3
        files.add(file(QQ + "chatpic/chatimg/ab/a.jpg", 30, time(1, 10)));  // 4 chat
        files.add(file(QQ + "chatpic/chatimg/ab/b.jpg", 10, time(5, 9)));
        files.add(file(QQ + "chatpic/chatimg/ab/c.jpg", 20, time(5, 18)));
        files.add(file("tencent/QQ_Images/saved.jpg", 100)); // 4 saved
        files.add(file("Pictures/QQ/saved2.png", 120));      // 4 saved
        files.add(file("Pictures/QQ/saved.mp4", 110));       // 5 saved
        files.add(file(QQ + "shortvideo/x/v.mp4", 50));      // 5 chat
        files.add(file(QQ + "shortvideo/x/v.jpg", 5));       //   its thumbnail: not a video
        files.add(file(QQ + "123456789/ptt/a/b.amr", 60));   // 6
        files.add(file(QQ + ".emotionsm/e", 70));            // 7
        return files;
    }

    private ChatCleanActivity scan(int cleanType) {
        Intent intent = new Intent().putExtra("CLEAN_TYPE", cleanType);
        ChatCleanActivity activity = Robolectric.buildActivity(ChatCleanActivity.class, intent).setup().get();
        ChatCleanerViewModel vm = viewModel(activity);
        // done when both junk types set their flags and the header and rows 3 to 7 are listed
        waitFor(() -> vm.hasImageSave && vm.hasChatSave && vm.getItems().size() == 7);
        return activity;
    }

    /** Taps the image row and returns the detail pane's chat page. */
    private ChatCleanDetailItemFragment openImages(ChatCleanActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rcv_cleaner);
        String title = activity.getString(R.string.cleaner_type_image);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && title.contentEquals(tv.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        ChatCleanDetailItemFragment[] page = new ChatCleanDetailItemFragment[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChatCleanDetailItemFragment && f.isResumed()) {
                    page[0] = (ChatCleanDetailItemFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The shown page's rows in order: "H" + day for a day header, else the file size. */
    private static List<String> rows(ViewPager2 pager, int position) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView list = pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rcv_detail);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.tv_group_title);
            rows.add(header != null ? "H" + header.getText() : ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
        }
        return rows;
    }

    private static ChatCleanerViewModel viewModel(ChatCleanActivity activity) {
        return ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
    }

    private static long[] sizesByType(ChatCleanerViewModel vm) {
        long[] sizes = new long[7];
        for (int type = 1; type <= 7; type++) {
            sizes[type - 1] = vm.getSizeByType(type);
        }
        return sizes;
    }

    private static long size(List<CleanFile> files) {
        long size = 0;
        for (CleanFile f : files) {
            size += f.getSize();
        }
        return size;
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    private static long time(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, day, hour, 0, 0);
        return c.getTimeInMillis() / 1000 * 1000;
    }

    private static File file(String path, int size) throws Exception {
        return file(path, size, time(2, 12));
    }

    private static File file(String path, int size, long modified) throws Exception {
        File f = new File(root(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        assertTrue(f.setLastModified(modified));
        return f;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; the scans and deletes run on Rx io threads. */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.nanoTime() > deadline);
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle(20);
    }
}
