/*
 * Calls ConnectInternet.testNetwork from a plain activity. With the runner's default network it
 * starts nothing. With no active network it starts CannotConnectInternetActivity with flag 3002.
 * Opened with that intent, the screen labels its tryAgain button 返回……, and a click only finishes
 * it.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.ixmerex.dazhe.util.ConnectInternet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CannotConnectInternetActivityTest {

	@Test
	public void aScreenThatFindsNoNetworkOpensItAndBackJustCloses() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectInternet.testNetwork(screen);
		// The default network counts as connected, so no intent is started.
		assertNull(shadowOf(screen).getNextStartedActivity());

		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ConnectInternet.testNetwork(screen);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CannotConnectInternetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3002, next.getIntExtra("flag", 0));

		// The screen is built from the intent that was started, so it sees the same flag extra
		// that sets the button's text and action.
		CannotConnectInternetActivity cci = Robolectric.buildActivity(CannotConnectInternetActivity.class, next)
				.setup().get();
		Button back = (Button) cci.findViewById(R.id.tryAgain);
		assertEquals("返回……", back.getText().toString());
		back.performClick();
		assertTrue(cci.isFinishing());
		// The click finishes the screen and starts nothing, so it does not retry the connection.
		assertNull(shadowOf(cci).getNextStartedActivity());
	}
}
