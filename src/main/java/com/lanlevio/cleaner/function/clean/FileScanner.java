/*
 * Walks directories under external storage, or under a given root, and reports each matched file
 * with its byte length to a FileVisitor callback. scanSuffix lists one directory and filters by
 * the end of the name. scanPath walks a whole tree, and scanDepth walks down to a depth limit and
 * drops empty files. scan is scanDepth with no limit. The tree walkers skip files that
 * FileUtils.isNoMediaFile flags.
 */
package com.lanlevio.cleaner.function.clean;

import android.os.Environment;

import com.lib.common.utils.FileUtils;

import java.io.File;

public class FileScanner {
    public static void scanSuffix(String path, final FileScanner.FileVisitor visitor) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        File dir = file.getParentFile();
        // The last path segment is taken as a pattern such as "*.log". Dropping its first
        // character leaves ".log", which is matched case-insensitively against the full path of
        // each entry in the parent directory, one level deep only.
        String suffix = file.getName().substring(1);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file1 : files) {
                if (file1.getAbsolutePath().toLowerCase().endsWith(suffix.toLowerCase())) {
                    long length = 0;
                    // Length stays 0 for entries that are not regular files, so a subdirectory
                    // whose name ends with the suffix is still reported, with size 0.
                    if (file1.exists() && file1.isFile()) {
                        length = file1.length();
                    }
                    if (visitor != null) visitor.onFile(file1, length);
                }
            }
        }
    }

    public static void scanPath(String path, final FileScanner.FileVisitor visitor) {
        File file = new File(Environment.getExternalStorageDirectory(), path);

        if (file.exists()) {
            scanRecursive(file, visitor);
        }

    }

    public static void scanDepth(File path, int currentDepth, int maxDepth, final FileScanner.FileVisitor visitor) {
        if (path == null) {
            return;
        }
        // A negative maxDepth means no limit. With currentDepth 1 and maxDepth 3, files in the
        // root and in up to two levels of subdirectories are reported, and the call for a
        // fourth-level directory returns at once.
        if (maxDepth >= 0 && currentDepth > maxDepth) {
            return;
        }

        File[] files = path.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // 当文件类型为目录时,继续扫描
            if (file.isDirectory()) {
                scanDepth(file, currentDepth + 1, maxDepth, visitor);
            } else {
                // 对没有屏蔽的文件进行扫描
                if (!FileUtils.isNoMediaFile(file)) {
                    long length = 0;
                    if (file.exists() && file.isFile()) {
                        length = file.length();
                    }

                    // Zero-length files are skipped here, whereas scanRecursive reports them.
                    if (length == 0) {
                        continue;
                    }
                    // visitor must be non-null when this method is used.
                    visitor.onFile(file, length);
                }
            }
        }
    }

    private static void scanRecursive(File file, final FileScanner.FileVisitor visitor) {
        File[] fileArray = file.listFiles();
        // An unreadable or empty directory ends this branch.
        if (fileArray == null || fileArray.length <= 0) {
            return;
        }

        for (File f : fileArray) {
            // 当文件类型为目录时,继续扫描
            if (f.isDirectory()) {
                scanRecursive(f, visitor);
            } else {
                // 对没有屏蔽的文件进行扫描
                if (!FileUtils.isNoMediaFile(f)) {
                    long length = 0;
                    if (f.exists() && f.isFile()) {
                        length = f.length();
                    }
                    if (visitor != null) visitor.onFile(f, length);
                }
            }
        }
    }

    public static void scan(File rootPath, final FileScanner.FileVisitor visitor) {
        // Starts at depth 1 with maxDepth -1, so the whole tree is walked.
        scanDepth(rootPath, 1, -1, visitor);
    }

    public interface FileVisitor {
        public void onFile(File filePath, long fileSize);
    }
}
