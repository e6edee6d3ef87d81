/*
 * Asks the ConnectivityManager for the active network; having no network at all and having a
 * network that is not connected both count as offline.
 */
package com.ixmerex.dazhe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixmerex.dazhe.CannotConnectInternetActivity;

/**
 * Whether the device is online, and the "cannot connect" screen for a screen that needs the
 * network.
 */
public class ConnectInternet {

	/**
	 * 是否连接网络
	 */
	public static Boolean isConnectInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 没有网络时打开提示页，可返回
	 */
	public static void testNetwork(Activity activity) {
		// The calling activity is not finished, so the prompt opens on top of it and Back returns
		// to it.
		if (!isConnectInternet(activity)) {
			Intent intent = new Intent(activity, CannotConnectInternetActivity.class);
			intent.putExtra("flag", SomeFlagCode.CCI_CANBACK);
			activity.startActivity(intent);
		}
	}
}
