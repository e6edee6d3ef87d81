package com.bodong.dianjinstatistics;

import android.content.Context;

/**
 * Stand-in for the statistics SDK of the same name, which is not to be had here: it records nothing.
 */
public class DianJinStatisticsPlatform {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
