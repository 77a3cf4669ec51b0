package com.to.base.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies this process's logcat output into a file named by the day the writer starts, under
 * the app's external files folder ("log"; the internal files folder without external storage).
 */
public class LogcatRecorder {

    private static volatile LogcatRecorder instance;

    private final File logDir;
    private Thread writer;

    private LogcatRecorder(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        logDir = new File(base, "log");
    }

    public static LogcatRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (LogcatRecorder.class) {
                if (instance == null) {
                    instance = new LogcatRecorder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Starts the writer thread once; later calls do nothing while it runs.
     */
    public synchronized void startWriter() {
        if (writer != null && writer.isAlive()) {
            return;
        }
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "logcat-recorder");
        writer.start();
    }

    private void record() {
        if (!logDir.exists() && !logDir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(logDir, "logcat_" + day + ".txt");
        Process process = null;
        BufferedReader reader = null;
        OutputStream out = null;
        try {
            String pid = String.valueOf(android.os.Process.myPid());
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + pid});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            out = new FileOutputStream(file, true);
            String line;
            while ((line = reader.readLine()) != null) {
                out.write((line + "\n").getBytes("UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
