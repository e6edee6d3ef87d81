/*
 * Checks that PushActivity loads the URL from its url extra, hides its progress bar once the page
 * finishes, opens item links in Taobao_Activity under a fixed title, and closes on its back
 * button.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

	@Test
	public void loadsThePushedPageOpensItsLinksInTaobaoAndBackCloses() {
		String url = "http://cloud.dealshop.example/zt/home.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra("url", url);
		PushActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
		WebView web = (WebView) push.findViewById(R.id.push_webview_web);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The Robolectric web view never loads pages, so the test calls onPageFinished itself to
		// reach the progress-bar code.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, push.progressBar.getVisibility());

		// true means the push screen does not load the link itself; it starts Taobao_Activity with
		// the link and its own title instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://item.taobao.com/item.htm?id=7"));
		Intent next = shadowOf(push).getNextStartedActivity();
		assertEquals(Taobao_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://item.taobao.com/item.htm?id=7", next.getStringExtra("url"));
		assertEquals("今日打折推荐", next.getStringExtra("title"));

		push.findViewById(R.id.push_webview_button_back).performClick();
		assertTrue(push.isFinishing());
	}
}
