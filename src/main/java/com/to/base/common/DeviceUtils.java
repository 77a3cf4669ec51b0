/*
 * Static helpers that read device, network, app and locale details from Android system services,
 * the file system and build fields, and return them as strings or numbers. Most failures are
 * swallowed and turned into null, an empty string or zero. MAC lookup picks one of three ways by
 * API level: the Wi-Fi connection info, reading the wlan0 sysfs file through a shell process, or
 * the hardware address of the first non-loopback IPv4 interface. Version code and name are cached
 * in static fields after the first package lookup. Time formatting shares one SimpleDateFormat
 * under a lock, and isFastClick keeps the last accepted click time in shared static state.
 */
package com.to.base.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {

    /**
     * Cached by getVersionCode after the first lookup; zero means not loaded yet, so a real
     * version code of zero is looked up again on every call.
     */
    private static int versionCode;
    /**
     * Cached by getVersionName; a null or empty value triggers another lookup, and a failed lookup
     * stores an empty string, so failures are retried on the next call.
     */
    private static String versionName;

    public static final String dayPattern = "yyyyMMdd";
    public static final String dateTimeMillisPattern = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Time in milliseconds of the last click isFastClick accepted; it starts at zero, so the first
     * call is not treated as fast.
     */
    private static long lastClickTime;
    /**
     * Pool for randomPhonePrefix; several values appear twice (for example 188 and 186), so those
     * are drawn twice as often as the others.
     */
    private static final int[] phonePrefixes = new int[]{185, 186, 187, 188, 189, 180,
            139, 138, 137, 136, 135, 134,
            159, 158, 157, 152, 151, 150, 188, 187,
            130, 131, 132, 155, 156, 186, 185,
            133, 153, 189, 180};


    public static int randomPhonePrefix() {
        // randomInRange includes both ends, so the bound length - 1 reaches every index from 0 to
        // the last.
        return phonePrefixes[randomInRange(0, phonePrefixes.length - 1)];
    }

    public static String getCurrentTime() {
        return formatTime(dateTimePattern);
    }

    public static int getTodayAsInt() {
        // The yyyyMMdd pattern gives eight digits, year then month then day, so later days compare
        // as larger integers and the value fits in an int.
        return Integer.parseInt(formatTime(dayPattern));
    }

    public static String getMacAddress(Context context) {
        // Below API 23 it reads the Wi-Fi connection info, at API 23 it reads the wlan0 sysfs
        // file, and from API 24 on it uses the network interface hardware address.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? DeviceUtils.getWifiMacAddress(context)
                : Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? getWlanMacAddress() : getHardwareMacAddress();
    }

    public static String getHardwareMacAddress() {
        String strMac = null;
        try {
            // The interface is the one bound to the first non-loopback IPv4 address; any exception
            // in this block is caught and leaves strMac null.
            byte[] macBytes = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            for (int idx = 0; idx < macBytes.length; idx++) {
                if (idx != 0) {
                    buf.append(':');
                }
                // Masking with 0xFF maps the signed byte to 0..255, so a byte of -1 becomes ff
                // rather than ffffffff; single digits get a leading zero.
                String strHex = Integer.toHexString(macBytes[idx] & 0xFF);
                if (strHex.length() == 1) {
                    strHex = '0' + strHex;
                }
                buf.append(strHex);
            }

            // Six bytes become 17 characters: six upper-case hex pairs joined by five colons.
            strMac = buf.toString().toUpperCase();
        } catch (Exception ignored) {
        }

        return strMac;
    }

    /**
     * Returns the first address that is not loopback and has no colon in its text form, which
     * leaves out IPv6 addresses; null if none matches or listing fails.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    inetAddress = ias.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress.getHostAddress().indexOf(":") == -1)) {
                        break;
                    } else {
                        // Resetting to null for each rejected address means a non-null value after
                        // the inner loop marks a match and lets the outer loop stop.
                        inetAddress = null;
                    }
                }

                if (inetAddress != null) {
                    break;
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return inetAddress;
    }

    public static String getWlanMacAddress() {
        String macSerial = null;
        try {
            // Runs cat in a separate process and keeps only the first line read, trimmed; null if
            // no line arrives or the command cannot run.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return macSerial;
    }

    public static String getWifiMacAddress(Context context) {
        // A null context gives an empty string, while missing connection info gives null, so
        // callers have to handle both.
        if (context == null) return "";

        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            // An exception from getConnectionInfo is logged and then handled the same as missing
            // info.
            wifiInfo = wm.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) return null;

        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            // Upper-cased with an English locale so the hex letters are not changed by locales
            // with special casing rules.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    public static String getDeviceInfo() {
        // Joined as BRAND MODEL (Android RELEASE), with single spaces between the build fields.
        return Build.BRAND + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Runtime permission requests exist from Android 6.0 (API 23).
     */
    public static boolean supportsRuntimeRequest() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int getVersionCode(Context context) {
        if (versionCode != 0) return versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(versionName)) return versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Any failure, including a package that is not found, is logged and gives null.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static Drawable getAppIcon(Context context) {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        // pm is non-null whenever ai is, because ai is assigned only after pm; a failed lookup
        // returns null rather than a default icon.
        return ai != null ? pm.getApplicationIcon(ai) : null;
    }

    /**
     * Only an accepted click moves lastClickTime, so repeated taps keep returning true until 500
     * ms have passed since the last accepted one.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Example: accepted at t=1000, a call at t=1400 returns true and stores nothing, a call at
        // t=1501 returns false and stores 1501.
        if ((currentClickTime - lastClickTime) > 500) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    public static int randomInRange(int min, int max) {
        Random r = new Random();
        // Both ends are included: min=0, max=3 gives nextInt(4) + 0, one of 0..3; max must be at
        // least min because nextInt rejects a bound that is not positive.
        return r.nextInt((max - min) + 1) + min;
    }

    // 语言(zh-CN)
    public static String getLocaleLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        // Only Chinese gets the country code appended; every other language is returned as the
        // bare language code, such as en.
        if ("zh".equalsIgnoreCase(language)) {
            language += "-";
            language += locale.getCountry();
        }

        return language;
    }

    /**
     * 时区(GMT+08:00)
     */
    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        // false selects the standard-time name, so the text does not switch during daylight
        // saving; SHORT gives the abbreviated form.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getSimCountry(Context context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Throwable is caught, so an absent value or a failing service ends in the locale
                // fallback below.
                countryCode = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable ignored) {
        }

        if (countryCode == null || countryCode.equals("")) {
            Locale locale = Locale.getDefault();
            // The locale country can be empty too, and is then returned as it is.
            countryCode = locale.getCountry().toLowerCase();
        }

        return countryCode;
    }

    public static String getAndroidId(Context context) {
        // A null context gives null here, while getImei gives an empty string.
        return context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
    }

    public static String getImei(Context context) {
        if (context == null) return "";
        try {
            // If READ_PHONE_STATE is not granted, or any exception occurs, the result is an empty
            // string rather than null.
            boolean hasPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

            if (hasPhonePermission) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String md5(String s) {
        byte[] digest = null;
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            e.update(s.getBytes());
            digest = e.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger.error("ToSdk", "getMD5 (NoSuchAlgorithmException)", e);
        }
        // Signum 1 reads the digest as a positive number; its hex form drops leading zeros, so the
        // loop pads to the 32 characters of a 16-byte digest, e.g. a first byte of 0x0F gives a
        // string starting 0f.
        String md5Str = new BigInteger(1, digest).toString(16);
        StringBuilder md5Builder = new StringBuilder(md5Str);
        while (md5Builder.length() < 32) {
            md5Builder.insert(0, "0");
        }
        return md5Builder.toString();
    }

    /**
     * Text that is not a number, including null, gives 0, so a real 0 and a parse failure look the
     * same.
     */
    public static int parseIntSafe(String content) {
        try {
            return Integer.parseInt(content);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses the same zero fallback as parseIntSafe when NumberFormatException is thrown.
     */
    public static float parseFloatSafe(String content) {
        try {
            return Float.parseFloat(content);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDoubleSafe(String content) {
        try {
            return Double.parseDouble(content);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shared by all callers and its pattern changes on each call, so it is used only inside the
     * lock in formatTime.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeMillisPattern, Locale.US);

    public static String formatTime(String pattern) {
        Date now = new Date();
        // applyPattern and format run as one step under the lock so another thread cannot switch
        // the pattern in between; the last pattern used stays applied.
        synchronized (dateFormat) {
            dateFormat.applyPattern(pattern);
            return dateFormat.format(now);
        }
    }

    /**
     * Reports root when any directory on PATH holds an entry named exactly su; an empty PATH,
     * unreadable directories and exceptions all count as not rooted.
     */
    public static boolean isRooted() {
        try {
            String path = System.getenv("PATH");
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            String[] paths = path.split(":");

            for (String aPath : paths) {
                File file = new File(aPath);
                if (!file.exists() || !file.isDirectory()) {
                    continue;
                }
                File[] listFiles = file.listFiles();
                // listFiles gives null for a directory it cannot read, and such entries are
                // skipped.
                if (listFiles == null) {
                    continue;
                }
                for (File tf : listFiles) {
                    if (TextUtils.equals(tf.getName(), "su")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Builds a JSON array holding one object per package the package manager lists, with keys
     * mName for the label and mPackage for the package name; null if a JSON error occurs.
     */
    public static String getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        JSONObject json;
        String package_info = null;

        try {
            JSONArray app_list = new JSONArray();

            for (PackageInfo packageInfo : packages) {
                json = new JSONObject();

                String mName = packageInfo.applicationInfo.loadLabel(pm).toString();
                String mPackage = packageInfo.packageName;
                json.put("mName", mName);
                json.put("mPackage", mPackage);

                app_list.put(json);
            }
            package_info = app_list.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return package_info;
    }
}
