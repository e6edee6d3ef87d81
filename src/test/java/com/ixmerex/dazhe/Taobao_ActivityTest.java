/*
 * Checks Taobao_Activity, a web screen that loads its url extra under its title extra, keeps links
 * inside its own web view and offers back, reload, home and close buttons. With an empty url it
 * loads nothing and shows a dialog; the negative answer asks again and the positive answer closes
 * the screen.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Taobao_ActivityTest {
	static final String URL = "http://m.taobao.com/myTaobao.htm";

	static Taobao_Activity start(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Taobao_Activity.class)
				.putExtra("url", url).putExtra("title", "我的淘宝");
		return Robolectric.buildActivity(Taobao_Activity.class, intent).setup().get();
	}

	@Test
	public void loadsTheUrlUnderItsTitleAndItsButtonsGoBackReloadAndHome() {
		Taobao_Activity t = start(URL);
		assertEquals(URL, shadowOf(t.webView).getLastLoadedUrl());
		assertEquals("我的淘宝", ((Button) t.findViewById(R.id.top_title_button)).getText().toString());
		// The screen toasts its first note on start.
		assertEquals(t.getString(R.string.first_taobao_note), ShadowToast.getTextOfLatestToast());

		// Progress 100 hides the loading image once the main looper has run.
		shadowOf(t.webView).getWebChromeClient().onProgressChanged(t.webView, 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, t.loadingGif.getVisibility());

		String login = "http://login.m.taobao.com/login/login.htm";
		// The link loads in the same web view rather than going to another screen.
		shadowOf(t.webView).getWebViewClient().shouldOverrideUrlLoading(t.webView, login);
		assertEquals(login, shadowOf(t.webView).getLastLoadedUrl());
		// the web view keeps what it has shown
		shadowOf(t.webView).pushEntryToHistory(URL);
		shadowOf(t.webView).pushEntryToHistory(login);
		// With two history entries the web view can go back, so a finished page shows the back
		// button, and going back returns to URL.
		shadowOf(t.webView).getWebViewClient().onPageFinished(t.webView, login);
		assertEquals(View.VISIBLE, t.backButton.getVisibility());
		t.backButton.performClick();
		assertEquals(URL, t.webView.getOriginalUrl());

		// Reloads are counted from whatever number came before.
		int reloads = shadowOf(t.webView).getReloadInvocations();
		t.refreshButton.performClick();
		assertEquals(reloads + 1, shadowOf(t.webView).getReloadInvocations());
		t.homeButton.performClick();
		// Home loads the fixed myTaobaoUrl, whatever page is shown.
		assertEquals(Taobao_Activity.myTaobaoUrl, shadowOf(t.webView).getLastLoadedUrl());
		t.findViewById(R.id.top_left_button).performClick();
		assertTrue(t.isFinishing());
	}

	@Test
	public void withNoUrlItAsksAgainOnRetryAndCloses() {
		Taobao_Activity t = start("");
		assertNull(shadowOf(t.webView).getLastLoadedUrl());
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(t.getString(R.string.no_network_prompt), shadowOf(asked).getMessage().toString());

		// The negative answer retries, which with no URL shows a new dialog rather than closing.
		asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != asked && again.isShowing());
		assertFalse(t.isFinishing());
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(t.isFinishing());
	}
}
