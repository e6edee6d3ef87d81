/*
 * Drives the home tab under Robolectric with the DealsProxy rule in place. setUp builds the
 * activity and waits until the feed list, the ad pager in its first row, the side menu and eight
 * categories are all loaded. Each test then taps views, pulls the list or reads private fields by
 * reflection. The feed's wrapped adapter is fetched anew for every check, because the layout
 * toggle and a pull-down both put a new adapter in the list. awaitLoaded is static so that
 * WelcomeActivityTest can run the same wait on the home tab inside MainActivity.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixmerex.adpter.ShouyeAdapter;
import com.ixmerex.adpter.ShouyeAdapter2;
import com.ixmerex.dazhe.R;
import com.ixmerex.entity.Product3Bean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class TabShouYeActivityTest {
	@Rule
	public DealsProxy deals = new DealsProxy();
	ActivityController<TabShouYeActivity> controller;
	TabShouYeActivity home;
	ListView list;

	@Before
	public void setUp() throws Exception {
		controller = Robolectric.buildActivity(TabShouYeActivity.class).setup();
		home = controller.get();
		list = (ListView) home.findViewById(R.id.listview);
		awaitLoaded(home);
	}

	/**
	 * Waits for all that the home tab loads when it opens (feed, ads, the menu of each category):
	 * a load that fails later would close the process.
	 */
	static void awaitLoaded(TabShouYeActivity home) throws InterruptedException {
		ListView list = (ListView) home.findViewById(R.id.listview);
		ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.expandableListView);
		// The private field map is read by reflection, so this helper depends on that field name;
		// the wait ends only once it holds 8 entries.
		Map<?, ?> categories = ReflectionHelpers.getField(home, "map");
		Idle.until(() -> list.getAdapter() != null && pager(list).getAdapter() != null
				&& menu.getExpandableListAdapter() != null && categories.size() == 8);
	}

	static ViewPager pager(ListView list) {
		// Position 0 of the list's outer adapter is cast to ViewPager, so the ad pager must stay
		// in the list's first row for this helper to work.
		return (ViewPager) list.getAdapter().getView(0, null, list);
	}

	static ListAdapter feed(ListView list) {
		// The list's adapter is a HeaderViewListAdapter around the feed; unwrapping it gives the
		// feed adapter whose type and row count the tests check.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void feedShowsThreeToARowAndTheToggleSwitchesLayouts() {
		assertTrue(feed(list) instanceof ShouyeAdapter);
		assertEquals(3, feed(list).getCount());
		// Each feed row is a Product3Bean, and the first one holds three products, one for each
		// cell of the grid layout.
		assertEquals(3, ((Product3Bean) feed(list).getItem(0)).getList().size());
		home.findViewById(R.id.rightimg).performClick();
		// Idling the main looper lets the work posted by the click run before the adapter is read
		// again.
		shadowOf(home.getMainLooper()).idle();
		assertTrue(feed(list) instanceof ShouyeAdapter2);
		// Robolectric records the resource id a drawable was created from, which is how the
		// toggle's icon is told apart.
		assertEquals(R.drawable.pailie2, shadowOf(home.findViewById(R.id.rightimg).getBackground()).getCreatedFromResId());
		home.findViewById(R.id.rightimg).performClick();
		shadowOf(home.getMainLooper()).idle();
		assertTrue(feed(list) instanceof ShouyeAdapter);
		assertEquals(R.drawable.pailie1, shadowOf(home.findViewById(R.id.rightimg).getBackground()).getCreatedFromResId());
	}

	/** Pulls up and waits for the feed to change or a toast to show. */
	void pullUp() throws Exception {
		// A one-element array lets the anonymous observer count changes, since a captured local
		// must be effectively final.
		int[] changes = { 0 };
		DataSetObserver changed = new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		};
		// The observer is registered before the pull, so a change posted during the pull is still
		// counted.
		feed(list).registerDataSetObserver(changed);
		home.onFooterRefresh(null);
		// The wait ends on either a data change or a toast, because a pull past the last page
		// brings a toast and no new rows.
		Idle.afterPull(() -> changes[0] > 0 || ShadowToast.getLatestToast() != null);
		feed(list).unregisterDataSetObserver(changed);
	}

	@Test
	public void pullingUpAddsTheNextPageAndPullingDownStartsAgain() throws Exception {
		home.onFooterRefresh(null);
		Idle.afterPullSent(home, 1);
		// the page joins the rows on the UI thread, as the list view is told
		assertEquals(3, feed(list).getCount());
		// The next page then lands: the 3 first rows plus 2 more make 5.
		Idle.until(() -> feed(list).getCount() == 5);
		assertEquals(5, feed(list).getCount());
		ListAdapter first = feed(list);
		home.onHeaderRefresh(null);
		// Pull-down puts a new feed adapter in place rather than clearing the old one, so the wait
		// compares by identity with the adapter held before.
		Idle.afterPull(() -> feed(list) != first);
		assertEquals(3, feed(list).getCount());
		pullUp();
		// One pull-up after starting again gives 5 rows once more, which shows the page count went
		// back to the start.
		assertEquals(5, feed(list).getCount());
	}

	@Test
	public void theLastPullUpSaysThereIsNoMore() throws Exception {
		// The first two pull-ups load further pages without any toast; the third finds nothing
		// more and shows the toast checked below.
		pullUp();
		pullUp();
		assertNull(ShadowToast.getLatestToast());
		pullUp();
		assertEquals("没有更多宝贝啦 ~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheTabStopsTheAdCarouselsTimer() {
		// The executor is read before pausing, because resume stores a new one in the same field:
		// the old one must be shut down and the new one running.
		ScheduledExecutorService timer = ReflectionHelpers.getField(home, "scheduledExecutorService");
		controller.pause().resume();
		assertTrue(timer.isShutdown());
		assertFalse(((ScheduledExecutorService) ReflectionHelpers.getField(home, "scheduledExecutorService")).isShutdown());
	}

	@Test
	public void anAdAndTheSearchBoxOpenTheirScreens() throws Exception {
		ViewPager pager = pager(list);
		assertEquals(3, pager.getAdapter().getCount());
		// the first ad takes a tap before any page change
		pager.getChildAt(0).performClick();
		assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("url")
				.startsWith("http://cloud.dealshop.example/zt/summer.html&app_id=2&app_oid="));
		// After paging, the loop keeps the last child that has a click listener and takes it as
		// the ad now shown.
		pager.setCurrentItem(1);
		View ad = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				ad = pager.getChildAt(i);
			}
		}
		ad.performClick();
		Intent it = shadowOf(home).getNextStartedActivity();
		assertEquals(AdviceActivity.class.getName(), it.getComponent().getClassName());
		assertTrue(it.getStringExtra("url").startsWith("http://cloud.dealshop.example/zt/home.html&app_id=2&app_oid="));
		// The url's tail is built from the version, the channel string resource and the pashley
		// string resource, so changing either resource changes what is expected here.
		assertTrue(it.getStringExtra("url").endsWith("&app_version=3.0.0&app_channel=" + home.getString(R.string.channel)
				+ "&sche=" + home.getString(R.string.pashley)));

		home.findViewById(R.id.edit).performClick();
		assertEquals(SousuoActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSideMenuOpensAndShowsEachCategorysGroups() throws Exception {
		View menu = home.findViewById(R.id.menu1);
		// The side menu starts hidden by a negative left margin; the tap slides it in over looper
		// time, hence the wait for the margin to reach 0.
		assertTrue(((LinearLayout.LayoutParams) menu.getLayoutParams()).leftMargin < 0);
		home.findViewById(R.id.img_netease_top).performClick();
		Idle.until(() -> ((LinearLayout.LayoutParams) menu.getLayoutParams()).leftMargin == 0);
		assertEquals(0, ((LinearLayout.LayoutParams) menu.getLayoutParams()).leftMargin);

		ExpandableListView groups = (ExpandableListView) home.findViewById(R.id.expandableListView);
		// The default category shows two groups; clicking row 3 of the left list (position 3, id
		// 3) replaces them with that category's single group.
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("精选", groups.getExpandableListAdapter().getGroup(1));
		((ListView) home.findViewById(R.id.leftlistview)).performItemClick(null, 3, 3);
		shadowOf(home.getMainLooper()).idle();
		assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("居家", groups.getExpandableListAdapter().getGroup(0));
	}
}
