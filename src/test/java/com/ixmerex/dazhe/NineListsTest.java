/*
 * Opens Category_ShoppersActivity, TopBeansActivity, WebActivity and CollectActivity against the
 * DealsProxy rule's server, and parses one list with DataParsing. The helpers wait for a list or a
 * toast, build a row fresh, and tap the left or right half of a row to get the started intent. The
 * collect test ties the screens together: the product page's collect button writes to DataHelper,
 * and CollectActivity reads those favourites back two to a row.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tdz.Idle;
import com.ixmerex.dazhe.dataload.DataParsing;
import com.ixmerex.dazhe.db.DataHelper;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.util.StreamTool;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.tdz.DealsProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 9.9 product lists, their rows of two, the product page's collect button and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class NineListsTest {
	@Rule
	public DealsProxy deals = new DealsProxy();

	/** Runs the main looper until the screen's list has its adapter or a toast shows. */
	static ListView awaitList(Activity a) throws InterruptedException {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		// The toast condition lets failure tests return: a failed load shows a toast and leaves
		// the adapter null.
		Idle.until(() -> lv.getAdapter() != null || ShadowToast.getLatestToast() != null);
		return lv;
	}

	static Category_ShoppersActivity category(int catFlag) throws InterruptedException {
		Category_ShoppersActivity a = Robolectric.buildActivity(Category_ShoppersActivity.class,
				new Intent().putExtra("CatFlag", catFlag)).setup().get();
		awaitList(a);
		return a;
	}

	static View row(Activity a, int position) {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		// convertView is null, so every call inflates a new row whose click listeners belong to
		// that view.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** The intent that a tap on one half of a row starts. */
	static Intent tap(Activity a, int position, int half) {
		row(a, position).findViewById(half).performClick();
		// getNextStartedActivity removes the intent it returns, so each tap sees only its own
		// intent.
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void categoryNineKeepsItemsAfterTheSixthUnderTenYuanTwoToARow() throws Exception {
		Category_ShoppersActivity a = category(0);
		assertEquals("九块九", text(a, R.id.title));
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPB).getVisibility());
		// Category 0 keeps three products, so it fills two rows: a full one and one with only its
		// left half.
		assertEquals(2, ((ListView) a.findViewById(R.id.lv)).getAdapter().getCount());

		Intent page = tap(a, 0, R.id.ll_right);
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(SomeFlagCode.WEB_PRODUCT, page.getIntExtra("flag", 0));
		// A product's page URL is HttpUrl.pItem followed by its num_iid, and the bean itself
		// travels as a serializable extra.
		assertEquals(HttpUrl.pItem + "30380112", page.getStringExtra("url"));
		assertEquals("30380112", ((ProductBean) page.getSerializableExtra("bean")).getNum_iid());
		assertEquals(HttpUrl.pItem + "30364274", tap(a, 0, R.id.ll_left).getStringExtra("url"));
		assertEquals(HttpUrl.pItem + "30388031", tap(a, 1, R.id.ll_left).getStringExtra("url"));
		// With an odd count the last row's right half is INVISIBLE, not GONE, so it keeps its
		// space in the layout.
		assertEquals(View.INVISIBLE, row(a, 1).findViewById(R.id.ll_right).getVisibility());
	}

	@Test
	public void recommendationsKeepALoneProductWhoseLaterEntriesAreFilteredOut() throws Exception {
		List<ProductBean> beans = new DataParsing().getMainProductBean(HttpUrl.today_path + "11",
				RuntimeEnvironment.getApplication());
		// Three products are kept, and the lone third product stays in the list even though its
		// later entries were filtered out.
		assertEquals(3, beans.size());
		assertEquals("30348436", beans.get(2).getNum_iid());
		// isIs2 is false for the lone product, which marks a row with no second half.
		assertFalse(beans.get(2).isIs2());
	}

	@Test
	public void aFailedReadStillClosesTheStream() {
		// A one-element array lets the anonymous stream record the close from inside its method.
		boolean[] closed = { false };
		InputStream failing = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("reset");
			}

			@Override
			public void close() {
				closed[0] = true;
			}
		};
		try {
			// The exception is swallowed on purpose: only the close matters here.
			StreamTool.read(failing);
		} catch (Exception expected) {
		}
		assertTrue(closed[0]);
	}

	@Test
	public void otherCategoriesListAllTheirProducts() throws Exception {
		Category_ShoppersActivity a = category(1);
		assertEquals("数码", text(a, R.id.title));
		assertEquals(2, ((ListView) a.findViewById(R.id.lv)).getAdapter().getCount());
		assertEquals(HttpUrl.pItem + "30395950", tap(a, 1, R.id.ll_left).getStringExtra("url"));
	}

	@Test
	public void aCategoryWithNoUrlShowsTheScreensMessage() throws Exception {
		// Category 11 has no URL, so the screen shows its no-data toast, hides the progress view
		// and never sets an adapter.
		Category_ShoppersActivity a = category(11);
		assertEquals("抱歉，目前没有加载到数据....", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPB).getVisibility());
		assertNull(((ListView) a.findViewById(R.id.lv)).getAdapter());
	}

	@Test
	public void topBeansListsTheTopProducts() throws Exception {
		TopBeansActivity a = Robolectric.buildActivity(TopBeansActivity.class).setup().get();
		// The top list fills 4 rows; the left half of row 3 opens product 30483059.
		assertEquals(4, awaitList(a).getAdapter().getCount());
		assertEquals(HttpUrl.pItem + "30483059", tap(a, 3, R.id.ll_left).getStringExtra("url"));
	}

	@Test
	public void withoutTheServerTopBeansAndACategoryStopLoadingAndSaySo() throws Exception {
		deals.server.stop();
		TopBeansActivity top = Robolectric.buildActivity(TopBeansActivity.class).setup().get();
		awaitList(top);
		// With the server stopped, TopBeansActivity and a category show different toast texts, and
		// both hide the progress view.
		assertEquals("网络较差，请稍后重试！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, top.findViewById(R.id.relativeLayoutPB).getVisibility());
		// The reset makes the next toast check see only the category's own message.
		ShadowToast.reset();
		Category_ShoppersActivity a = category(1);
		assertEquals("抱歉，目前没有加载到数据....", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayoutPB).getVisibility());
	}

	@Test
	public void collectButtonStoresAndRemovesAndTheFavouritesComeInPairs() throws Exception {
		CollectActivity none = Robolectric.buildActivity(CollectActivity.class).setup().get();
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_collect_iv).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.lv).getVisibility());

		Category_ShoppersActivity a = category(0);
		// Collects the left and right products of row 0 and the left product of row 1, three
		// products in all.
		int[][] taps = { { 0, R.id.ll_left }, { 0, R.id.ll_right }, { 1, R.id.ll_left } };
		WebActivity page = null;
		for (int[] t : taps) {
			page = Robolectric.buildActivity(WebActivity.class, tap(a, t[0], t[1])).setup().get();
			// Each product page starts as not collected, and one click changes the button to 已收藏.
			assertEquals("收藏", text(page, R.id.collect));
			page.findViewById(R.id.collect).performClick();
			assertEquals("已收藏", text(page, R.id.collect));
		}
		assertEquals(HttpUrl.pItem + "30388031", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// A second click on the last page removes its product: it shows a toast, resets the button
		// and removes the row from DataHelper.
		page.findViewById(R.id.collect).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("收藏", text(page, R.id.collect));
		assertNull(new DataHelper(page).select("30388031"));

		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		assertEquals(View.GONE, collect.findViewById(R.id.no_collect_iv).getVisibility());
		// Two favourites remain, so they make one row of two.
		assertEquals(1, ((ListView) collect.findViewById(R.id.lv)).getAdapter().getCount());
		Intent stored = tap(collect, 0, R.id.ll_right);
		// The right half holds 30380112, the product collected second.
		assertEquals(HttpUrl.pItem + "30380112", stored.getStringExtra("url"));
		page = Robolectric.buildActivity(WebActivity.class, stored).setup().get();
		// A page opened from the favourites shows 已收藏 because its product is still stored in
		// DataHelper.
		assertEquals("已收藏", text(page, R.id.collect));
	}
}
