/*
 * Holds process-wide values, such as screen size, connectivity and a shared TabHost, in static
 * fields behind plain getters and setters. Any class can set a value once and read it elsewhere.
 * Nothing is computed or checked here: each getter returns the last value set, or the default
 * below until a setter runs.
 */
package com.ixmerex.dazhe.util;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;

public class AppFlag {
	/**
	 * Readers see these defaults, width 720 and height 0, until setPhoneWidth or setPhoneHeight is
	 * called.
	 */
	private static int phoneWidth = 720;
	private static int phoneHeight = 0;
	
	/**
	 * This is a boxed Boolean, so the setter accepts null, and unboxing a null result into a
	 * boolean throws.
	 */
	private static Boolean isConnectInternet=false;
	
	/**
	 * This field stays null until set, so readers of it and of the other reference fields must
	 * handle null.
	 */
	private static LinearLayout.LayoutParams repaiContentListViewLp = null;
	
	private static String macAddress = null;
	private static String access_token = null;
	
	private static int touHeight = 0;
	
	private static TabHost tabHost;
	private static RadioGroup radioGroup;

	public static int getPhoneHeight() {
		return phoneHeight;
	}

	public static void setPhoneHeight(int phoneHeight) {
		AppFlag.phoneHeight = phoneHeight;
	}

	public static int getTouHeight() {
		return touHeight;
	}

	public static void setTouHeight(int touHeight) {
		AppFlag.touHeight = touHeight;
	}

	public static TabHost getTabHost() {
		return tabHost;
	}

	public static void setTabHost(TabHost tabHost) {
		AppFlag.tabHost = tabHost;
	}

	public static RadioGroup getRadioGroup() {
		return radioGroup;
	}

	public static void setRadioGroup(RadioGroup radioGroup) {
		AppFlag.radioGroup = radioGroup;
	}

	public static Boolean getIsConnectInternet() {
		return isConnectInternet;
	}

	public static void setIsConnectInternet(Boolean isConnectInternet) {
		AppFlag.isConnectInternet = isConnectInternet;
	}

	public static int getPhoneWidth() {
		return phoneWidth;
	}

	public static void setPhoneWidth(int phoneWidth) {
		AppFlag.phoneWidth = phoneWidth;
	}

	public static LinearLayout.LayoutParams getRepaiContentListViewLp() {
		return repaiContentListViewLp;
	}

	public static void setRepaiContentListViewLp(
			LinearLayout.LayoutParams repaiContentListViewLp) {
		AppFlag.repaiContentListViewLp = repaiContentListViewLp;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static void setMacAddress(String macAddress) {
		AppFlag.macAddress = macAddress;
	}

	public static String getAccess_token() {
		return access_token;
	}

	public static void setAccess_token(String access_token) {
		AppFlag.access_token = access_token;
	}
}
