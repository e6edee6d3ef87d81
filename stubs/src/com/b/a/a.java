package com.b.a;

import android.content.Context;

/**
 * Stand-in for an obfuscated statistics SDK, which is not to be had here: the web app's main
 * screen sets it up in onCreate and calls it on pause and resume; it records nothing.
 */
public class a {
	public static boolean e_2;

	public static void a() {
	}

	public static void b() {
	}

	public static void c(Context context) {
	}

	public static void d(Context context) {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
