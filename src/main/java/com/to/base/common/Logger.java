/*
 * Gates Android logcat output behind a global on/off flag and a level threshold, and prefixes each
 * message with the caller's file, line and method. Each public level method checks the flag and
 * threshold; printLog then joins the arguments and reads the caller's frame from the current
 * stack. writeLog maps the level to the matching Log call, and long text is split into chunks
 * before that.
 */
package com.to.base.common;

import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 打印日志工具类
 */
public class Logger {

    /**
     * Messages longer than this many characters are written as several consecutive entries under
     * the same tag.
     */
    private static final int MAX_CHUNK_LENGTH = 3200;

    private static final String ARG_SEPARATOR = " # ";

    /**
     * Larger numbers are more verbose: a level method logs only when level is at least its own
     * constant.
     */
    private static final int VERBOSE_LEVEL = 5;

    private static final int DEBUG_LEVEL = 4;

    private static final int INFO_LEVEL = 3;

    private static final int WARN_LEVEL = 2;

    private static final int ERROR_LEVEL = 1;
    /**
     * Starts false, so no level method prints until setEnabled(true) is called.
     */
    public static boolean enabled = false;

    /**
     * With the default of 5 every level passes the threshold check, so the enabled flag alone
     * decides.
     */
    private static int level = VERBOSE_LEVEL;


    /**
     * Kept only in source, so it marks the level parameter without any runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnly {
    }


    public static void error(String tag, Object... args) {
        if (enabled &&
                level >= ERROR_LEVEL) {
            printLog(Logger.ERROR_LEVEL, tag, args);
        }
    }

    public static void warn(String tag, Object... args) {
        if (enabled &&
                level >= WARN_LEVEL) {
            printLog(Logger.WARN_LEVEL, tag, args);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void verbose(String tag, Object... args) {
        if (enabled &&
                level >= VERBOSE_LEVEL) {
            printLog(VERBOSE_LEVEL, tag, args);
        }
    }

    public static void info(String tag, Object... args) {
        if (enabled &&
                level >= INFO_LEVEL) {
            printLog(Logger.INFO_LEVEL, tag, args);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 打印DEBUG级别的日志【可以传递多个元素】
     *
     * @param tag  标签
     * @param args 打印日志的元素
     */
    public static void debug(String tag, Object... args) {
        if (enabled &&
                level >= DEBUG_LEVEL) {
            printLog(Logger.DEBUG_LEVEL, tag, args);
        }
    }

    private static void printLog(@SourceOnly int level, String tag, Object... args) {
        String msg = joinArgs(args);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 4 is the code that called the public level method: frames 0 to 3 are the
        // stack-capture calls, printLog and the level method. This holds only when printLog is
        // reached through exactly one such method.
        String className = elements[4].getFileName();
        String methodName = elements[4].getMethodName();
        String lineNumber = String.valueOf(elements[4].getLineNumber());
        // A null tag falls back to the caller's file name, such as MainActivity.java.
        if (tag == null) {
            tag = className;
        }
        String methodNameTmp = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        StringBuilder logSb = new StringBuilder();
        logSb.append("[ ").append("(").append(className).append(":").append(lineNumber).append(")").append("#").append(methodNameTmp).append(" ] ").append(msg);
        String logInfo = logSb.toString();
        int length = logInfo.length();
        if (length > MAX_CHUNK_LENGTH) {
            // Example: 7000 characters gives count 2, so the chunks are [0,3200), [3200,6400) and
            // the tail from 6400 to the end.
            int count = length / MAX_CHUNK_LENGTH;
            int i = 0;
            while (i <= count) {
                int end = (i + 1) * MAX_CHUNK_LENGTH;
                if (end >= length) {
                    writeLog(level, tag, logInfo.substring(i * MAX_CHUNK_LENGTH));
                } else {
                    writeLog(level, tag, logInfo.substring(i * MAX_CHUNK_LENGTH, end));
                }
                i++;
            }
        } else {
            writeLog(level, tag, logInfo);
        }
    }

    /**
     * Empty args give an empty string; null elements are appended as "null".
     */
    private static String joinArgs(Object... args) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = args.length;
        if (length > 0) {
            stringBuilder.append(args[0]);
            for (int i = 1; i < length; i++) {
                stringBuilder.append(ARG_SEPARATOR).append(args[i]);
            }
        }
        return stringBuilder.toString();
    }

    private static void writeLog(int level, String tag, String logInfo) {
        // A level that matches no case writes nothing.
        switch (level) {
            case INFO_LEVEL:
                Log.i(tag, logInfo);
                break;
            case DEBUG_LEVEL:
                Log.d(tag, logInfo);
                break;
            case VERBOSE_LEVEL:
                Log.v(tag, logInfo);
                break;
            case WARN_LEVEL:
                Log.w(tag, logInfo);
                break;
            case ERROR_LEVEL:
                Log.e(tag, logInfo);
                break;
        }
    }
}
