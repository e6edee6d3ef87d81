/*
 * Tests PullToRefreshView's header and footer pulls. setUp builds it as inflation would, with a
 * three-row ListView inside, and counts calls to the two listeners. drag sends a whole gesture
 * through dispatchTouchEvent. The header's top margin then shows whether the header is hidden or
 * fully shown. Each refresh fires once, and not again until its matching complete method is
 * called.
 */
package com.ixmerex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
	PullToRefreshView view;
	int headerCalls, footerCalls;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// as a layout builds it: the list inside, then onFinishInflate
		view = new PullToRefreshView(activity);
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		view.addView(list, new LinearLayout.LayoutParams(-1, -1));
		view.onFinishInflate();
		activity.setContentView(view);
		// Idling lets layout run, so the header margin holds its hidden value before the tests
		// read it.
		shadowOf(Looper.getMainLooper()).idle();
		view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			public void onHeaderRefresh(PullToRefreshView v) {
				headerCalls++;
			}
		});
		view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			public void onFooterRefresh(PullToRefreshView v) {
				footerCalls++;
			}
		});
	}

	/** A finger put down at from, moved past the touch slop, then to `to` and lifted there. */
	void drag(int from, int to) {
		// The first move goes 20 pixels in the pull's direction, past the touch slop, before the
		// jump to the end point.
		int step = to > from ? 20 : -20;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, from + step, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, to, 0));
	}

	int headerTopMargin() {
		// Child 0 is the header: its top margin is the hidden offset at rest and 0 when fully
		// shown.
		return ((LinearLayout.LayoutParams) view.getChildAt(0).getLayoutParams()).topMargin;
	}

	@Test
	public void longPullDownRefreshesOnceUntilComplete() {
		int hidden = headerTopMargin();
		// A 300-pixel pull down from the top starts one header refresh and leaves the header
		// showing at margin 0.
		drag(10, 310);
		assertEquals(1, headerCalls);
		assertEquals(0, headerTopMargin());
		// A second pull while the refresh is running fires no new call.
		drag(10, 310);
		assertEquals(1, headerCalls);

		// onHeaderRefreshComplete hides the header again and lets the next pull fire.
		view.onHeaderRefreshComplete();
		assertEquals(hidden, headerTopMargin());
		drag(10, 310);
		assertEquals(2, headerCalls);
		assertEquals(0, footerCalls);
	}

	@Test
	public void longPullUpAtTheEndLoadsMoreUntilComplete() {
		int hidden = headerTopMargin();
		// A 300-pixel pull up on the three-row list asks for more once; the footer complete then
		// puts the header margin back to hidden.
		drag(310, 10);
		assertEquals(1, footerCalls);
		assertEquals(0, headerCalls);
		view.onFooterRefreshComplete();
		assertEquals(hidden, headerTopMargin());
		drag(310, 10);
		assertEquals(2, footerCalls);
	}

	@Test
	public void shortPullsSpringBack() {
		int hidden = headerTopMargin();
		// Pulls of 50 pixels either way fire neither listener and leave the header hidden.
		drag(10, 60);
		drag(310, 260);
		assertEquals(0, headerCalls);
		assertEquals(0, footerCalls);
		assertEquals(hidden, headerTopMargin());
	}
}
