/*
 * Exercises the web-view screens under Robolectric through ShadowWebView. Each test starts a
 * screen with one string extra, then calls its WebViewClient or DownloadListener directly. It
 * reads back the last loaded URL, back and forward counts, started intents and toasts. Web links
 * load in place, tel: links are consumed, and other schemes leave as ACTION_VIEW intents. The back
 * button refuses to step below a floor, which GoodsDetailActivity sets once its redirect has
 * settled.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmerex.dazhe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The program's web screens: the item page, its script, the back floor and the link rules. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	/**
	 * Runs the screen through setup with the extra already in its intent, so onCreate reads the
	 * extra before the test touches the view.
	 */
	static <T extends Activity> T start(Class<T> screen, String key, String value) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	static WebView web(Activity a) {
		// Every screen tested here must keep its WebView under R.id.webview.
		return (WebView) a.findViewById(R.id.webview);
	}

	@Test
	public void goodsDetailLoadsTheItemPageAndInjectsTheDefaultScript() {
		// ANDROID_ID is set first because the item address carries it as app_oid, as the a1b2 in
		// the expected URL shows.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2");
		WebView web = web(start(GoodsDetailActivity.class, "id", "30000000"));
		ShadowWebView page = shadowOf(web);
		assertEquals("http://cloud.example/goto/item.php?app_id=2&app_oid=a1b2&app_version=3.0.0"
				+ "&app_channel=tdz&id=30000000&sche=tdzapp", page.getLastLoadedUrl());
		// Calling onPageFinished by hand stands for the load finishing; the screen then loads a
		// javascript: URL, which becomes the last loaded URL.
		page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
		assertTrue(page.getLastLoadedUrl().startsWith("javascript:var removead=document.getElementById('J_smartFrame')"));
	}

	@Test
	public void goodsDetailCannotGoBackPastThePageShownAfterThreeSeconds() throws Exception {
		GoodsDetailActivity a = start(GoodsDetailActivity.class, "id", "1");
		WebView web = web(a);
		ShadowWebView page = shadowOf(web);
		WebViewClient client = page.getWebViewClient();
		// The link goes both to the client and onto the shadow's history, so that the screen's
		// back and forward checks see a page to move to.
		client.shouldOverrideUrlLoading(web, "http://m.example/redirect");
		page.pushEntryToHistory("http://m.example/redirect");
		Idle.until(() -> ReflectionHelpers.<Integer>getField(a, "firstNum") == 1);

		a.findViewById(R.id.backOne).performClick();
		assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());
		// At the floor, back shows the toast and goBack is not called.
		assertEquals(0, page.getGoBackInvocations());

		client.shouldOverrideUrlLoading(web, "http://m.example/next");
		page.pushEntryToHistory("http://m.example/next");
		// Trace: with a second page pushed, back calls goBack once; forward goes once, and a
		// second forward hits the end and shows the forward toast.
		a.findViewById(R.id.backOne).performClick();
		assertEquals(1, page.getGoBackInvocations());
		a.findViewById(R.id.goOne).performClick();
		assertEquals(1, page.getGoForwardInvocations());
		a.findViewById(R.id.goOne).performClick();
		assertEquals("不能再往前了！", ShadowToast.getTextOfLatestToast());
		// Having gone forward again, back is allowed once more (2 calls), and the next back is at
		// the floor, so the count stays 2.
		a.findViewById(R.id.backOne).performClick();
		assertEquals(2, page.getGoBackInvocations());
		a.findViewById(R.id.backOne).performClick();
		assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, page.getGoBackInvocations());
	}

	@Test
	public void webLinksStayInThePageOtherSchemesGoOutAndTelIsDropped() {
		// The same link rules are checked on three screens, each started with a url extra.
		for (Class<? extends Activity> screen : java.util.Arrays.asList(MytaobaoActivity.class,
				AdviceActivity.class, GoodsDetailActivity.class)) {
			Activity a = start(screen, "url", "http://m.example/start");
			WebView web = web(a);
			WebViewClient client = shadowOf(web).getWebViewClient();
			assertTrue(client.shouldOverrideUrlLoading(web, "https://m.example/item"));
			assertEquals("https://m.example/item", shadowOf(web).getLastLoadedUrl());
			// tel: is consumed (true) without starting any activity.
			assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
			assertNull(shadowOf(a).getNextStartedActivity());
			// Any other scheme starts an ACTION_VIEW intent with that data and leaves the page as
			// it was.
			assertTrue(client.shouldOverrideUrlLoading(web, "shop://item?id=1"));
			Intent out = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, out.getAction());
			assertEquals("shop://item?id=1", out.getDataString());
			assertEquals("https://m.example/item", shadowOf(web).getLastLoadedUrl());
			// back steps over the page loaded here only, not over the link handed out
			a.findViewById(R.id.backOne).performClick();
			// Resetting toasts before the second back makes sure the toast read below came from
			// that click.
			ShadowToast.reset();
			a.findViewById(R.id.backOne).performClick();
			assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aDownloadThatNoAppTakesIsDropped() {
		// checkActivities(true) makes Robolectric throw when no activity resolves an intent, so
		// the apk download finds no taker; the test passes as long as onDownloadStart throws
		// nothing on either screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (Class<? extends Activity> screen : java.util.Arrays.asList(GengduoActivity.class,
				GoodsDetailActivity.class)) {
			WebView web = web(start(screen, "url", "http://m.example/start"));
			shadowOf(web).getDownloadListener().onDownloadStart("http://m.example/app.apk", "", "",
					"application/vnd.android.package-archive", 1024);
		}
	}

	@Test
	public void taobaoSoucangLoadsItsPageAndEveryLinkButTel() {
		WebView web = web(start(TaobaoSoucangActivity.class, "url", "http://m.example/fav"));
		ShadowWebView page = shadowOf(web);
		assertEquals("http://m.example/fav", page.getLastLoadedUrl());
		// Unlike the screens above, this one loads even a non-web scheme in the WebView and leaves
		// only tel: unloaded.
		page.getWebViewClient().shouldOverrideUrlLoading(web, "shop://item?id=1");
		assertEquals("shop://item?id=1", page.getLastLoadedUrl());
		page.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
		assertEquals("shop://item?id=1", page.getLastLoadedUrl());
		page.getWebViewClient().onPageFinished(web, "shop://item?id=1");
		assertTrue(page.getLastLoadedUrl().startsWith("javascript:var removead="));
	}
}
