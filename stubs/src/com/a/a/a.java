package com.a.a;

import android.content.Context;

/**
 * Stand-in for an obfuscated analytics SDK, which is not to be had here: the web app's screens
 * call a(Context) on resume and b(Context) on pause; it records nothing.
 */
public class a {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
