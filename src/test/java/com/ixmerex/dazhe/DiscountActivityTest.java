/*
 * Starts DiscountActivity against the DealsProxy rule's server. setUp waits until the loading view
 * is gone, the ad pager has an adapter and the jifen view shows. The tests then read the two
 * category grids, the product list behind its header adapter and the carousel dots, and drive
 * taps, touches and a pull-to-refresh. Stopping the controller in setUp keeps the pager on the
 * page the tests set.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixmerex.tdz.Idle;
import com.ixmerex.dazhe.myview.MyViewPager;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.CatBean;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.tdz.DealsProxy;


import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 9.9 tab: categories, products two to a row, the ad carousel, the offer wall and its links. */
@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {
	/**
	 * Tests change this rule's server to make it fail (server.stop()) or to serve more ads
	 * (server.minAds).
	 */
	@Rule
	public DealsProxy deals = new DealsProxy();
	ActivityController<DiscountActivity> controller;
	DiscountActivity a;

	@Before
	public void setUp() throws Exception {
		controller = Robolectric.buildActivity(DiscountActivity.class).setup();
		a = controller.get();
		// Waits on all three conditions together, so every test starts with the list, the pager
		// and jifen filled.
		Idle.until(() -> a.findViewById(R.id.relativeLayoutPB).getVisibility() == View.GONE
				&& pager().getAdapter() != null && a.findViewById(R.id.jifen).getVisibility() == View.VISIBLE);
		// the carousel turns pages by itself; the tests turn them
		controller.stop();
		// Idling the main looper runs whatever was posted before the stop, so nothing queued acts
		// later, in the middle of an assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	MyViewPager pager() {
		return (MyViewPager) a.findViewById(R.id.vPager);
	}

	ListAdapter rows() {
		// The ListView wraps its adapter in a HeaderViewListAdapter because of its refresh header.
		// The wrapped adapter is unwrapped to count rows and to compare instances.
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.lv)).getAdapter()).getWrappedAdapter();
	}

	CatBean cat(int position) {
		// gv and gv_top_page share one adapter, so flags read through gv also show taps made on
		// gv_top_page.
		return (CatBean) ((GridView) a.findViewById(R.id.gv)).getAdapter().getItem(position);
	}

	/** The catalogue's ads, in order. */
	static final String[] LINKS = { "http://cloud.dealshop.example/zt/summer.html",
			"http://cloud.dealshop.example/zt/home.html", "http://cloud.dealshop.example/zt/digital.html" };
	static final String[] TITLES = { "夏季清凉专场", "居家好物", "数码特惠" };

	/** With three ads, page p lights dot 6 + p alone. */
	void assertDotLit(int page) {
		int[] dots = { R.id.dot6, R.id.dot7, R.id.dot8 };
		for (int i = 0; i < dots.length; i++) {
			// Exactly one dot may be lit: the one whose index matches the page.
			assertEquals(i == page, lit(dots[i]));
		}
	}

	boolean lit(int dot) {
		Drawable bg = a.findViewById(dot).getBackground();
		// A dot counts as lit when its background has the same constant state as lunbo_01.
		return bg.getConstantState().equals(a.getResources().getDrawable(R.drawable.lunbo_01).getConstantState());
	}

	@Test
	public void showsCategoriesProductsInPairsAdsWithDotsAndTheOfferWall() {
		GridView strip = (GridView) a.findViewById(R.id.gv);
		// The strip holds 11 categories, and the top-page grid shows the same adapter instance.
		assertEquals(11, strip.getAdapter().getCount());
		assertEquals(strip.getAdapter(), ((GridView) a.findViewById(R.id.gv_top_page)).getAdapter());
		// Flag 1 marks the selected category. At start the first category is selected.
		assertEquals(1, cat(0).getFlag());
		assertEquals(0, cat(1).getFlag());

		// Each of the 6 rows holds two products; the first row's second product is read through
		// getNum_iid2.
		assertEquals(6, rows().getCount());
		ProductBean first = (ProductBean) rows().getItem(0);
		assertEquals("30316760", first.getNum_iid());
		assertEquals("30324679", first.getNum_iid2());

		// three ads: dots 6 to 8 show, and the page's own dot is lit
		assertEquals(3, pager().getAdapter().getCount());
		// With three ads only dots 6 to 8 show. With nine ads the whole dot strip is hidden
		// instead, as tested below.
		assertEquals(View.GONE, a.findViewById(R.id.dot5).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.dot6).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.dot8).getVisibility());
		assertDotLit(pager().getCurrentItem());

		// the server's switch is on for this app and version
		assertEquals(View.VISIBLE, a.findViewById(R.id.jifen).getVisibility());
	}

	@Test
	public void aCategoryTapSelectsItAndReloadsTheList() throws Exception {
		ListAdapter before = rows();
		GridView strip = (GridView) a.findViewById(R.id.gv_top_page);
		// A tap at position 1 moves flag 1 from the first category to the second.
		strip.performItemClick(null, 1, 1);
		assertEquals(0, cat(0).getFlag());
		assertEquals(1, cat(1).getFlag());
		// The list gets a new adapter instead of being updated in place, so the identity check
		// detects the reload.
		Idle.until(() -> rows() != before);
		assertEquals(2, rows().getCount());
		assertEquals("30324679", ((ProductBean) rows().getItem(0)).getNum_iid());
	}

	@Test
	public void theListOfACategoryTappedBeforeAnotherIsNotShown() throws Exception {
		ListAdapter before = rows();
		GridView strip = (GridView) a.findViewById(R.id.gv_top_page);
		strip.performItemClick(null, 1, 1);
		Idle.sent(a.handler, 1008);
		// the second tap's list is slow to come
		try (ServerSocket silent = new ServerSocket(0)) {
			// Pointing the HTTP proxy port at a listening socket that never answers keeps the
			// second category's request waiting.
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			strip.performItemClick(null, 2, 2);
			shadowOf(Looper.getMainLooper()).idle();
			// Once the looper is idle the list still has its original adapter: the first tap's
			// result is not applied after a later tap.
			assertSame(before, rows());
		}
		// the closed socket ends the second load here, not in a later test
		Idle.until(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void aCategoryThatCannotBeReadEndsTheLoadingAndSaysSo() throws Exception {
		deals.server.stop();
		((GridView) a.findViewById(R.id.gv)).performItemClick(null, 3, 3);
		// With the server stopped, the category read fails. The screen shows the no-data toast and
		// hides the progress view.
		Idle.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("当前无数据，请检查网络链接...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPB).getVisibility());
	}

	@Test
	public void anAdTapOpensItsPageAndTheDotFollowsThePage() {
		// Moves to the next page, wrapping from page 2 to page 0, so the dot must follow a page
		// change made in code.
		int page = (pager().getCurrentItem() + 1) % 3;
		pager().setCurrentItem(page);
		assertDotLit(page);

		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, count as a tap on the current ad.
		pager().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		pager().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(SomeFlagCode.WEB_AD, web.getIntExtra("flag", 0));
		// LINKS and TITLES are indexed by page, so their order must match the order of the ads the
		// server returns.
		assertEquals(LINKS[page], web.getStringExtra("url"));
		assertEquals(TITLES[page], web.getStringExtra("titleContent"));
	}

	@Test
	public void nineAdsTurnInThePagerWithoutDots() throws Exception {
		// minAds must be set before the second activity is built; the activity from setUp has
		// already loaded the default ads.
		deals.server.minAds = 9;
		ActivityController<DiscountActivity> nine = Robolectric.buildActivity(DiscountActivity.class).setup();
		MyViewPager pager = (MyViewPager) nine.get().findViewById(R.id.vPager);
		// Waits until the pager has turned to page 1 by itself, then stops that activity too.
		Idle.until(() -> pager.getCurrentItem() == 1);
		nine.stop();
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals(View.GONE, nine.get().findViewById(R.id.ll_dot).getVisibility());
	}

	@Test
	public void searchAndTheThreeHeaderTextsOpenTheirScreens() {
		// views and screens are parallel arrays: the view at index i must open the screen at index
		// i.
		int[] views = { R.id.search, R.id.tv_head01, R.id.tv_head02, R.id.tv_head03 };
		Class<?>[] screens = { SearchCategoryActivity.class, TopBeansActivity.class, MingpinActivity.class,
				LowpriceActivity.class };
		for (int i = 0; i < views.length; i++) {
			a.findViewById(views[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pullingTheListDownReloadsItAndClosesTheHeaderAfterTwoSeconds() throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		// Child 0 of the list is the refresh header.
		View refreshHeader = lv.getChildAt(0);
		// Its top padding before the pull is its hidden position, which the header must return to
		// after the reload.
		int hidden = refreshHeader.getPaddingTop();
		ListAdapter before = rows();
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 30, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 15, MotionEvent.ACTION_MOVE, 100, 40, 0));
		// The pull goes from y=10 to y=300, past the point where releasing sets the header's top
		// padding to 0 and starts a reload.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(0, refreshHeader.getPaddingTop());
		Idle.until(() -> rows() != before);
		assertNotSame(before, rows());
		assertEquals(6, rows().getCount());
		// The header goes back to its hidden padding only after the reload, so the test waits for
		// it instead of checking at once.
		Idle.until(() -> refreshHeader.getPaddingTop() == hidden);
		assertEquals(hidden, refreshHeader.getPaddingTop());
	}
}
