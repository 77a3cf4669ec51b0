package com.lib.common.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File kind by extension, in any letter case: "a.JPG" is an image.
 */
public class FileTypeUtils {

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "flv", "rmvb", "rm", "wmv", "mpg", "mpeg", "mov", "m4v", "ts", "webm"));
    private static final Set<String> AUDIO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp3", "wav", "aac", "amr", "ape", "flac", "m4a", "ogg", "pcm", "wma"));

    public static boolean isImageFile(String path) {
        return IMAGE_EXTENSIONS.contains(extensionOf(path));
    }

    public static boolean isVideoFile(String path) {
        return VIDEO_EXTENSIONS.contains(extensionOf(path));
    }

    public static boolean isAudioFile(String path) {
        return AUDIO_EXTENSIONS.contains(extensionOf(path));
    }

    private static String extensionOf(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
