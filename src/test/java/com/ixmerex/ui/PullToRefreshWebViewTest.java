/*
 * Tests pull-to-refresh on a web view. setUp puts a PullToRefreshWebView in a bare activity, lays
 * it out, and takes its mWebview content and its first child as the header text. drag feeds a
 * made-up gesture by hand, and settle advances the main looper one second so that animations and
 * posted work finish. The tests then read the reload count, the scroll offset and the header text.
 */
package com.ixmerex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshWebViewTest {
	PullToRefreshWebView pull;
	mWebview web;
	TextView header;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pull = new PullToRefreshWebView(activity);
		activity.setContentView(pull);
		shadowOf(Looper.getMainLooper()).idle();
		web = (mWebview) pull.getContentView();
		header = (TextView) pull.getChildAt(0);
	}

	/**
	 * Drags a finger down from y 10 by the distance and lifts it, handing the events on as a
	 * ViewGroup does while its web view holds the touch (Robolectric's web view gets no frame to be
	 * touched): to onInterceptTouchEvent until it takes them, then to onTouchEvent. Then lets the
	 * view settle.
	 */
	private void drag(int distance) {
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP};
		// The finger goes down at 10, moves 20 to 30 so the view can take the gesture, then moves
		// to the full distance and lifts there.
		float[] ys = {10, 30, 10 + distance, 10 + distance};
		boolean taken = false;
		for (int i = 0; i < actions.length; i++) {
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, actions[i], 50, ys[i], 0);
			if (taken) {
				pull.onTouchEvent(event);
			} else {
				taken = pull.onInterceptTouchEvent(event);
			}
			// Each event is recycled once used, since obtain takes it from a shared pool.
			event.recycle();
		}
		settle();
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aLongPullAtTheTopReloadsAndTheViewRestsWhenThePageHasLoaded() {
		int height = header.getHeight();
		// A pull of twice the header height plus 20 passes the refresh point; while refreshing,
		// the view rests scrolled to minus the header height, so only the header shows.
		drag(2 * height + 20);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertEquals(-height, pull.getScrollY());
		assertEquals("正在刷新…", header.getText().toString());
		// Progress 100 stands for the page having loaded, which scrolls the view back to 0 and
		// resets the header text.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		settle();
		assertEquals(0, pull.getScrollY());
		assertEquals("下拉可以刷新", header.getText().toString());
	}

	@Test
	public void aShortPullSpringsBackWithoutRefreshing() {
		// A pull of exactly one header height is too short: nothing reloads and the view springs
		// back to 0.
		drag(header.getHeight());
		assertEquals(0, shadowOf(web).getReloadInvocations());
		assertEquals(0, pull.getScrollY());
	}
}
