package com.lib.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * File helpers for the scanners and cleaners: sizes, deletes and paths on external storage.
 */
public class FileUtils {

    private static final String NO_MEDIA = ".nomedia";

    /**
     * Binary units with up to two decimals: 512 gives "512B", 1536 gives "1.5KB", 52428800 gives
     * "50MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        if (value < 1024) {
            return format.format(value) + "KB";
        }
        value /= 1024;
        if (value < 1024) {
            return format.format(value) + "MB";
        }
        return format.format(value / 1024) + "GB";
    }

    /**
     * Deletes one file. False when it is missing, is a directory with content, or cannot be
     * deleted.
     */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Deletes a file, or a directory with everything below it. True only when the path existed
     * and is gone afterwards.
     */
    public static boolean deletePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        deleteRecursively(file);
        return !file.exists();
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    public static void deleteFileIfPresent(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Sum of the lengths of all files below dir; a plain file gives its own length, a missing path
     * 0.
     */
    public static long getDirectorySize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirectorySize(child);
            }
        }
        return size;
    }

    /**
     * The cache folder an app keeps on external storage: <storage>/Android/data/<pkg>/cache.
     */
    public static String getAppCachePath(String packageName) {
        return getExternalStoragePath() + "/Android/data/" + packageName + "/cache";
    }

    /**
     * The name's last extension with its dot, as written: "a.tar.gz" gives ".gz". Empty when the
     * name has no dot.
     */
    public static String getExtensionOfFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Root of the shared external storage, without a trailing slash.
     */
    public static String getExternalStoragePath() {
        return getStorageDirectory().getAbsolutePath();
    }

    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * True for the ".nomedia" marker file that hides a folder from media scanning.
     */
    public static boolean isNoMediaFile(File file) {
        return NO_MEDIA.equalsIgnoreCase(file.getName());
    }

    /**
     * The file-system path behind a picked content or file Uri, or null when the provider does
     * not expose one.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] parts = documentId.split(":", 2);
                if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
                    return getExternalStoragePath() + "/" + parts[1];
                }
                return null;
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] parts = documentId.split(":", 2);
                Uri contentUri;
                if ("image".equals(parts[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(parts[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(parts[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{parts[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null when the file is missing or not an image.
     */
    public static Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap to path, replacing any file there. False when writing fails.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
