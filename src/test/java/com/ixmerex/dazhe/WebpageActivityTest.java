/*
 * Builds the web page screen with a link and a title in its start intent, then checks that the
 * title bar shows the title, that the page view loads the link, and that the back button closes
 * the screen.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebpageActivityTest {

	@Test
	public void loadsItsUrlUnderItsTitleAndBackFinishes() {
		String url = "http://api.deals-a.example/zkb/item/1.html";
		// The extra keys are "Url" and "Title" with capitals; setup() runs create, start and
		// resume, so the page load has been issued by the time it returns.
		WebpageActivity a = Robolectric.buildActivity(WebpageActivity.class,
				new Intent().putExtra("Url", url).putExtra("Title", "名品团")).setup().get();
		assertEquals("名品团", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview1)).getLastLoadedUrl());
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}
}
