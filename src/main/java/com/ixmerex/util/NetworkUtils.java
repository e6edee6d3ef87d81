/*
 * Classifies the device's current connection as none, Wi-Fi or mobile by querying the system
 * connectivity service for its active network.
 */
package com.ixmerex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection type codes. NONE (0) means no connection.
 */
public class NetworkUtils {

	/**
	 * 无链接
	 */
	public final static int NONE = 0;

	/**
	 * wifi联网下
	 */
	public final static int WIFI = 1;

	/**
	 * 移动网络联网下
	 */
	public final static int MOBILE = 2;

	/**
	 * 当前联网方式：WIFI、MOBILE 或 NONE
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// There may be no active network at all, and a network that is still connecting counts as
		// none.
		if (info == null || !info.isConnected()) {
			return NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return WIFI;
		}
		// Any other connected type, such as Ethernet, is reported as MOBILE.
		return MOBILE;
	}
}
