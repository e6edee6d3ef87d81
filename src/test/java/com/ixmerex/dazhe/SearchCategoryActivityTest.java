/*
 * Drives SearchCategoryActivity, whose search box swaps the category panel for a search panel with
 * a history of up to six queries, stored in the History_search preferences. A search trims the
 * query, opens WebActivity with the encoded search URL and puts the query at the front of the
 * history; a blank query only toasts. Each category button opens Category_ShoppersActivity with
 * its own CatFlag.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchCategoryActivityTest {
	SearchCategoryActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(SearchCategoryActivity.class).setup().get();
	}

	/**
	 * Types the query, taps the search icon and returns the intent that started, or null when none
	 * did, as for a blank query.
	 */
	Intent search(String query) {
		((EditText) activity.findViewById(R.id.et_search)).setText(query);
		activity.findViewById(R.id.iv_search).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void aSearchOpensItsPageAndTheHistoryKeepsSixNewestFirst() {
		// Tapping the box shows the search panel over the categories; with no searches yet, the
		// empty-history row shows.
		activity.findViewById(R.id.et_search).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.ll_search));
		assertEquals(View.GONE, visibility(R.id.ll_cat));
		assertEquals(View.VISIBLE, visibility(R.id.ll_no_history));

		Intent page = search(" 连衣裙 夏 ");
		// The query is trimmed and form-encoded as UTF-8, so the outer spaces are gone and the
		// inner one becomes +; the page title shows the trimmed text.
		String url = HttpUrl.shopping_search_path + "%E8%BF%9E%E8%A1%A3%E8%A3%99+%E5%A4%8F";
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(SomeFlagCode.WEB_SEARCH, page.getIntExtra("flag", 0));
		assertEquals(url, page.getStringExtra("url"));
		WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		assertEquals("搜索：连衣裙 夏", ((TextView) web.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, web.findViewById(R.id.collect).getVisibility());
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		// Six more searches push the first query out: the rows read q6 down to q1, newest first.
		for (int i = 1; i <= 6; i++) {
			search("q" + i);
		}
		int[] rows = { R.id.tv_history1, R.id.tv_history2, R.id.tv_history3, R.id.tv_history4,
				R.id.tv_history5, R.id.tv_history6 };
		for (int i = 0; i < 6; i++) {
			assertEquals("q" + (6 - i), text(rows[i]));
		}
		assertEquals(View.VISIBLE, visibility(R.id.ll_6));
		// The second row holds q5, and tapping it searches again without typing.
		activity.findViewById(R.id.tv_history2).performClick();
		assertEquals(HttpUrl.shopping_search_path + "q5",
				shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

		activity.findViewById(R.id.tv_back_cat).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.ll_cat));
		assertEquals(View.GONE, visibility(R.id.ll_search));
	}

	@Test
	public void deleteClearsTheHistory() {
		search("T恤");
		assertEquals(View.GONE, visibility(R.id.ll_no_history));
		// Delete empties the rows, shows the empty row again and stores size 0; a tap on the first
		// row then starts nothing.
		activity.findViewById(R.id.tv_delete).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.ll_no_history));
		assertEquals(View.GONE, visibility(R.id.ll));
		activity.findViewById(R.id.tv_history1).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, activity.getSharedPreferences("History_search", 0).getInt("size", -1));
	}

	@Test
	public void anEmptyOrBlankQueryToastsAndOpensNothing() {
		assertNull(search(""));
		assertEquals("请输入搜索商品...", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		assertNull(search("   "));
		assertEquals("请输入搜索商品...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachCategoryOpensItsListWithItsCatFlag() {
		int[] byFlag = { R.id.cat_nine, R.id.cat_figure, R.id.cat_women, R.id.cat_men,
				R.id.cat_houses, R.id.cat_mom, R.id.cat_shoes, R.id.cat_jews, R.id.cat_beauty,
				R.id.cat_cate, R.id.cat_store };
		// A category's CatFlag is its index in byFlag, from 0 for cat_nine to 10 for cat_store.
		for (int flag = 0; flag < byFlag.length; flag++) {
			activity.findViewById(byFlag[flag]).performClick();
			Intent list = shadowOf(activity).getNextStartedActivity();
			assertEquals(Category_ShoppersActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(flag, list.getIntExtra("CatFlag", -1));
		}
	}
}
