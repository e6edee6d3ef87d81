/*
 * Opens ItemActivity with url and title extras and checks it through the shadow WebView and the
 * latest alert dialog. Online, it shows the title, loads the URL, shows load progress, and its
 * button finishes it. Offline, it shows a dialog instead of loading. The positive button checks
 * the network again: it asks anew while still offline and loads once online. A link followed while
 * offline is blocked and asks again, and the negative button finishes the screen.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {
	static final String URL = "http://app.api.shop.example/tbdazhe/iphone/item.php?id=1";

	private static ItemActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class)
				.putExtra("url", URL).putExtra("title", "好货");
		return Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
	}

	private static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Online sets a connected wifi NetworkInfo; offline sets no active network at all.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the looper runs anything the click posted, so the next dialog or load is in place
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheTitleLoadsTheUrlAndItsProgressAndBackCloses() {
		ItemActivity item = start();
		WebView web = (WebView) item.findViewById(R.id.item_webview);
		assertEquals("好货", ((TextView) item.findViewById(R.id.item_title)).getText().toString());
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		TextView status = (TextView) item.findViewById(R.id.item_progressbar_text);
		// Calls the chrome client directly with progress values: 40 gives "加载中 40%", and 100 hides
		// the status view.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("加载中 40%", status.getText().toString());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, status.getVisibility());

		item.findViewById(R.id.item_button).performClick();
		assertTrue(item.isFinishing());
	}

	@Test
	public void offlineItAsksUntilTheNetworkIsBackAndCloseFinishes() {
		setOnline(false);
		ItemActivity item = start();
		WebView web = (WebView) item.findViewById(R.id.item_webview);
		// Offline at start: a dialog shows and nothing is loaded.
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(asked.isShowing());
		assertNull(shadowOf(web).getLastLoadedUrl());

		click(asked, AlertDialog.BUTTON_POSITIVE);
		AlertDialog askedAgain = ShadowAlertDialog.getLatestAlertDialog();
		// Still offline, the positive button opens a new dialog instance instead of loading.
		assertNotSame(asked, askedAgain);
		assertNull(shadowOf(web).getLastLoadedUrl());

		setOnline(true);
		click(askedAgain, AlertDialog.BUTTON_POSITIVE);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());

		// a link followed while offline asks too
		setOnline(false);
		// Returning true keeps the WebView from loading the link, so the last loaded URL stays the
		// first one.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URL + "&p=2"));
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertFalse(item.isFinishing());
		// The negative button of the new dialog finishes the activity.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(item.isFinishing());
	}
}
