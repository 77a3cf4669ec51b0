/*
 * Sends download log messages to Android's Log and, when one is set, to a LogListener. Each level
 * method drops a null message, writes to Log only when the static threshold is at or below that
 * level, then forwards the same tagged message to the listener whatever the threshold. Tags get a
 * fixed prefix from buildTag.
 */
package downloader.logging;

import android.text.TextUtils;
import android.util.Log;

public class DownloadLogger {
    private static LogListener listener;
    /**
     * Compared against the android.util.Log priority constants; with the default INFO, debug and
     * verbose calls skip Log but still reach the listener.
     */
    private static int level = Log.INFO;

    /**
     * A null or empty tag falls back to the bare logger name rather than a prefix with nothing
     * after it.
     */
    public static String buildTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return "Downloader-" + tag;
        }
        return "DownloaderLogger";
    }

    public static void error(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= Log.ERROR) {
            Log.e(buildTag(tag), msg);
        }
        // The static field is read once into a local so the null check and the call use the same
        // listener even if it changes meanwhile.
        LogListener current = listener;
        if (current != null) {
            current.onError(buildTag(tag), msg);
        }
    }

    public static void setLevel(int level) {
        DownloadLogger.level = level;
    }

    public static void warn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= Log.WARN) {
            Log.w(buildTag(tag), msg);
        }
        LogListener current = listener;
        if (current != null) {
            current.onWarn(buildTag(tag), msg);
        }
    }

    public static void info(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= Log.INFO) {
            Log.i(buildTag(tag), msg);
        }
        LogListener current = listener;
        if (current != null) {
            current.onInfo(buildTag(tag), msg);
        }
    }

    /**
     * Uses the same test that debug applies before Log.d; a false result does not stop debug
     * messages from reaching the listener.
     */
    public static boolean isDebugEnabled() {
        return level <= Log.DEBUG;
    }

    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        // Example: with level INFO (4) and DEBUG at 3, 4 <= 3 is false, so nothing reaches Log.d.
        if (level <= Log.DEBUG) {
            Log.d(buildTag(tag), msg);
        }
        LogListener current = listener;
        if (current != null) {
            current.onDebug(buildTag(tag), msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= Log.VERBOSE) {
            Log.v(buildTag(tag), msg);
        }
        LogListener current = listener;
        if (current != null) {
            current.onVerbose(buildTag(tag), msg);
        }
    }

    public static void debugMessage(String msg) {
        // The tag is non-empty, so buildTag turns it into "Downloader-DownloaderLogger".
        debug("DownloaderLogger", msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        // Returns only when both are null; a null message with a cause still logs the throwable.
        if (msg == null && tr == null) {
            return;
        }
        if (level <= Log.ERROR) {
            Log.e(buildTag(tag), msg, tr);
        }
        LogListener current = listener;
        if (current != null) {
            current.onErrorWithCause(buildTag(tag), msg, tr);
        }
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the levels it needs.
     */
    public abstract static class LogListener {
        public void onDebug(String tag, String msg) {
        }

        public void onError(String tag, String msg) {
        }

        public void onVerbose(String tag, String msg) {
        }

        public void onErrorWithCause(String tag, String msg, Throwable tr) {
        }

        public void onWarn(String tag, String msg) {
        }

        public void onInfo(String tag, String msg) {
        }
    }
}
