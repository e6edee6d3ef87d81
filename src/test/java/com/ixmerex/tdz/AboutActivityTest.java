/*
 * Opens the about screen and checks that it shows the version name followed by 版, and that the
 * back button closes it.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixmerex.dazhe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheVersionAndBackFinishes() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The expected text ties this test to the app's version name, so it must change along with
		// that name.
		assertEquals("3.0.0版", ((TextView) about.findViewById(R.id.version)).getText().toString());
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}
}
