package com.beyond;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the offer-wall ad SDK of the same name, which is not to be had here: it keeps no
 * key and shows no offers.
 */
public class Otkpcl {

	public static void initGoogleContext(Context context, String appKey) {
	}

	public static void showOffers(Activity activity) {
	}
}
