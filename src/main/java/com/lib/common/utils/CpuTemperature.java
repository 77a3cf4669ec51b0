/*
 * Reads the CPU temperature from the thermal_zone0 sysfs file: readFirstLine returns the file's
 * first line, and getCpuTemperature parses it as a long and scales it on API levels above 23. Read
 * or parse failures leave the result at 0.
 */
package com.lib.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StrictMode;

import com.to.base.common.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CpuTemperature {

    private static final String TAG = "CpuUtils";

    /**
     * 获取CPU摄氏度温度
     */
    public static float getCpuTemperature() {
        float temperature = 0;
        // The newline delimiter turns "45000\n" into "45000", so Long.parseLong sees only digits.
        String temp = readFirstLine("/sys/devices/virtual/thermal/thermal_zone0/temp", '\n');
        if (temp != null) {
            try {
                temperature = Long.parseLong(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            //android  SDK_INT大于23，它提供的单位是毫摄氏度
            if (Build.VERSION.SDK_INT > 23) {
                // On API 24 and above, 45000 becomes 45.0.
                temperature = temperature / 1000;
            }
        }
        Logger.debug(TAG,  "getCpuTemperature", temperature);
        return temperature;
    }

    /**
     * 读取某个文件下内容
     */
    @SuppressLint("NewApi")
    private static String readFirstLine(String filename, char delimiter) {
        byte[] buffer = new byte[4096];
        FileInputStream is = null;
        String string = null;
        // Disk reads are allowed on this thread, and the finally block restores the saved policy
        // even after early returns.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
        try {
            is = new FileInputStream(filename);
            // Only one read of up to 4096 bytes is made; a count of zero or -1 gives null.
            int count = is.read(buffer);
            is.close();
            is = null;
            if (count <= 0) {
                return null;
            }
            int i;
            // Without a delimiter, i ends at count and all bytes read are kept.
            for (i = 0; i < count; i++) {
                if (buffer[i] == delimiter) {
                    break;
                }
            }
            string = new String(buffer, 0, i);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            StrictMode.setThreadPolicy(savedPolicy);
        }
        return string;
    }
}
