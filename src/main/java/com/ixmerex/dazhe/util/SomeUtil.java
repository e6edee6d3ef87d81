/*
 * Static helpers with no state; each returns a fallback instead of throwing when its underlying
 * call fails.
 */
package com.ixmerex.dazhe.util;

import android.content.Context;

import com.ixmerex.service.Source;

import java.net.URLEncoder;

/**
 * Small helpers of the 9.9 screens: the app's version, a query in UTF-8 for a URL, and whether an
 * app is installed.
 */
public class SomeUtil {

	public static String GetVersion(Context context) {
		return Source.getVerName(context);
	}

	public static String toUtf8String(String s) {
		try {
			// Form encoding, so a space becomes a plus sign: "a b" gives "a+b".
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	public static boolean isInstalledOfApp(Context context, String packageName) {
		try {
			// getPackageInfo throws when the package is not installed, and the catch turns that
			// into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
