package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK of the same name, which is not to be had here: it records
 * nothing, and it has no online configuration, so getConfigParams answers "".
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
