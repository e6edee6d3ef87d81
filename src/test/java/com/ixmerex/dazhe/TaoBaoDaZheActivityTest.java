/*
 * Exercises TaoBaoDaZheActivity, a tabbed screen whose tabs each hold a web view pointed at pages
 * under APP. start() builds the screen and waits until its start work has built tablePopup. Tests
 * then read its fields directly, click tabs and buttons, or call its WebViewClient to see how each
 * URL is routed. The DealsProxy rule wraps every test, and dialog answers go through click(),
 * which runs the main looper so the answer takes effect.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SlidingDrawer;
import android.widget.TableRow;

import com.ixmerex.tdz.Idle;
import com.ixmerex.ui.mWebview;
import com.ixmerex.tdz.DealsProxy;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TaoBaoDaZheActivityTest {
	/**
	 * Base of every page the screen loads; tab, list and category URLs append to it.
	 */
	static final String APP = "http://app.api.discount.example/tbdazhe/android/";
	@Rule
	public DealsProxy deals = new DealsProxy();

	/** Starts the screen and runs the main looper until the start task has loaded a page, or 10 s. */
	static TaoBaoDaZheActivity start() throws InterruptedException {
		TaoBaoDaZheActivity a = Robolectric.buildActivity(TaoBaoDaZheActivity.class).setup().get();
		Idle.until(() -> a.tablePopup != null);
		return a;
	}

	/**
	 * Clicks the button, then drains the main looper, since an AlertDialog dispatches its button
	 * listener through a message, and any finish() it calls only shows after that runs.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String loaded(mWebview view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void startsOnTheHomeTabWithItsCookieAndAlarmAndSwitchesTabs() throws Exception {
		TaoBaoDaZheActivity a = start();
		// The home tab is tab 2, loading pid 1.
		assertEquals(APP + "?pid=1", loaded(a.webViewTab2));
		assertEquals(View.VISIBLE, a.pullRefreshView2.getVisibility());
		// The screen sets a cookie for the home URL that holds the channel and version text.
		assertTrue(CookieManager.getInstance().getCookie(APP + "?pid=1").contains("channel_ixmerex version_3.0.0"));
		// Start also schedules an alarm whose PendingIntent targets JuReceiver.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		assertEquals(JuReceiver.class.getName(), shadowOf(alarms.getNextScheduledAlarm().operation)
				.getSavedIntent().getComponent().getClassName());

		// Tab 4 loads its search page when shown and hides the home tab's pull-to-refresh view;
		// the nav icons' selected state follows the tab.
		a.navIcon4.performClick();
		assertEquals(APP + "search.php", loaded(a.webViewTab4));
		assertEquals(View.VISIBLE, a.webViewTab4.getVisibility());
		assertEquals(View.GONE, a.pullRefreshView2.getVisibility());
		assertTrue(a.navIcon4.isSelected());
		assertFalse(a.navIcon2.isSelected());
		a.navIcon1.performClick();
		assertEquals(APP + "list.php?pid=1", loaded(a.webViewTab1));
	}

	@Test
	public void aCategoryFromTheServerFillsTheTableAndItsItemLoadsInTheCurrentTab() throws Exception {
		TaoBaoDaZheActivity a = start();
		// homeButton opens the category popup; menuButton1 closes it and, once the looper runs,
		// shows the table popup for pid 1.
		a.homeButton.performClick();
		assertTrue(a.categoryPopup.isShowing());
		a.menuButton1.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.categoryPopup.isShowing());
		assertTrue(a.tablePopup.isShowing());
		assertEquals("打折 - 女士", a.titleText.getText().toString());
		// pid 1 has five sub-categories on the server: two rows of three
		assertEquals(2, a.categoryTable.getChildCount());
		// Row 0, column 1: the second cell of the first row.
		Button cell = (Button) ((TableRow) a.categoryTable.getChildAt(0)).getChildAt(1);
		assertEquals("半身裙", cell.getText().toString());

		// The item loads in tab 2 because that tab is shown, with its cid added to the list URL,
		// and the table popup closes.
		cell.performClick();
		assertEquals(APP + "list.php?pid=1&cid=1102", loaded(a.webViewTab2));
		assertFalse(a.tablePopup.isShowing());
	}

	@Test
	public void routesSpecialUrlsAndItemPages() throws Exception {
		TaoBaoDaZheActivity a = start();
		// The file shows that the clear-cache link deletes files under getCacheDir; the delete
		// ends after the toast, so the test waits for it.
		File cached = new File(a.getCacheDir(), "page.html");
		cached.createNewFile();
		assertTrue(a.webViewClient.shouldOverrideUrlLoading(a.webViewTab2, "ixmerex://clearCache/"));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		Idle.until(() -> !cached.exists());
		assertFalse(cached.exists());

		// about.php shows the intro in a dialog instead of loading.
		a.webViewClient.shouldOverrideUrlLoading(a.webViewTab2, APP + "about.php");
		assertEquals(a.getString(R.string.intro),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The myTaobao.htm link opens in Taobao_Activity and an item page opens in ItemActivity,
		// each with the URL as extra.
		a.webViewClient.shouldOverrideUrlLoading(a.webViewTab2, "http://m.taobao.com/myTaobao.htm");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Taobao_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://m.taobao.com/myTaobao.htm", next.getStringExtra("url"));

		a.webViewClient.shouldOverrideUrlLoading(a.webViewTab2, "http://item.taobao.com/item.htm?id=7");
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(ItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://item.taobao.com/item.htm?id=7", next.getStringExtra("url"));

		// A tel: link starts an activity with the URI as its data.
		a.webViewClient.shouldOverrideUrlLoading(a.webViewTab2, "tel:10086");
		assertEquals("tel:10086", shadowOf(a).getNextStartedActivity().getDataString());

		// Any other page under APP loads in the same web view.
		a.webViewClient.shouldOverrideUrlLoading(a.webViewTab2, APP + "?pid=2");
		assertEquals(APP + "?pid=2", loaded(a.webViewTab2));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void onATabletItStartsInLandscapeWithSquarePopups() throws Exception {
		TaoBaoDaZheActivity a = start();
		assertTrue(TaoBaoDaZheActivity.landscape);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// Both popups are square, sized to the shorter screen side less 120; a 1280 by 800 screen
		// would give 680.
		int side = Math.min(a.screenWidth, a.screenHeight) - 120;
		assertEquals(side, a.categoryPopup.getWidth());
		assertEquals(side, a.tablePopup.getHeight());
		assertEquals(APP + "?pid=1", loaded(a.webViewTab2));
	}

	@Test
	public void theDrawerTakesItsOrientationAndOffsetFromItsLayout() {
		Context c = RuntimeEnvironment.getApplication();
		// The attributes a layout file would give: horizontal, a 20 px top offset, and the handle
		// and content found by id.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.orientation, "horizontal")
				.addAttribute(android.R.attr.topOffset, "20px").addAttribute(android.R.attr.handle, "@id/top")
				.addAttribute(android.R.attr.content, "@id/lv").build();
		// Both constructors must read the same attributes.
		WrappingSlidingDrawer[] drawers = { new WrappingSlidingDrawer(c, attrs), new WrappingSlidingDrawer(c, attrs, 0) };
		for (WrappingSlidingDrawer d : drawers) {
			int[][] children = { { R.id.top, 30, 30 }, { R.id.lv, 100, 50 } };
			for (int[] child : children) {
				View v = new FrameLayout(c);
				v.setId(child[0]);
				v.setMinimumWidth(child[1]);
				v.setMinimumHeight(child[2]);
				d.addView(v);
			}
			// Views added in code skip inflation, so onFinishInflate is called by reflection to
			// let SlidingDrawer find its handle and content by id.
			ReflectionHelpers.callInstanceMethod(SlidingDrawer.class, d, "onFinishInflate");
			int most = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
			// Under a 400 px AT_MOST limit, the width is 30 for the handle, 20 for the offset and
			// 100 for the content, 150 in all, and the height is that of the taller child, 50.
			d.measure(most, most);
			// handle, offset and content side by side
			assertEquals(150, d.getMeasuredWidth());
			assertEquals(50, d.getMeasuredHeight());
		}
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		TaoBaoDaZheActivity a = start();
		// A back key-down opens the exit question instead of closing; the negative answer keeps
		// the screen open and the positive one finishes it.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(asked).getMessage().toString());
		click(asked, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());

		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineItAsksForTheNetworkSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the screen loads nothing and asks for the network settings; the
		// positive answer opens the wireless settings screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		TaoBaoDaZheActivity a = start();
		assertNull(loaded(a.webViewTab2));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前没有可用的网络，请检查网络设置。", shadowOf(asked).getMessage().toString());
		click(asked, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}
}
