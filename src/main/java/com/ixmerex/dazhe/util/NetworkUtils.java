package com.ixmerex.dazhe.util;

/**
 * Connection type codes. NONE (0) means no connection.
 */
public class NetworkUtils {

	/**
	 * 无链接
	 */
	public final static int NONE = 0;

	/**
	 * wifi联网下
	 */
	public final static int WIFI = 1;

	/**
	 * 移动网络联网下
	 */
	public final static int MOBILE = 2;
}
