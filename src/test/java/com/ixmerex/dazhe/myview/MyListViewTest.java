/*
 * Drives MyListView with hand-made touch events and selections inside a hierarchy like the
 * discount screen's. A pull past a threshold calls the refresh listener once and keeps the refresh
 * header shown until onRefreshComplete; a short pull does nothing. Once the list header has
 * scrolled out of view, the separate top strip and image are shown, and the strip copies the
 * header strip's horizontal offset. Scrolling back hides them and copies the offset the other way.
 */
package com.ixmerex.dazhe.myview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {
	MyListView lv;
	LinearLayout topPage;
	HorizontalScrollView topScroll, headerScroll;
	ImageView top;
	/**
	 * Counts calls to the refresh listener; JUnit makes a new instance per test, so it starts at
	 * zero.
	 */
	int refreshes;

	/** A strip that scrolls sideways: a HorizontalScrollView around a wide view. */
	static HorizontalScrollView strip(Activity activity) {
		HorizontalScrollView hsv = new HorizontalScrollView(activity);
		View wide = new View(activity);
		// The child is 2000 px wide so the strip can really scroll to 300 and 500; a narrower
		// child would make scrollTo clamp.
		wide.setMinimumWidth(2000);
		hsv.addView(wide, new FrameLayout.LayoutParams(2000, 40));
		return hsv;
	}

	@Before
	public void setUp() {
		// as DiscountActivity joins them: the list, the top strip and image over it, and a list
		// header that ends with the category strip
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		lv = new MyListView(activity);
		root.addView(lv);
		topPage = new LinearLayout(activity);
		topPage.addView(topScroll = strip(activity));
		// Both start hidden, so the later visibility checks show that the list itself turned them
		// on.
		topPage.setVisibility(View.GONE);
		root.addView(topPage);
		top = new ImageView(activity);
		top.setVisibility(View.GONE);
		root.addView(top);
		LinearLayout header = new LinearLayout(activity);
		header.setOrientation(LinearLayout.VERTICAL);
		// A 300 px block sits above the strip, so the strip leaves the screen only after that much
		// scrolling.
		header.addView(new View(activity), new LinearLayout.LayoutParams(-1, 300));
		header.addView(headerScroll = strip(activity));
		lv.setTop_pageView(topPage);
		lv.setTopView(top);
		lv.setHscrollView(headerScroll);
		lv.addHeaderView(header);
		// Forty rows make the list long enough that selecting row 10 scrolls the header out.
		String[] rows = new String[40];
		java.util.Arrays.fill(rows, "row");
		lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		lv.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				refreshes++;
			}
		});
		activity.setContentView(root);
		// Runs the posted layout passes so the children, the refresh header among them, exist
		// before any test touches them.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One gesture at x 100: down at from, a 20 px move, a move to to, then up; the looper then
	 * runs whatever the list posted on release.
	 */
	void drag(int from, int to) {
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, from + 20, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, to, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, to, 0));
		idle();
	}

	@Test
	public void pullDownPastTheHeaderRefreshesUntilComplete() {
		// The list's first child is its refresh header, and its top padding while hidden is the
		// reference value.
		View refreshHeader = lv.getChildAt(0);
		int hidden = refreshHeader.getPaddingTop();
		// A 50 px pull stays under the threshold, so there is no refresh and the header stays
		// hidden.
		drag(10, 60);
		assertEquals(0, refreshes);
		assertEquals(hidden, refreshHeader.getPaddingTop());

		// A 240 px pull passes the threshold: one refresh, and the header padding goes to 0 so the
		// header shows.
		drag(10, 250);
		assertEquals(1, refreshes);
		assertEquals(0, refreshHeader.getPaddingTop());
		lv.onRefreshComplete();
		assertEquals(hidden, refreshHeader.getPaddingTop());
	}

	@Test
	public void topStripAndImageShowOnceTheHeaderHasScrolledAway() {
		// The header strip is offset first so that the copy into the top strip can be seen.
		headerScroll.scrollTo(300, 0);
		lv.setSelection(10);
		idle();
		assertEquals(View.VISIBLE, topPage.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(300, topScroll.getScrollX());

		// This is the reverse direction: the top strip's offset must be copied back into the
		// header strip when the header returns.
		topScroll.scrollTo(500, 0);
		lv.setSelection(0);
		idle();
		assertEquals(View.GONE, topPage.getVisibility());
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(500, headerScroll.getScrollX());
	}
}
