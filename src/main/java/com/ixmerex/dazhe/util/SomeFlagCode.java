/*
 * Defines named int codes in separate numeric ranges. The class holds no behaviour; a code matters
 * only where other code compares it by value.
 */
package com.ixmerex.dazhe.util;

public class SomeFlagCode {
	/**
	 * A new code must not reuse a value already handled by the same receiver, or the two cases
	 * become indistinguishable.
	 */
	public final static int HANDLE_ERROR = 1001;
	public final static int HANDLE_PRODUCT = 1002;
	public final static int HANDLE_PAGE = 1003;
	public final static int HANDLE_SLEEP = 1004;
	public final static int HANDLE_AD = 1005;
	public final static int HANDLE_SCROLLTASK = 1006;
	
	public final static int HANDLE_CAT_PRODUCT = 1007;
	public final static int HANDLE_CAT_PRODUCT_tou = 1008;
	
	/**
	 * Codes starting at 3001 are kept in a range apart from the handler codes starting at 1001.
	 */
	public final static int CCI_RESTART = 3001;
	public final static int CCI_CANBACK = 3002;

	public final static int HANDLE_SEARCH_ONLY = 1101;//搜索一天
	public final static int HANDLE_SEARCH_DAY = 1102;//搜索听说很多人买
	public final static int HANDLE_SEARCH_WEEK = 1103;//搜索购买排行
	public final static int HANDLE_SEARCH_LIKE = 1104;//搜索看了还买

	public final static int WEB_PRODUCT = 2001;//web中的互斥点击进入商品页
	public final static int WEB_SEARCH = 2002;
	public final static int WEB_ADB = 2003;
	public final static int WEB_AD = 2004;
	public final static int WEB_TAOBAO = 2005;

	public final static int HANDLE_WEB_SLEEP = 1301;//web中的登陆流程（防止第一次点击）
	public final static int HANDLE_WEB_POP = 1302;

}
