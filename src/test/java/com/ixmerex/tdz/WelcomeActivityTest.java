/*
 * Runs the start-up flow under Robolectric, with the tab classes' real behaviour restored by the
 * listed shadows. WelcomeActivity stores the screen width and hands over to MainActivity, whose
 * four tabs are then switched by the radio buttons. With no network it hands over to
 * CannotConnectInternetActivity instead. The intent each screen started is fed into building the
 * next, so the chain runs in the order the app follows.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;

import com.ixmerex.dazhe.CannotConnectInternetActivity;
import com.ixmerex.dazhe.DiscountActivity;
import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.tdz.shadows.NoSdkSandboxFlags;
import com.ixmerex.tdz.shadows.RealActivityGroup;
import com.ixmerex.tdz.shadows.RealTabActivity;
import com.ixmerex.tdz.shadows.RealTabHost;
import com.ixmerex.tdz.shadows.RealTabSpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class,
		NoSdkSandboxFlags.class })
public class WelcomeActivityTest {
	@Rule
	public DealsProxy deals = new DealsProxy();

	@Test
	public void startOpensTheFourTabsAndTheRadioButtonsSwitchThem() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		int width = welcome.getResources().getDisplayMetrics().widthPixels;
		// The width is kept in two places, under width in the info preferences and in AppFlag, and
		// both must equal the display width.
		assertEquals(width, welcome.getSharedPreferences("info", 0).getInt("width", 0));
		assertEquals(width, AppFlag.getPhoneWidth());
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
		assertSame(main.getTabHost(), AppFlag.getTabHost());
		// The home tab opens first and starts loading, so the test waits for those loads before
		// switching away.
		TabShouYeActivityTest.awaitLoaded((TabShouYeActivity) main.getCurrentActivity());
		int[] radios = { R.id.radio_shouye, R.id.radio_chaozhigou, R.id.radio_jkj, R.id.radio_wode };
		int[] plain = { R.drawable.shouye, R.drawable.chaozhi, R.drawable.jiukuaijiu, R.drawable.wode };
		int[] chosen = { R.drawable.shouyex, R.drawable.chaozhix, R.drawable.jiukuaijiux, R.drawable.wodex };
		Class<?>[] tabs = { TabShouYeActivity.class, TabChaozhigouActivity.class, DiscountActivity.class,
				TabSettingActivity.class };
		// Going from the last tab down to the first makes every click a change, since the home tab
		// is already current.
		for (int i = 3; i >= 0; i--) {
			main.findViewById(radios[i]).performClick();
			assertTrue(tabs[i].isInstance(main.getCurrentActivity()));
			// startLeft is the indicator's left edge at a quarter of the width per tab, divided
			// before multiplying: with width 1080, tab 2 gives 1080 / 4 * 2 = 540.
			assertEquals(width / 4 * i, main.startLeft);
			for (int j = 0; j < 4; j++) {
				// Only the chosen radio shows its selected drawable; the other three show their
				// plain one.
				assertEquals(j == i ? chosen[j] : plain[j],
						shadowOf(main.findViewById(radios[j]).getBackground()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void offlineStartOffersRetryAndExit() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(CannotConnectInternetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3001, next.getIntExtra("flag", 0));

		CannotConnectInternetActivity cci = Robolectric.buildActivity(CannotConnectInternetActivity.class, next)
				.setup().get();
		// Retry starts WelcomeActivity again and finishes this screen; exit kills the process,
		// which ShadowProcess records rather than ending the test run.
		cci.findViewById(R.id.tryAgain).performClick();
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(cci).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cci.isFinishing());
		cci.findViewById(R.id.exit).performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
