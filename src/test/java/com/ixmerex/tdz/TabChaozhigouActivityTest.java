/*
 * Exercises the chaozhigou tab and its category list screen against DealsServer. A category tap
 * starts the list screen with that category's URL, and the list loads on a worker thread. A footer
 * pull adds the next page to the same adapter until the server reports the end, and a header pull
 * replaces the adapter with a fresh first page. Empty categories and failed pulls are checked for
 * their toast, and for sending to the error handler without any thread crashing.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabChaozhigouActivityTest {
	/**
	 * A new proxy for each test, which matters because the error test stops it midway.
	 */
	@Rule
	public DealsProxy deals = new DealsProxy();

	/** Taps a category on the tab and opens the list it asks for. */
	static ChaozhigouDetailActivity open(int category) {
		// The tab is built fresh and the category click is the only intent it has started, so next
		// gives that intent.
		TabChaozhigouActivity tab = Robolectric.buildActivity(TabChaozhigouActivity.class).setup().get();
		tab.findViewById(category).performClick();
		Intent it = shadowOf(tab).getNextStartedActivity();
		return Robolectric.buildActivity(ChaozhigouDetailActivity.class, it).setup().get();
	}

	@Test
	public void aCategoryListsItsProductsAndAnItemOpensTheGoodsPage() throws Exception {
		TabChaozhigouActivity tab = Robolectric.buildActivity(TabChaozhigouActivity.class).setup().get();
		// Tapping the top image hides the tupian view.
		tab.findViewById(R.id.topimg).performClick();
		assertEquals(View.GONE, tab.findViewById(R.id.tupian).getVisibility());
		tab.findViewById(R.id.nanzhuang).performClick();
		Intent it = shadowOf(tab).getNextStartedActivity();
		// nanzhuang maps to cid 1403 on the category URL.
		assertEquals("http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1403",
				it.getStringExtra("url"));

		ChaozhigouDetailActivity detail = Robolectric.buildActivity(ChaozhigouDetailActivity.class, it).setup().get();
		assertEquals("男装", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		ListView list = (ListView) detail.findViewById(R.id.listview);
		Idle.until(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Position 1 maps to product 30102947, and the intent carries its id and picture link.
		list.performItemClick(null, 1, 1);
		Intent goods = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("30102947", goods.getStringExtra("id"));
		assertEquals("http://img.dealshop.example/item/30102947.jpg", goods.getStringExtra("pic_url"));
	}

	@Test
	public void pullingUpAddsPagesUntilNoMoreAndPullingDownStartsAgain() throws Exception {
		ChaozhigouDetailActivity detail = open(R.id.nvzhuang);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		Idle.until(() -> list.getAdapter() != null);
		ListAdapter first = list.getAdapter();
		assertEquals(9, first.getCount());
		// An array lets the anonymous observer change the count.
		int[] changes = { 0 };
		DataSetObserver counted = new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		};
		first.registerDataSetObserver(counted);
		// The refresh callbacks are called directly with null, as a pull would call them, which
		// skips the gesture.
		detail.onFooterRefresh(null);
		// Waits until the worker thread has sent message 2 to mHandler, without handling the
		// message.
		Idle.afterPullSent(detail, 2);
		// the page joins the rows on the UI thread, as the list view is told
		assertEquals(9, first.getCount());
		// Running the looper handles the message: the rows join the same adapter, which tells its
		// observers once.
		Idle.until(() -> changes[0] == 1);
		// 9 rows plus the next page's 3 make 12.
		assertEquals(12, first.getCount());
		// The second page was the last, so a further footer pull adds nothing and shows the end
		// toast.
		detail.onFooterRefresh(null);
		Idle.afterPull(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有更多宝贝啦 ~", ShadowToast.getTextOfLatestToast());

		// A header pull loads page 0 again into a new adapter, back to 9 rows.
		detail.onHeaderRefresh(null);
		Idle.afterPull(() -> list.getAdapter() != first);
		ListAdapter again = list.getAdapter();
		assertEquals(9, again.getCount());
		// The observer moves to the new adapter; if paging had not restarted, the next footer pull
		// would show the end toast instead of adding three rows.
		again.registerDataSetObserver(counted);
		detail.onFooterRefresh(null);
		Idle.afterPull(() -> changes[0] == 2);
		assertEquals(12, again.getCount());
	}

	@Test
	public void aCategoryWithoutProductsSaysSoAndSoDoesItsRefresh() throws Exception {
		// The meishi category has no products.
		ChaozhigouDetailActivity detail = open(R.id.meishi);
		Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("暂时没有宝贝哦~", ShadowToast.getTextOfLatestToast());
		detail.onHeaderRefresh(null);
		// The refresh shows the same toast again, making two toasts in all.
		Idle.afterPull(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("暂时没有宝贝哦~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPullThatGetsNothingAsksForTheErrorScreenWithoutCrashing() throws Exception {
		ChaozhigouDetailActivity detail = open(R.id.nvzhuang);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		Idle.until(() -> list.getAdapter() != null);
		// With the server stopped, both pulls below fail.
		deals.server.stop();
		List<Thread> senders = new ArrayList<Thread>();
		// The private handlerError field is replaced by reflection with a handler that only
		// records which thread sent to it.
		ReflectionHelpers.setField(detail, "handlerError", new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				// noted, not queued: the error screen's handler ends the process
				senders.add(Thread.currentThread());
				return true;
			}
		});
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Any exception escaping a worker thread lands in crashes instead of ending the run.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			detail.onHeaderRefresh(null);
			// Each failed pull sends one error message from its own thread.
			Idle.afterPull(() -> senders.size() == 1);
			detail.onFooterRefresh(null);
			Idle.afterPull(() -> senders.size() == 2);
			assertEquals(2, senders.size());
			// Joining the second sender makes sure anything it throws after sending is caught
			// before the check.
			senders.get(1).join();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// The comparison is with an empty list so that a failure prints the caught exceptions.
		assertEquals(new ArrayList<Throwable>(), crashes);
	}
}
