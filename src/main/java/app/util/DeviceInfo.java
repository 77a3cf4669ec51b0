/*
 * Reads app and device facts from the package manager, secure settings, Build and
 * ConfigHolder.config. Each value is cached in a plain static field after its first non-empty
 * read, with no locking. An empty cached value counts as "not yet read", so failed or empty
 * lookups are retried on later calls.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备与应用信息
 * 仅提供静态方法
 */
public final class DeviceInfo {
	private static String versionName = "";
	private static int versionCode;
	private static String packageName = "";
	private static String androidId = "";
	private static String osRelease = ""; // 系统版本
	private static String sdkVersion = ""; // SDK 版本
	private static String gaid = "";

	private DeviceInfo() {
	}

	/** versionName */
	public static String getVersionName(Context context) {
		try {
			if (TextUtils.isEmpty(versionName)) {
				// A null or empty versionName is not kept as cached and is queried again next
				// call; an exception returns "" without caching anything.
				versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
			return versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** versionCode */
	public static int getVersionCode(Context context) {
		// Zero means not yet read; a failure returns -1 but leaves the cache at 0, so the next
		// call tries again.
		int r = versionCode;
		if (r == 0) {
			try {
				r = versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
				r = -1;
			}
		}
		return r;
	}

	/** androidId */
	public static String getAndroidId(Context context) {
		try {
			if (TextUtils.isEmpty(androidId)) {
				// A null from Settings.Secure is turned into "", which leaves the id uncached and
				// re-queried on the next call.
				androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (androidId == null) androidId = "";
			}
		}catch (Exception e){
			androidId="";
		}
		return androidId;
	}

	/** packageName */
	public static String getPackageName(Context context) {
		try {
			if (TextUtils.isEmpty(packageName)) {
				packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
			}
			return packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 获取 SDK 版本 */
	public static String getSdkVersion() {
		if (TextUtils.isEmpty(sdkVersion)) {
			// Cached as text, so an API level of 33 is returned as "33".
			sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
		}
		return sdkVersion;
	}

	/** 获取系统版本 */
	public static String getOsRelease() {
		if (TextUtils.isEmpty(osRelease)) {
			osRelease = Build.VERSION.RELEASE;
		}
		return osRelease;
	}

	private static String getGaid() {
		if (TextUtils.isEmpty(gaid)) {
            try {
                if (ConfigHolder.config != null) {
                    // optString gives "" for a missing key, so gaid stays empty and is looked up
                    // again once ConfigHolder.config contains it.
                    gaid = ConfigHolder.config.optString("gaid");
                }
            } catch (Exception e) {
                gaid = "";
            }
        }
		return gaid;
	}

    /** 获取 Build.VERSION.SDK_INT */
	private static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}
}
