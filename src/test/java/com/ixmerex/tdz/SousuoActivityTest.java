/*
 * Fixes ANDROID_ID before the search screen opens, so the search URLs it builds are exact. A
 * tapped server keyword opens MytaobaoActivity and a typed query opens GengduoActivity, each with
 * the percent-encoded words and app_id 2 or 6; an empty query only shows a toast. Both target
 * screens are then built from their intent to check that the web view loads that URL.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search screen: hot keywords from the server, a typed query, a tapped keyword. */
@RunWith(RobolectricTestRunner.class)
public class SousuoActivityTest {
	/**
	 * Search base URL; the encoded query goes after q=, followed by the app parameters.
	 */
	static final String SEARCH = "http://cloud.vendor.example/searchtb/search.php?q=";
	@Rule
	public DealsProxy deals = new DealsProxy();
	SousuoActivity sousuo;

	@Before
	public void setUp() throws Exception {
		// ANDROID_ID is set before the screen is built, so app_oid=a1b2 appears in every URL the
		// tests expect.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2");
		sousuo = Robolectric.buildActivity(SousuoActivity.class).setup().get();
	}

	@Test
	public void showsTheServersKeywordsAndAKeywordOpensItsResultsPage() throws Exception {
		GridView grid = (GridView) sousuo.findViewById(R.id.gridview);
		// The keywords come from the server on a worker thread, and the adapter is set only once
		// they arrive.
		Idle.until(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("耳机", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());

		// Position 1 is the keyword 耳机 checked above, and the URL carries its UTF-8 percent
		// encoding.
		grid.performItemClick(null, 1, 1);
		Intent it = shadowOf(sousuo).getNextStartedActivity();
		assertEquals(MytaobaoActivity.class.getName(), it.getComponent().getClassName());
		// A keyword tap gives app_id 2, unlike the typed query below, which gives 6.
		String url = SEARCH + "%E8%80%B3%E6%9C%BA&app_id=2&app_oid=a1b2&app_version=3.0.0&app_channel=tdz&sche=tdzapp";
		assertEquals(url, it.getStringExtra("url"));
		MytaobaoActivity page = Robolectric.buildActivity(MytaobaoActivity.class, it).setup().get();
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void anEmptyQueryOnlyShowsAHint() {
		// The edit box is left empty.
		sousuo.findViewById(R.id.gosearch).performClick();
		assertEquals("还没有输入搜索内容哦 ~", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(sousuo).getNextStartedActivity());
	}

	@Test
	public void aTypedQueryOpensTheSearchPageEncoded() {
		((EditText) sousuo.findViewById(R.id.edit)).setText("凉鞋 男&女");
		// The space is encoded as %20 rather than +, and the ampersand as %26, so it stays inside
		// the q value instead of starting a new parameter.
		sousuo.findViewById(R.id.gosearch).performClick();
		Intent it = shadowOf(sousuo).getNextStartedActivity();
		assertEquals(GengduoActivity.class.getName(), it.getComponent().getClassName());
		String url = SEARCH + "%E5%87%89%E9%9E%8B%20%E7%94%B7%26%E5%A5%B3&app_id=6&app_oid=a1b2&app_version=3.0.0&app_channel=tdz&sche=tdzapp";
		assertEquals(url, it.getStringExtra("url"));
		GengduoActivity page = Robolectric.buildActivity(GengduoActivity.class, it).setup().get();
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
