package com.lanlevio.cleaner.function.clean;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lib.common.utils.FileUtils;
import com.to.base.common.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Scans QQ's folders and reports the files the same way as WeChatCleaner: onFileFound with types 1
 * to 7, onTypeFinished per type, then onFinished once.
 * Types: 1 junk (logs, temp and disk caches), 2 caches (avatars), 3 received files, 4 images,
 * 5 videos, 6 voice, 7 emoji. Images and videos saved to the phone are reported as CleanFile type 1,
 * the ones kept for the chats as type 0.
 */
public class QqCleanManager {
    private static final String LOG_TAG = "QqCleanManager";

    /**
     * The MobileQQ folder: the old one on external storage and the one in QQ's app-specific folder.
     */
    private static final String[] QQ_ROOTS = {
            "tencent/MobileQQ",
            "Android/data/com.tencent.mobileqq/Tencent/MobileQQ"
    };
    private static final String[] JUNK_DIRS = {"diskcache", "thumb", "log", ".tmp", "qbiz", ".apollo"};
    private static final String[] CACHE_DIRS = {"head"};
    private static final String[] IMAGE_DIRS = {"chatpic"};
    private static final String[] VIDEO_DIRS = {"shortvideo"};
    private static final String[] EMOJI_DIRS = {".emotionsm", "emoji"};
    private static final String VOICE_DIR = "ptt";
    private static final String[] RECEIVED_FILE_DIRS = {
            "tencent/QQfile_recv",
            "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"
    };
    private static final String[] OTHER_JUNK_DIRS = {"tencent/msflogs"};
    private static final String[] SAVED_IMAGE_DIRS = {"tencent/QQ_Images", "Pictures/QQ"};
    private static final String[] SAVED_VIDEO_DIRS = {"tencent/QQ_Video", "Pictures/QQ"};

    private static class SingletonHolder {
        static QqCleanManager INSTANCE = new QqCleanManager();
    }

    public static QqCleanManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Every type from 1 to 7 runs as its own task, so onFinished fires once, from whichever task
     * ends last, even when QQ is not installed. The folders are read again on every call.
     */
    public void cleanAll(@NonNull ScanCallback callback) {
        final Map<Integer, List<File>> cleanMap = getCategories();
        final AtomicInteger finishedCount = new AtomicInteger();
        Logger.debug(LOG_TAG, "CleanMap Size", cleanMap.size());
        for (Map.Entry<Integer, List<File>> entry : cleanMap.entrySet()) {
            Observable.create(ignored -> {
                int type = entry.getKey();
                scanType(type, entry.getValue(), callback);
                callback.onTypeFinished(type);
                if (finishedCount.incrementAndGet() == cleanMap.size()) {
                    callback.onFinished();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * The folders kept for the chats, by type.
     */
    public Map<Integer, List<File>> getCategories() {
        Map<Integer, List<File>> categories = new HashMap<>(7);
        List<File> junkList = new ArrayList<>();
        List<File> cacheList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        List<File> imageList = new ArrayList<>();
        List<File> videoList = new ArrayList<>();
        List<File> voiceList = new ArrayList<>();
        List<File> emojiList = new ArrayList<>();
        categories.put(1, junkList);
        categories.put(2, cacheList);
        categories.put(3, fileList);
        categories.put(4, imageList);
        categories.put(5, videoList);
        categories.put(6, voiceList);
        categories.put(7, emojiList);

        for (File root : getQqRoots()) {
            addChildren(junkList, root, JUNK_DIRS);
            addChildren(cacheList, root, CACHE_DIRS);
            addChildren(imageList, root, IMAGE_DIRS);
            addChildren(videoList, root, VIDEO_DIRS);
            addChildren(emojiList, root, EMOJI_DIRS);
            // the voice messages sit in a folder of each account, named by the QQ number
            for (String account : listAccountDirs(root)) {
                voiceList.add(new File(new File(root, account), VOICE_DIR));
            }
        }
        addChildren(junkList, getStorageRoot(), OTHER_JUNK_DIRS);
        addChildren(fileList, getStorageRoot(), RECEIVED_FILE_DIRS);
        return categories;
    }

    public List<File> getQqRoots() {
        List<File> roots = new ArrayList<>();
        for (String path : QQ_ROOTS) {
            File root = new File(getStorageRoot(), path);
            if (root.isDirectory()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private File getStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    private void addChildren(List<File> list, File parent, String[] names) {
        for (String name : names) {
            list.add(new File(parent, name));
        }
    }

    /**
     * Account folders are the ones named by a QQ number (5 to 11 digits).
     */
    private List<String> listAccountDirs(File root) {
        List<String> accounts = new ArrayList<>();
        Pattern accountPattern = Pattern.compile("[0-9]{5,11}");
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && accountPattern.matcher(file.getName()).matches()) {
                    accounts.add(file.getName());
                }
            }
        }
        return accounts;
    }

    /**
     * Types 1 and 2 report every file below their folders, as WeChatCleaner.cleanPaths does.
     * The other types report the non-empty files down to two nested folder levels; chat videos only
     * with a video extension, since their thumbnails sit beside them. Types 4 and 5 then add the
     * media saved to the phone.
     */
    public void scanType(int type, List<File> paths, ScanCallback callback) {
        final List<String> extensionList = extensionsForType(type);
        for (File path : paths) {
            if (type == 1 || type == 2) {
                scanAll(type, path, callback);
                continue;
            }
            FileScanner.scanDepth(path, 1, 3, new FileScanner.FileVisitor() {
                @Override
                public void onFile(File filePath, long fileSize) {
                    if (type == 5 && !hasExtension(filePath, extensionList)) return;
                    callback.onFileFound(type, new CleanFile(filePath));
                }
            });
        }

        String[] savedDirs = null;
        if (type == 4) {
            savedDirs = SAVED_IMAGE_DIRS;
        } else if (type == 5) {
            savedDirs = SAVED_VIDEO_DIRS;
        }
        if (savedDirs != null) {
            for (String dir : savedDirs) {
                scanSavedDir(type, new File(getStorageRoot(), dir), extensionList, callback);
            }
        }
    }

    private void scanAll(int type, File dir, ScanCallback callback) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanAll(type, file, callback);
            } else if (!FileUtils.isNoMediaFile(file)) {
                callback.onFileFound(type, new CleanFile(file));
            }
        }
    }

    /**
     * Only files directly inside dir, with an extension listed for the type.
     */
    private void scanSavedDir(int type, File dir, List<String> extensions, ScanCallback callback) {
        FileScanner.scanDepth(dir, 1, 1, new FileScanner.FileVisitor() {
            @Override
            public void onFile(File filePath, long fileSize) {
                if (hasExtension(filePath, extensions)) {
                    callback.onFileFound(type, new CleanFile(1, filePath));
                }
            }
        });
    }

    private boolean hasExtension(File file, List<String> extensions) {
        String ext = FileUtils.getExtensionOfFile(file);
        return !TextUtils.isEmpty(ext) && extensions.contains(ext.toLowerCase());
    }

    private List<String> extensionsForType(int type) {
        switch (type) {
            case 5:
                return Arrays.asList(".mp4");
            case 4:
                return Arrays.asList(".jpg", ".jpeg", ".png", ".gif");
            default:
                return new ArrayList<>();
        }
    }
}
