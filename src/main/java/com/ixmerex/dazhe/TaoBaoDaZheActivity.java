/*
 * Main screen of a discount-shopping app: it hosts five web views (three inside pull-to-refresh
 * containers), a bottom navigation bar, a category popup and a table popup, and routes page loads
 * and special links. The static helpers take the activity as an argument and fill its fields, and
 * several of them read what another helper set: initCookie sets cookieManager, versionName and
 * deviceImei, which initNavigation and loadPage then use, and the popup fields must exist before
 * onKeyDown is armed by armExit. Category menu JSON is cached once per day in preferences and
 * sorted by key prefix into the static category maps. UI steps are signalled through uiHandler by
 * numeric message codes.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.feedback.a_2;
import com.ixmerex.dazhe.system.JuSystem;
import com.ixmerex.ui.PullToRefreshWebView;
import com.ixmerex.ui.mWebview;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 淘宝打折主界面Activity
 * 负责主要的UI管理、WebView交互、分类菜单、底部导航、第三方SDK集成等
 */
public class TaoBaoDaZheActivity extends Activity {
	
	private static int pendingAction = 0;
	private static String pendingUrl = "";
	static String pendingTitle = "";
	static String pendingPostBody = "";
	/**
	 * Filled by categorizeMenus together with the other static category maps declared further
	 * down; it stays null until a menu whose first key starts with "16:" has been parsed.
	 */
	static Map categoryMap16;
	
	/**
	 * Base for the listUrlPid fields, which append a pid query, e.g. listUrl + "?pid=1" gives
	 * ".../list.php?pid=1".
	 */
	final String listUrl = "http://app.api.discount.example/tbdazhe/android/list.php";
	final String apkBaseUrl = "http://app.api.discount.example/tbdazhe/android/";
	final String apkSuffix = ".apk";
	/**
	 * Static and set in onCreate from JuSystem.isXLargeScreen; it picks the screen orientation and
	 * switches both popups to square sizing.
	 */
	public static boolean  landscape;
	private final String menuUrl = "http://app.api.discount.example/tbdazhe/android/menu.php";
	final String searchUrl = "http://app.api.discount.example/tbdazhe/android/search.php";
	final String listUrlPid1 = listUrl + "?pid=1";
	private final String listUrlPid11 = listUrl + "?pid=11";
	private final String listUrlPid2 = listUrl + "?pid=2";
	private final String listUrlPid8 = listUrl + "?pid=8";
	private final String listUrlPid4 = listUrl + "?pid=4";
	private final String listUrlPid3 = listUrl + "?pid=3";
	private final String listUrlPid7 = listUrl + "?pid=7";
	private final String listUrlPid16 = listUrl + "?pid=16";
	final String pageUrlPid1 = "http://app.api.discount.example/tbdazhe/android/?pid=1";
	private final String pageUrlPid11 = "http://app.api.discount.example/tbdazhe/android/?pid=11";
	private final String pageUrlPid2 = "http://app.api.discount.example/tbdazhe/android/?pid=2";
	private final String pageUrlPid8 = "http://app.api.discount.example/tbdazhe/android/?pid=8";
	private final String pageUrlPid4 = "http://app.api.discount.example/tbdazhe/android/?pid=4";
	private final String pageUrlPid3 = "http://app.api.discount.example/tbdazhe/android/?pid=3";
	private final String pageUrlPid7 = "http://app.api.discount.example/tbdazhe/android/?pid=7";
	private final String pageUrlPid16 = "http://app.api.discount.example/tbdazhe/android/?pid=16";
	final String settingsUrl = "http://app.api.discount.example/tbdazhe/android/set.php";
	private final String historyUrl = "http://app.api.discount.example/tbdazhe/iphone/history.php";
	final String nineUrl = "http://app.api.discount.example/tbdazhe/iphone/nine.php";
	private final String moneyUrl = "http://app.api.discount.example/tbdazhe/iphone/money.php";
	
	TableLayout categoryTable;
	TextView titleText;
	ProgressBar progressBar;
	Button menuButton1;
	Button menuButton2;
	Button menuButton3;
	Button menuButton4;
	Button menuButton5;
	Button menuButton6;
	Button menuButton7;
	Button menuButton8;
	Button homeButton;
	Button backButton;
	PopupWindow tablePopup;
	PopupWindow categoryPopup;
	ImageView splashImage;
	View loadingView;
	View menuPopupView;
	View tablePopupView;
	int menuLoaded = 0;
	
	LinearLayout bottomBar;
	mWebview webViewTab1;
	mWebview webViewTab2;
	mWebview webViewTab3;
	mWebview webViewTab4;
	mWebview webViewTab5;
	PullToRefreshWebView pullRefreshView1;
	PullToRefreshWebView pullRefreshView2;
	PullToRefreshWebView pullRefreshView3;
	Animation fadeOutAnimation;
	Animation slideUpAnimation;
	Animation slideDownAnimation;
	GestureDetector gestureDetector;
	WrappingSlidingDrawer bottomDrawer;
	ImageView navIcon1;
	ImageView navIcon2;
	ImageView navIcon3;
	ImageView navIcon4;
	ImageView navIcon5;
	/**
	 * Starts at 2; selectCategory only compares it with 1 to pick which title to use.
	 */
	int currentTab = 2;
	/**
	 * onCreate assigns an empty map here, and initNavigation later replaces it with a new map that
	 * holds the Imei, Channel and version entries.
	 */
	Map extraHeaders;
	String lastUrl = "";
	String appName = "";
	String deviceId;
	public String deviceImei;
	public String versionName;
	String selectedTitle = "";
	int selectedIndex = 0;
	public CookieManager cookieManager;
	String channelName;
	/**
	 * Static, so one header string built by initCookie is shared by all instances; loadPage sets
	 * it as the cookie for every URL it loads.
	 */
	public static String cookieHeader = "";
	public static final float[] colorMatrixA = new float[] {2, 2, 3, 4, 2,
            1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 1, 0, 0, 1, 2};
	public static final float[] colorMatrixB = new float[] { 1, 0, 0, 0, 0,
            0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
	public static final float[] colorMatrixC = new float[] { 2, 0, 0, 0, 2,
            0, 2, 0, 0, 2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0 };
	public static final float[] colorMatrixD = new float[] { 1, 0, 0, 0, 0,
            0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
	private String lastCategoryKey = "";
	int historyCount = 0;
	public int screenWidth;
	public int screenHeight;
	boolean menuShown = false;
	String lastQuery = "";
	private int unusedCounter = 0;
	/**
	 * Set only by armExit; while false, onKeyDown ignores every key.
	 */
	boolean exitArmed = false;
	/**
	 * Each listener below is created once with this activity and shared by every view it is
	 * attached to, so a handler must tell views apart by its arguments.
	 */
	Animation.AnimationListener fadeListener = new FadeAnimationListener(this);
	/**
	 * Replaced by selectCategory only when the new map is non-empty, so an empty selection keeps
	 * the previous items.
	 */
	Map itemMap = new HashMap();
	WebViewClient webViewClient = new MainWebViewClient(this);
	View.OnClickListener menuClickListener = new MenuClickListener(this);
	Handler uiHandler = new UiHandler(this);
	View.OnTouchListener menuTouchListener = new MenuTouchListener(this);
	View.OnClickListener navClickListener = new NavClickListener(this);
	DownloadListener downloadListener = new WebDownloadListener(this);
	View.OnTouchListener webTouchListener = new WebTouchListener(this);
	static Map categoryMap1;
	static Map categoryMap11;
	static Map categoryMap2;
	static Map categoryMap8;
	static Map categoryMap4;
	static Map categoryMap3;
	static Map categoryMap7;

	/**
	 * 初始化Cookie及设备信息，并生成应用Cookie字符串
	 */
	static void initCookie(TaoBaoDaZheActivity activity) {
		// createInstance must run before CookieSyncManager.getInstance is used in loadPage to sync
		// cookies.
		CookieSyncManager.createInstance(activity);
		activity.cookieManager = CookieManager.getInstance();
		activity.cookieManager.setAcceptCookie(true);
		activity.versionName = JuSystem.getVersionName();
		activity.deviceImei = JuSystem.getImei();
		activity.screenHeight = JuSystem.getScreenHeight();
		activity.screenWidth = JuSystem.getScreenWidth();
		// Builds one space-separated string, e.g. "appCookie=channel_C version_V dtoken_ID
		// oid_IMEI height_H width_W"; deviceId comes from onCreate, so if this runs before
		// onCreate assigns it the token part reads "dtoken_null".
		cookieHeader = "appCookie=channel_" + activity.getResources().getString(R.string.ju_channel)
				+ " version_" + activity.versionName + " dtoken_" + activity.deviceId
				+ " oid_" + activity.deviceImei + " height_" + activity.screenHeight
				+ " width_" + activity.screenWidth;
	}

	/**
	 * 初始化各个WebView及其监听器
	 */
	static void initWebViews(TaoBaoDaZheActivity activity) {
		// The first three tabs are the content views of pull-to-refresh containers, while tabs 4
		// and 5 are plain views looked up directly.
		activity.pullRefreshView1 = (PullToRefreshWebView) activity.findViewById(R.id.web_refresh1);
		activity.pullRefreshView2 = (PullToRefreshWebView) activity.findViewById(R.id.web_refresh2);
		activity.pullRefreshView3 = (PullToRefreshWebView) activity.findViewById(R.id.web_refresh3);
		activity.webViewTab1 = (mWebview) activity.pullRefreshView1.getContentView();
		activity.webViewTab2 = (mWebview) activity.pullRefreshView2.getContentView();
		activity.webViewTab3 = (mWebview) activity.pullRefreshView3.getContentView();
		activity.webViewTab4 = (mWebview) activity.findViewById(R.id.web_tab4);
		activity.webViewTab5 = (mWebview) activity.findViewById(R.id.web_tab5);
		// All five web views share one client, one download listener and one touch listener.
		activity.webViewTab1.setWebViewClient(activity.webViewClient);
		activity.webViewTab1.setDownloadListener(activity.downloadListener);
		activity.webViewTab1.setOnTouchListener(activity.webTouchListener);
		activity.webViewTab2.setWebViewClient(activity.webViewClient);
		activity.webViewTab2.setDownloadListener(activity.downloadListener);
		activity.webViewTab2.setOnTouchListener(activity.webTouchListener);
		activity.webViewTab3.setWebViewClient(activity.webViewClient);
		activity.webViewTab3.setDownloadListener(activity.downloadListener);
		activity.webViewTab3.setOnTouchListener(activity.webTouchListener);
		activity.webViewTab4.setWebViewClient(activity.webViewClient);
		activity.webViewTab4.setDownloadListener(activity.downloadListener);
		activity.webViewTab4.setOnTouchListener(activity.webTouchListener);
		activity.webViewTab5.setWebViewClient(activity.webViewClient);
		activity.webViewTab5.setDownloadListener(activity.downloadListener);
		activity.webViewTab5.setOnTouchListener(activity.webTouchListener);
	}

	/**
	 * 初始化底部导航、标题栏及请求头信息
	 */
	static void initNavigation(TaoBaoDaZheActivity activity) {
		activity.navIcon1 = (ImageView) activity.findViewById(R.id.nav_icon1);
		activity.navIcon2 = (ImageView) activity.findViewById(R.id.nav_icon2);
		activity.navIcon3 = (ImageView) activity.findViewById(R.id.nav_icon3);
		activity.navIcon4 = (ImageView) activity.findViewById(R.id.nav_icon4);
		activity.navIcon5 = (ImageView) activity.findViewById(R.id.nav_icon5);
		activity.navIcon1.setOnClickListener(activity.navClickListener);
		activity.navIcon2.setOnClickListener(activity.navClickListener);
		activity.navIcon3.setOnClickListener(activity.navClickListener);
		activity.navIcon4.setOnClickListener(activity.navClickListener);
		activity.navIcon5.setOnClickListener(activity.navClickListener);
		activity.homeButton = (Button) activity.findViewById(R.id.title_home);
		activity.backButton = (Button) activity.findViewById(R.id.title_back);
		activity.titleText = (TextView) activity.findViewById(R.id.title_text);
		activity.channelName = activity.getResources().getString(R.string.ju_channel);
		// Each call creates a fresh map; deviceImei and versionName must already be set by
		// initCookie, otherwise the header values are null, e.g. version "V" and channel "C" give
		// "V_C".
		activity.extraHeaders = new HashMap();
		activity.extraHeaders.put("Imei", activity.deviceImei);
		activity.extraHeaders.put("Channel", "1");
		activity.extraHeaders.put("version", activity.versionName + "_" + activity.channelName);
	}

	/**
	 * 初始化分类菜单弹出窗口及其动画和按钮
	 */
	static void initCategoryPopup(TaoBaoDaZheActivity activity) {
		activity.bottomBar = (LinearLayout) activity.findViewById(R.id.bottom_bar);
		activity.menuPopupView = activity.getLayoutInflater().inflate(R.layout.menu_popup, null);
		activity.tablePopupView = activity.getLayoutInflater().inflate(R.layout.table_popup, null);
		// Landscape gives a square popup with side min(screenHeight, screenWidth) - 120, e.g. an
		// 800x1280 screen gives 680x680.
		if (landscape) {
			// 平板横屏时取宽高中较小的一边作为弹窗尺寸
			int size = activity.screenHeight;
			if (activity.screenHeight > activity.screenWidth) {
				size = activity.screenWidth;
			}
			int width = size - 120;
			size -= 120;
			activity.categoryPopup = new PopupWindow(activity.menuPopupView, width, size);
		} else {
			// getHeight returns 0 until the bar has been laid out, so the height offset and the
			// slide distance only take effect if this runs after layout; e.g. height 1280 and bar
			// 100 give a 1080-pixel popup.
			int barHeight = activity.bottomBar.getHeight();
			activity.categoryPopup = new PopupWindow(activity.menuPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					activity.screenHeight - barHeight * 2);
			// The two 300 ms slides move by exactly the bar height, and they are only created in
			// portrait, so in landscape both animation fields stay null.
			activity.slideDownAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, barHeight);
			activity.slideDownAnimation.setDuration(300L);
			activity.slideUpAnimation = new TranslateAnimation(0.0f, 0.0f, barHeight, 0.0f);
			activity.slideUpAnimation.setDuration(300L);
			activity.slideDownAnimation.setAnimationListener(new SlideDownListener(activity));
			activity.slideUpAnimation.setAnimationListener(new SlideUpListener(activity));
		}
		activity.categoryPopup.setOutsideTouchable(true);
		// Drawable alpha ranges from 0 to 255, so 50 leaves the popup background mostly
		// transparent.
		activity.menuPopupView.getBackground().setAlpha(50);
		activity.menuButton1 = (Button) activity.menuPopupView.findViewById(R.id.menu_button1);
		activity.menuButton2 = (Button) activity.menuPopupView.findViewById(R.id.menu_button2);
		activity.menuButton3 = (Button) activity.menuPopupView.findViewById(R.id.menu_button3);
		activity.menuButton4 = (Button) activity.menuPopupView.findViewById(R.id.menu_button4);
		activity.menuButton5 = (Button) activity.menuPopupView.findViewById(R.id.menu_button5);
		activity.menuButton6 = (Button) activity.menuPopupView.findViewById(R.id.menu_button6);
		activity.menuButton7 = (Button) activity.menuPopupView.findViewById(R.id.menu_button7);
		activity.menuButton8 = (Button) activity.menuPopupView.findViewById(R.id.menu_button8);
		// Every menu button gets the same touch listener and the same click listener.
		activity.menuButton1.setOnTouchListener(activity.menuTouchListener);
		activity.menuButton2.setOnTouchListener(activity.menuTouchListener);
		activity.menuButton3.setOnTouchListener(activity.menuTouchListener);
		activity.menuButton4.setOnTouchListener(activity.menuTouchListener);
		activity.menuButton5.setOnTouchListener(activity.menuTouchListener);
		activity.menuButton6.setOnTouchListener(activity.menuTouchListener);
		activity.menuButton7.setOnTouchListener(activity.menuTouchListener);
		activity.menuButton8.setOnTouchListener(activity.menuTouchListener);
		activity.menuButton1.setOnClickListener(activity.menuClickListener);
		activity.menuButton2.setOnClickListener(activity.menuClickListener);
		activity.menuButton3.setOnClickListener(activity.menuClickListener);
		activity.menuButton4.setOnClickListener(activity.menuClickListener);
		activity.menuButton5.setOnClickListener(activity.menuClickListener);
		activity.menuButton6.setOnClickListener(activity.menuClickListener);
		activity.menuButton7.setOnClickListener(activity.menuClickListener);
		activity.menuButton8.setOnClickListener(activity.menuClickListener);
		// Posted after all buttons are wired; code 263 has to match the case that uiHandler
		// checks.
		Message msg = new Message();
		msg.what = 263;
		activity.uiHandler.sendMessage(msg);
	}

	/**
	 * 初始化表格弹出窗口
	 */
	static void initTablePopup(TaoBaoDaZheActivity activity) {
		// Inflates a new table_popup view and overwrites the one set in initCategoryPopup, so
		// categoryTable always belongs to the view that this popup shows.
		activity.tablePopupView = activity.getLayoutInflater().inflate(R.layout.table_popup, null);
		activity.categoryTable = (TableLayout) activity.tablePopupView.findViewById(R.id.category_table);
		// Uses the same square rule as the category popup; in portrait the popup wraps its
		// content.
		if (landscape) {
			int size = activity.screenHeight;
			if (activity.screenHeight > activity.screenWidth) {
				size = activity.screenWidth;
			}
			int width = size - 120;
			size -= 120;
			activity.tablePopup = new PopupWindow(activity.tablePopupView, width, size);
		} else {
			activity.tablePopup = new PopupWindow(activity.tablePopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		activity.tablePopup.setOutsideTouchable(true);
	}

	/**
	 * 设置每日定时提醒广播
	 */
	static void scheduleDailyAlarm(TaoBaoDaZheActivity activity) {
		// Schedules a repeating broadcast to JuReceiver at today's alarmHour:alarmMinute, with
		// seconds and milliseconds zeroed.
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		long now = System.currentTimeMillis();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, JuReceiver.alarmHour);
		calendar.set(Calendar.MINUTE, JuReceiver.alarmMinute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long triggerTime = calendar.getTimeInMillis();
		Intent intent = new Intent(activity.getApplicationContext(), JuReceiver.class);
		intent.putExtra("is_first_everyday", "true");
		// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so calling this
		// again updates its extras and replaces the earlier alarm rather than adding one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// triggerTime - now + currentTimeMillis equals triggerTime plus the few milliseconds that
		// passed; if that time already passed today, the RTC alarm fires at once and then repeats.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime - now + System.currentTimeMillis(),
				JuReceiver.alarmIntervalMinutes * 60 * 1000, pendingIntent);
	}

	/**
	 * Arms the exit handling in onKeyDown and always returns true; the popups that onKeyDown
	 * dismisses must exist before this is called.
	 */
	static boolean armExit(TaoBaoDaZheActivity activity) {
		activity.exitArmed = true;
		return true;
	}

	/**
	 * 在网络可用时为WebView设置Cookie并加载页面，否则提示网络错误
	 */
	static void loadPage(TaoBaoDaZheActivity activity, mWebview webView, String url) {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// A null active network counts as unavailable; in that case nothing is loaded and the
		// error dialog is shown.
		if (info != null ? info.isAvailable() : false) {
			// Clears and redraws the view so the old page does not stay visible while the new URL
			// loads.
			webView.clearView();
			webView.invalidate();
			Log.i("webu", url);
			// The cookie is set and synced before loadUrl so that the request already carries
			// cookieHeader.
			activity.cookieManager.setCookie(url, cookieHeader);
			CookieSyncManager.getInstance().sync();
			webView.loadUrl(url);
		} else {
			activity.showNetworkErrorDialog();
		}
	}

	/**
	 * 打开商品详情页面
	 */
	static void openItemPage(TaoBaoDaZheActivity activity, String url, String title) {
		// Hands the URL and title to ItemActivity as extras and uses the custom open/close
		// transition.
		Intent intent = new Intent();
		intent.setClass(activity, ItemActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
	}

	/**
	 * 记录选中的分类并通知界面刷新
	 */
	static void selectCategory(TaoBaoDaZheActivity activity, Map items, int index,
			String firstTabTitle, String otherTabTitle) {
		// A null map does nothing at all; an empty map still updates the index, the title and the
		// home button but keeps the old itemMap.
		if (items != null) {
			if (!items.isEmpty()) {
				activity.itemMap = items;
			}
			activity.selectedIndex = index;
			// Tab 1 takes firstTabTitle; every other tab, including the initial 2, takes
			// otherTabTitle.
			if (activity.currentTab == 1) {
				activity.selectedTitle = firstTabTitle;
			} else {
				activity.selectedTitle = otherTabTitle;
			}
			activity.homeButton.setBackgroundResource(R.drawable.title_button_on);
			activity.menuLoaded = 1;
			// Code 272 tells uiHandler that a category was chosen, after menuLoaded has been set
			// to 1.
			Message msg = new Message();
			msg.what = 272;
			activity.uiHandler.sendMessage(msg);
		}
	}

	/**
	 * 将菜单项分类保存到相应的静态Map中
	 * 
	 * @param menuList
	 *            菜单列表
	 */
	private static void categorizeMenus(ArrayList menuList) {
		// Only the first key that each map's iterator yields decides its slot; empty maps are
		// skipped, a later map with the same prefix overwrites an earlier one, and unmatched
		// prefixes are dropped.
		for (int i = 0; i < menuList.size(); i++) {
			Map m = (Map) menuList.get(i);
			Iterator it = m.keySet().iterator();
			if (it.hasNext()) {
				String key = (String) it.next();
				// The prefixes include the colon, so "11:x" does not match "1:" and "16:x" reaches
				// its own branch; the order of the checks therefore does not change the result.
				if (key.startsWith("1:")) {
					categoryMap1 = m;
				} else if (key.startsWith("11:")) {
					categoryMap11 = m;
				} else if (key.startsWith("2:")) {
					categoryMap2 = m;
				} else if (key.startsWith("8:")) {
					categoryMap8 = m;
				} else if (key.startsWith("4:")) {
					categoryMap4 = m;
				} else if (key.startsWith("3:")) {
					categoryMap3 = m;
				} else if (key.startsWith("7:")) {
					categoryMap7 = m;
				} else if (key.startsWith("16:")) {
					categoryMap16 = m;
				}
			}
		}
	}

	/**
	 * 检查网络是否可用
	 * 
	 * @param context
	 *            应用上下文
	 * @return 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Same availability test that loadPage uses: a null active network means false.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null ? info.isAvailable() : false;
	}

	/**
	 * 从URL获取文本内容
	 * 
	 * @param urlString
	 *            请求的URL地址
	 * @param charset
	 *            编码字符集
	 * @return 获取到的文本内容，失败时返回空字符串
	 */
	static String fetchText(String urlString, String charset) {
		// Reads the stream one byte at a time into a growing buffer that starts at 100 bytes, then
		// decodes it with the given charset.
		String result = "";
		try (InputStream input = new URL(urlString).openConnection().getInputStream()) {
			BufferedInputStream bis = new BufferedInputStream(input);
			ByteArrayBuffer buffer = new ByteArrayBuffer(100);
			while (true) {
				int b = bis.read();
				if (b == -1) {
					break;
				}
				buffer.append((byte) b);
			}
			// result is only assigned after a full read, so any exception, including an unknown
			// charset, returns "" and never partial text.
			result = new String(buffer.toByteArray(), charset);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 显示退出确认对话框
	 */
	private void showExitDialog() {
		// The dialog's buttons are handled by ExitConfirmListener and ExitCancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.sureExit)
				.setTitle(R.string.exit_dialog)
				.setPositiveButton(R.string.exit_ok, new ExitConfirmListener(this))
				.setNegativeButton(R.string.exit_cancel, new ExitCancelListener(this))
				.create().show();
	}

	/**
	 * 显示关于信息对话框
	 */
	private void showAboutDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(R.string.intro)
				.setPositiveButton(R.string.about_ok, new AboutConfirmListener(this))
				.setNegativeButton(R.string.about_apk, new AboutDownloadListener(this))
				.show();
	}

	/**
	 * 显示网络错误对话框
	 */
	final void showNetworkErrorDialog() {
		// The positive button is handled by NetworkSettingsListener and the negative one by
		// NetworkCancelListener.
		new AlertDialog.Builder(this)
				.setTitle(R.string.networkerror)
				.setMessage(R.string.anetworkerror)
				.setPositiveButton(R.string.networkset, new NetworkSettingsListener(this))
				.setNegativeButton(R.string.networkcancel,  new NetworkCancelListener(this))
				.show();
	}

	/**
	 * 加载分类菜单数据：当天已缓存则读取缓存，否则从服务器获取并缓存
	 */
	static void loadMenuData(TaoBaoDaZheActivity activity) {
		// The "Date" preferences hold "date", the formatted day of the last successful fetch, and
		// "feilei", the cached menu JSON.
		SharedPreferences preferences = activity.getSharedPreferences("Date", 0);
		SharedPreferences.Editor editor = preferences.edit();
		String today = new SimpleDateFormat("yy-MM-DD").format(new Date()).toString();
		// Same formatted day: reuse the cache; if the cached JSON is empty, no menus are loaded
		// and no fetch is made.
		if (preferences.getString("date", "").equals(today)) {
			String cached = preferences.getString("feilei", "");
			if (!cached.equals("")) {
				MenuParser parser = new MenuParser();
				parser.parse(cached);
				categorizeMenus(parser.getMenuList());
			}
		} else {
			String json = "";
			try {
				// This branch fetches from the network on the calling thread; any failure is only
				// logged and leaves json empty.
				MenuParser parser = new MenuParser("http://app.api.discount.example/tbdazhe/android/menu.php");
				parser.parse(parser.getJson());
				json = parser.getJson();
				categorizeMenus(parser.getMenuList());
			} catch (Exception e) {
				Log.i("dateparser", "error");
			}
			// Only non-empty JSON is stored together with the date, so a failed fetch is retried
			// on the next call; commit runs either way.
			if (!json.equals("")) {
				editor.putString("feilei", json);
				editor.putString("date", today);
			}
			editor.commit();
		}
	}

	/**
	 * 处理特定URL，提供特殊功能或跳转
	 * 
	 * @param url
	 *            需要处理的URL
	 */
	public final void handleUrl(String url) {
		// Checks run in order, so the custom schemes and the about URL win over the myTaobao
		// suffix and the browser fallback.
		if (url.startsWith("ixmerex://clearCache/")) {
			// 清理所有缓存
			new Thread(new CacheClearTask(this)).start();
			Toast.makeText(this, R.string.clearcache, Toast.LENGTH_LONG).show();
			
		} else if (url.startsWith("ixmerex://feedback/")) {
			// 跳转到反馈页面
			a_2.a(this);
			
		} else if (url.equals("http://app.api.discount.example/tbdazhe/android/about.php")) {
			// 显示关于对话框
			showAboutDialog();
			
		} else if (url.endsWith("myTaobao.htm")) {
			// 跳转到淘宝页面
			Intent intent = new Intent();
			// Passes the current title text along with the URL so Taobao_Activity can show it.
			intent.putExtra("url", url);
			intent.putExtra("title", titleText.getText().toString());
			intent.setClass(this, Taobao_Activity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			
		} else {// 其他情况，启动系统浏览器
			// Any other URL is handed to an ACTION_VIEW intent; if no app can handle it,
			// startActivity throws.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化第三方SDK
		com.b.a.a.c(this);
		com.b.a.a.a();
		com.b.a.a.b();
		com.b.a.a.e_2 = true;
		com.b.a.a.d(this);
		setContentView(R.layout.main_web);
		// appid defaults to "0" and is then set to "5", so both values are non-empty and this
		// block writes the drawable resource IDs on every launch.
		SharedPreferences preferences= getSharedPreferences("mmreceiver", 0);
		String appid = preferences.getString("appid", "0");
		if(!appid.equals("")){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("m91_icon", R.drawable.tb_pf_91);
			editor.putInt("m360_icon", R.drawable.tb_pf_360);
			editor.putInt("m_icon", R.drawable.tb_pf_m);
			editor.putInt("weixin_con", R.drawable.weixin_con);
			editor.putInt("taobao_icon", R.drawable.tb_pf_taobao);
			editor.putString("appid", "5");
			editor.commit();
		}
		
		// JuSystem is initialised before the later calls to isXLargeScreen, and before any helper
		// reads the device or screen values from it.
		JuSystem.initSystem(this);
		deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		appName = getResources().getString(R.string.app_name);
		
		splashImage = (ImageView) findViewById(R.id.splash_image);
		loadingView = findViewById(R.id.loading);
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f); // 透明度变化动画：从完全不透明到完全透明
		fadeOutAnimation.setDuration(400); // 动画持续时间400毫秒
		// fadeListener reacts to the end of this 400 ms fade.
		fadeOutAnimation.setAnimationListener(fadeListener);
		gestureDetector = new GestureDetector(this, new GestureHandler(
				this));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Started before message 258 is posted, so the two steps do not wait for each other.
		new StartupTask(this).execute();

		Message msg = new Message();
		msg.what = 258;
		uiHandler.sendMessage(msg);
		extraHeaders = new HashMap();
		// Also read by the popup helpers, so it must be set before they run.
		landscape = JuSystem.isXLargeScreen();
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {							// 菜单
		// Item IDs 0 and 1 are the cases that onMenuItemSelected handles.
		menu.add(0, 0, 1, R.string.aboutmy).setIcon(
				android.R.drawable.ic_menu_info_details);
		menu.add(0, 1, 1, R.string.myexit).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called and every branch returns false; once armed, any key
		// first closes whichever popup is showing.
		if (exitArmed) {
			if (tablePopup.isShowing()) {
				tablePopup.dismiss();
			}
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
			}

			// Only a first back press (repeat count 0) opens the exit dialog, so holding the key
			// does not stack dialogs.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				showExitDialog();
				return false;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}


	/**
	 * 菜单点击
	 */

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		// Unknown IDs fall through, and the method always reports the selection as handled.
		switch (item.getItemId()) {

		case 0:
			showAboutDialog();
			break;
		case 1:
			showExitDialog();
			break;
		}

		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the calls in onResume, which use the same two classes.
		com.a.a.a.b(this);
		com.b.a.a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.a.a(this);
		com.b.a.a.b(this);
	}
	@Override
	protected void onStart() {
		super.onStart();

	}
}
