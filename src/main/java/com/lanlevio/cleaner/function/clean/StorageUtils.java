/*
 * Storage helpers. They read the total and available space of external storage and find large
 * files, either through the MediaStore files table or by walking the storage directory. They also
 * group files that share a name as duplicate candidates. The file walks recurse with no depth
 * limit and build a CleanFile for each match.
 */
package com.lanlevio.cleaner.function.clean;

import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;

import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机存储相关工具类
 */
public class StorageUtils {
    public static class StorageInfo {
        public long totalBytes;
        public long freeBytes;

        public StorageInfo(long totalBytes, long freeBytes) {
            this.totalBytes = totalBytes;
            this.freeBytes = freeBytes;
        }

        public float getUsedRatio() {
            // Fraction of space in use: a total of 64 GB with 16 GB free gives 0.75. Because the
            // division is in float, totals of 0 give NaN instead of throwing.
            return (float) (totalBytes - freeBytes) / (float) totalBytes;
        }
    }


    /**
     * 查询媒体库中大于指定大小（MB）的文件
     */
    public static List<CleanFile> findLargeMediaFiles(int size) {
        // Returns null rather than an empty list when the query yields no cursor or throws, so
        // callers must handle both outcomes.
        List<CleanFile> data = new ArrayList<>();

        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
        };
        Cursor cursor = null;
        try {
            cursor = BaseApplication.getInstance().getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }

            int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                // Converts bytes to megabytes: 5,242,880 bytes becomes 5.0, which is not above a
                // size of 5, because the test below is strictly greater.
                float filesize = (float) (cursor.getLong(sizeIndex) * 1.0 / 1024 / 1024);
                File file = new File(path);

                // Media rows whose file no longer exists on disk are left out.
                if (filesize > size && file.exists()) {
                    data.add(new CleanFile(file));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor is closed on every path, including the early null return and any
            // exception.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return data;
    }

    public static StorageInfo getStorageInfo() {
        StatFs statFs = new StatFs(FileUtils.getExternalStoragePath());

        long totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        // Free space counts available blocks, those usable by the app, not all free blocks.
        long freeSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();

        statFs.getFreeBlocksLong();
        statFs.getTotalBytes();
        statFs.getAvailableBytes();

        return new StorageInfo(totalSize, freeSize);
    }

    public static List<CleanFile> findLargeFiles(final int sizeMB) {
        File root = FileUtils.getStorageDirectory();

        List<CleanFile> data = new ArrayList<CleanFile>();
        collectLargeFiles(root, sizeMB, data);
        return data;
    }

    private static void collectLargeFiles(File path, int sizeMB, List<CleanFile> data) {
        if (path == null || data == null) {
            return;
        }

        long length = path.length();
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                collectLargeFiles(file, sizeMB, data);
            }
        } else {
            float size = (float) (length * 1.0 / 1024 / 1024);
            // Uses the same strict megabyte test as findLargeMediaFiles: with sizeMB 10, a file of
            // exactly 10,485,760 bytes is left out.
            if (size > sizeMB) {
                data.add(new CleanFile(path));
            }
        }
    }

    /**
     * 遍历硬盘收集同名文件
     */
    private static void collectDuplicateCandidates(File path, Map<String, List<CleanFile>> sameNameFilesMap) {
        if (path == null || sameNameFilesMap == null) {
            return;
        }

        if (path.isDirectory()) {
            // An unreadable directory yields null and is skipped.
            File[] files = path.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                collectDuplicateCandidates(file, sameNameFilesMap);
            }
        } else {
            //屏蔽的文件
            if (FileUtils.isNoMediaFile(path)) {
                // Files flagged by FileUtils.isNoMediaFile and zero-byte files never join a
                // duplicate group.
                return;
            }

            //如果当前文件大小为0,就跳过
            long size = path.length();
            if (size <= 0) {
                return;
            }

            // Grouping is by file name only, with no comparison of content or size, so two
            // different files both named "a.jpg" in separate folders form one group.
            String name = path.getName();
            List<CleanFile> data = sameNameFilesMap.get(name);
            if (data == null) {
                data = new ArrayList<CleanFile>();
                sameNameFilesMap.put(name, data);
            }
            data.add(new CleanFile(path));
        }
    }

    /*
     * 按文件名分组，同名文件多于一个的作为一组重复文件返回
     */
    public static List<ChatGroup> findDuplicateFiles() {
        // LinkedHashMap keeps the groups in the order their names were first met during the walk.
        Map<String, List<CleanFile>> sameNameFiles = new LinkedHashMap<String, List<CleanFile>>();

        //收集可能的重复文件
        File root = FileUtils.getStorageDirectory();
        collectDuplicateCandidates(root, sameNameFiles);

        //放到最后的返回结果里
        String name;
        List<CleanFile> data;
        List<ChatGroup> result = new ArrayList<ChatGroup>();

        for (Map.Entry<String, List<CleanFile>> entry : sameNameFiles.entrySet()) {
            data = entry.getValue();

            //相同文件名,判断文件数量
            int count = data.size();
            // Names seen once are dropped. For example, three files named "x.mp4" yield one
            // ChatGroup holding all three.
            if (count > 1) {
                name = entry.getKey();
                result.add(new ChatGroup(name, data));
            }
        }
        return result;
    }
}
