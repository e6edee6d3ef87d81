package com.feedback;

import android.content.Context;

/**
 * Stand-in for an obfuscated feedback SDK, which is not to be had here: a(context) would open its
 * feedback screen; here there is none to open.
 */
public class a_2 {

	public static void a(Context context) {
	}
}
