package com.lanlevio.cleaner;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** 系统默认的UncaughtExceptionHandler  */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private static final String TAG = CrashHandler.class.getSimpleName();
    private static final String crashDir = String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()) + File.separator + "AllCleaner";

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public void register() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    CrashHandler(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Thread.setDefaultUncaughtExceptionHandler(null);
        saveCrashLog(throwable);
        defaultHandler.uncaughtException(thread, throwable);
    }

    private void saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();

        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = info.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String fileName = "crash_" + time + "_" + timestamp + ".txt";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(crashDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(crashDir + File.separator + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {}
    }
}
