/*
 * Checks that JuSystem's static getters report the device only after initSystem has read it from
 * the given context: the version name, the device id, the screen size in pixels and the
 * extra-large flag.
 */
package com.ixmerex.dazhe.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JuSystemTest {

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void reportsTheDeviceAfterInitSystem() {
		Application app = RuntimeEnvironment.getApplication();
		// The device id is set on the telephony shadow before initSystem runs, so the value
		// checked below must come from there.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		JuSystem.initSystem(app);
		assertEquals("3.0.0", JuSystem.getVersionName());
		assertEquals("356938035643809", JuSystem.getImei());
		assertEquals(480, JuSystem.getScreenWidth());
		assertEquals(800, JuSystem.getScreenHeight());
		assertFalse(JuSystem.isXLargeScreen());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tellsAnXLargeScreen() {
		// Between the two tests only the size class changes, and xlarge is the one that turns the
		// flag on.
		JuSystem.initSystem(RuntimeEnvironment.getApplication());
		assertTrue(JuSystem.isXLargeScreen());
	}
}
