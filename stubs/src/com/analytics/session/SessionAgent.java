package com.analytics.session;

import android.content.Context;

/**
 * Stand-in for the session analytics SDK of the same name, which is not to be had here: it records
 * nothing.
 */
public class SessionAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
