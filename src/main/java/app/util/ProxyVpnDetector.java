package app.util;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public final class ProxyVpnDetector {

	/**
	 * Returns true if the device is set to use a proxy
	 */
	private static boolean isProxyEnabled(Context context) {
		try {
			String proxyAddress;
			int proxyPort;

			// A missing port becomes -1 and a non-numeric one throws, both giving false, so a host
			// alone is not enough.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				proxyAddress = System.getProperty("http.proxyHost");
				String portStr = System.getProperty("http.proxyPort");
				proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
			} else {
				proxyAddress = Proxy.getHost(context);
				proxyPort = Proxy.getPort(context);
			}
			return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * Returns true if the Android device seems to be connected to a VPN using either the tun or ppp interface
	 */
	private static boolean isVpnActive() {
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			if (networkInterfaces != null) {
				for (NetworkInterface intf : Collections.list(networkInterfaces)) {
					// Only interfaces that are up and hold an address count, and only the exact
					// names tun0 and ppp0.
					if (intf.isUp() && intf.getInterfaceAddresses().size() != 0) {
						if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
							return true;
						}
					}
				}
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * 是否使用了代理或VPN
	 */
	public static boolean hasProxyOrVpn(Context context) {
		try {
			return isProxyEnabled(context) || isVpnActive();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when an Exception escapes the two checks, and then reports a proxy or VPN
		// as present.
		return true;
	}
}
