/*
 * Caches platform services and app details in static fields during an initSystem call and serves
 * them through static getters. Each getter reads those fields, so initSystem must run first; until
 * it does, the fields are null. isXLargeScreen and isNetworkAvailable query the stored context on
 * every call instead of using a cached result.
 */
package com.ixmerex.dazhe.system;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

public class JuSystem extends Application {
  private static Context appContext;
  private static TelephonyManager telephonyManager;
  private static PackageManager packageManager;
  private static PackageInfo packageInfo;
  private static DisplayMetrics displayMetrics;

  public static void initSystem(Context context) {
    // Calling initSystem again replaces every cached value with ones taken from the new context.
    JuSystem.appContext = context;
    telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    packageManager = context.getPackageManager();
    try {
      packageInfo =
          packageManager.getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // If the lookup fails, packageInfo keeps its previous value, which is null on a first call,
      // so getVersionName then has nothing to read.
      e.printStackTrace();
    }
    displayMetrics = context.getResources().getDisplayMetrics();
  }

  public static String getImei() {
    return telephonyManager.getDeviceId();
  }

  public static String getVersionName() {
    return packageInfo.versionName;
  }

  public static int getScreenWidth() {
    // Both screen sizes come from the DisplayMetrics object captured at init.
    return displayMetrics.widthPixels;
  }

  public static int getScreenHeight() {
    return displayMetrics.heightPixels;
  }

  public static boolean isXLargeScreen() {
    // Before API 11 the answer is false outright; after that the check goes through reflection,
    // and any failure is logged and also yields false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      return false;
    }
    final Configuration config = appContext.getResources().getConfiguration();
    boolean isXLarge = false;
    try {
      Method m =
          config.getClass().getMethod("isLayoutSizeAtLeast", int.class);
      isXLarge = (Boolean) m.invoke(config, Configuration.SCREENLAYOUT_SIZE_XLARGE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isXLarge;
  }

  public static boolean isNetworkAvailable() {
    ConnectivityManager cm =
        (ConnectivityManager) appContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo ni = cm.getActiveNetworkInfo();
    // Having no active network counts as unavailable.
    return ni != null ? ni.isAvailable() : false;
  }
}
