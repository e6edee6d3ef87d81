/*
 * Drives the screens reached from the 9.9 tab through Robolectric: each test builds an activity,
 * lets its loading finish, then reads its views and the intents it starts. The DealsProxy rule
 * wraps every test, and stopping its server makes the screens' requests fail, as the time-buy test
 * shows. offline() removes the active network instead. start() builds a screen and waits for its
 * loading layout, row() and text() read list rows, next() takes and checks the next started
 * intent, and slot() and selected() read the time-buy grid. Started intents are read in the order
 * the screen started them, so each next() call must match the click that caused it.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tdz.Idle;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.dazhe.vo.ZhaoyizhaoTupianBean;
import com.ixmerex.tdz.ShezhiActivity;
import com.ixmerex.tdz.DealsProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The screens around the 9.9 tab: 名品团/热卖团, 低价购 and its topics, 限时抢购, 我的. */
@RunWith(RobolectricTestRunner.class)
public class NineScreensTest {
	@Rule
	public DealsProxy deals = new DealsProxy();

	/**
	 * Clears the shadowed ConnectivityManager's active network, so getActiveNetworkInfo returns
	 * null for the rest of the test; call it before start() so the screen sees no network when it
	 * is created.
	 */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the screen's loading layout is gone or a toast shows. */
	static void awaitLoaded(Activity a) throws InterruptedException {
		View pb = a.findViewById(R.id.relativeLayoutPB);
		Idle.until(() -> pb.getVisibility() == View.GONE || ShadowToast.getLatestToast() != null);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		// Waits only when the layout has relativeLayoutPB, since awaitLoaded reads that view's
		// visibility and would throw a NullPointerException on a screen without it.
		if (a.findViewById(R.id.relativeLayoutPB) != null) {
			awaitLoaded(a);
		}
		return a;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * getView with a null convertView inflates a fresh row on every call, so two row() calls give
	 * two different views, and a click on one works only through listeners the adapter set while
	 * building it.
	 */
	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next one; if the
	 * screen started nothing it returns null and the getComponent call throws.
	 */
	static Intent next(Activity a, Class<?> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void mingpinAndHotsellingLoadTheirPageAndOpenLinksInWebpageActivity() throws Exception {
		// Each entry is the screen class, the URL its web view must load first, and the title it
		// shows and passes on.
		Object[][] screens = { { MingpinActivity.class, HttpUrl.mingpin, "名品团" },
				{ HotsellingActivity.class, HttpUrl.remai, "热卖团" } };
		for (Object[] s : screens) {
			Activity a = start((Class<? extends Activity>) s[0], null);
			WebView web = (WebView) a.findViewById(R.id.webview1);
			assertEquals(s[1], shadowOf(web).getLastLoadedUrl());
			assertEquals(s[2], ((TextView) a.findViewById(R.id.title)).getText().toString());
			// Returning true means the screen handles the link itself rather than letting the web
			// view load it, here by starting WebpageActivity with the link and its own title.
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.deals.example/a.html"));
			Intent page = next(a, WebpageActivity.class);
			assertEquals("http://m.deals.example/a.html", page.getStringExtra("Url"));
			assertEquals(s[2], page.getStringExtra("Title"));
		}
	}

	@Test
	public void mingpinOfflineLoadsNothingAndSaysSoAndBackCloses() throws Exception {
		offline();
		// awaitLoaded also stops when a toast appears, which is how start() returns here with no
		// page loaded.
		MingpinActivity a = start(MingpinActivity.class, null);
		assertNull(shadowOf((WebView) a.findViewById(R.id.webview1)).getLastLoadedUrl());
		assertEquals("网络未打开！请检查网络设置...", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void lowpriceTopicsOpenTheirProductsAndAProductOpensItsPage() throws Exception {
		LowpriceActivity topics = start(LowpriceActivity.class, null);
		ListView lv = (ListView) topics.findViewById(R.id.lv);
		// Three topics; row 1 is the second of them.
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("数码配件清仓", text(row(lv, 1), R.id.tv_title));
		assertEquals("耳机、充电宝、数据线", text(row(lv, 1), R.id.tv_content));
		row(lv, 1).performClick();
		Intent intent = next(topics, LowpriceProductActivity.class);
		assertEquals("shuma", intent.getStringExtra("more"));
		assertEquals("数码", intent.getStringExtra("type"));

		// The intent the topic started goes straight into the product screen, so its more and type
		// extras decide what it fetches and the title it shows.
		LowpriceProductActivity products = start(LowpriceProductActivity.class, intent);
		assertEquals("数码", ((TextView) products.findViewById(R.id.title)).getText().toString());
		lv = (ListView) products.findViewById(R.id.lv);
		assertEquals(2, lv.getAdapter().getCount());
		View first = row(lv, 0);
		assertEquals("入耳式耳机", text(first, R.id.tv_title));
		assertEquals("2.9折", text(first, R.id.tv_content));
		assertEquals("￥29", text(first, R.id.nowprice));
		assertEquals("已售2210件", text(first, R.id.sold));
		first.performClick();
		Intent web = next(products, WebActivity.class);
		assertEquals(HttpUrl.pItem + "30522654", web.getStringExtra("url"));
		assertEquals("入耳式耳机", web.getStringExtra("titleContent"));
		// Built without start() because only the collect button is checked, and it stays hidden
		// for a page opened from a product.
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		assertEquals(View.GONE, page.findViewById(R.id.collect).getVisibility());
	}

	@Test
	public void aTopicWithNoProductsSaysSo() throws Exception {
		// With more set to none there are no products, so the screen toasts, hides its loading
		// layout and never sets an adapter on the list.
		LowpriceProductActivity a = start(LowpriceProductActivity.class,
				new Intent().putExtra("more", "none").putExtra("type", "无"));
		assertEquals("没有数据，请重试！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPB).getVisibility());
		assertNull(((ListView) a.findViewById(R.id.lv)).getAdapter());
	}

	@Test
	public void lowpriceOfflineOpensTheScreenThatLetsTheUserGoBack() throws Exception {
		offline();
		// Built without start(): offline, the screen starts CannotConnectInternetActivity with the
		// CCI_CANBACK flag instead of loading.
		LowpriceActivity a = Robolectric.buildActivity(LowpriceActivity.class).setup().get();
		assertEquals(SomeFlagCode.CCI_CANBACK, next(a, CannotConnectInternetActivity.class).getIntExtra("flag", 0));
	}

	static ZhaoyizhaoTupianBean slot(AdapterView<?> grid, int position) {
		return (ZhaoyizhaoTupianBean) grid.getAdapter().getItem(position);
	}

	/**
	 * Sums getFlag over every slot; the tests read a result of 1 as one slot marked.
	 */
	static int selected(AdapterView<?> grid) {
		int n = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			n += slot(grid, i).getFlag();
		}
		return n;
	}

	@Test
	public void timebuyShowsTheSlotsOfEachSessionAndASlotsProductsOpenTheirPage() throws Exception {
		TimebuyActivity a = start(TimebuyActivity.class, null);
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gridview);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(1, selected(grid));

		a.findViewById(R.id.jinming).performClick();
		awaitLoaded(a);
		assertEquals("12:00", slot(grid, 0).getTitle());
		assertEquals(1, selected(grid));
		// With a null view, performItemClick calls the grid's item listener for position 0 with id
		// 0; that loads the slot's products into gridview1, so awaitLoaded is needed again.
		grid.performItemClick(null, 0, 0);
		awaitLoaded(a);
		ListView products = (ListView) a.findViewById(R.id.gridview1);
		assertEquals(2, products.getAdapter().getCount());
		// Position 1 is the second product.
		products.performItemClick(null, 1, 1);
		Intent web = next(a, WebActivity.class);
		assertEquals(SomeFlagCode.WEB_PRODUCT, web.getIntExtra("flag", 0));
		assertEquals(HttpUrl.pItem + "30522654", web.getStringExtra("url"));
		assertEquals("入耳式耳机", web.getStringExtra("titleContent"));
		assertEquals("2.9", ((ProductBean) web.getSerializableExtra("bean")).getDiscount());

		// a product tapped while another slot's products come is one of those shown
		grid.performItemClick(null, 4, 4);
		// Reads the private mHandler by reflection and hands it to Idle.sent with 1, so the tap
		// below lands before the slot-4 load is awaited; the expected id differs from the product
		// opened above.
		Idle.sent(ReflectionHelpers.getField(a, "mHandler"), 1);
		products.performItemClick(null, 0, 0);
		assertEquals(HttpUrl.pItem + "30514735", next(a, WebActivity.class).getStringExtra("url"));
		awaitLoaded(a);

		// no morning slot is as late as 20:00: the first is chosen, with its products
		a.findViewById(R.id.jinming).performClick();
		awaitLoaded(a);
		assertEquals("00:00", slot(grid, 0).getTitle());
		assertEquals(6, grid.getAdapter().getCount());
		// 11 - 5 is 6: slot index 5 carries position 6 in this list.
		assertEquals(11 - 5, slot(grid, 5).getPosition());
		assertEquals(1, slot(grid, 0).getFlag());
		assertEquals("每日坚果", ((ProductBean) products.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void timebuyWithoutTheServerStopsLoadingAndSaysSo() throws Exception {
		TimebuyActivity a = start(TimebuyActivity.class, null);
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gridview);
		deals.server.stop();
		// a slot other than the one shown
		grid.performItemClick(null, slot(grid, 0).getFlag(), 0);
		awaitLoaded(a);
		// A failed product load gives this toast.
		assertEquals("这个点还没有宝贝哦...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPB).getVisibility());

		// Clearing the toast matters twice: awaitLoaded would stop at once on the old toast, and
		// the assertion must see the new text.
		ShadowToast.reset();
		a.findViewById(R.id.jinming).performClick();
		awaitLoaded(a);
		// A failed slot load gives the network toast instead.
		assertEquals("您的网络不给力哦...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPB).getVisibility());
	}

	@Test
	public void mineLinksOpenTheirPagesFavouritesAndSettings() throws Exception {
		MineActivity a = start(MineActivity.class, null);
		// Each pair is a view id and the URL its click must open in WebActivity with the
		// WEB_TAOBAO flag.
		Object[][] links = { { R.id.tv_0, HttpUrl.me_tmall_login }, { R.id.tv1_1, HttpUrl.me_book_path },
				{ R.id.tv1_2, HttpUrl.me_shopping_cart_path }, { R.id.tv1_3, HttpUrl.me_logistics_path },
				{ R.id.tv2_2, HttpUrl.me_history_product_path } };
		for (Object[] link : links) {
			a.findViewById((Integer) link[0]).performClick();
			Intent web = next(a, WebActivity.class);
			assertEquals(SomeFlagCode.WEB_TAOBAO, web.getIntExtra("flag", 0));
			assertEquals(link[1], web.getStringExtra("url"));
		}
		// Favourites and settings open their own screens; next() checks only the class.
		a.findViewById(R.id.tv2_1).performClick();
		next(a, CollectActivity.class);
		a.findViewById(R.id.tv3_1).performClick();
		next(a, ShezhiActivity.class);
	}
}
