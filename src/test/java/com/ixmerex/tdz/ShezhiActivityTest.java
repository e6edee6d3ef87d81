/*
 * Checks the settings screen. Opening it schedules an alarm for 10:10 within the next day. The
 * push switch saves its state under isopen in the tdz preferences, swaps its on and off pictures,
 * and cancels or sets the alarm; a reopened screen keeps the saved off state. The links clean the
 * cache with a toast and open the about, my-taobao and more screens with their URLs, and back
 * closes the screen.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ixmerex.dazhe.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ShezhiActivityTest {
	/**
	 * Fixes the local clock at noon so the alarm's hour and minute are read in a known zone,
	 * whatever the time on the machine.
	 */
	@Rule
	public LocalNoon noon = new LocalNoon();

	@Test
	public void pushSwitchIsSavedAndTheAlarmFollowsIt() {
		ShezhiActivity shezhi = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) shezhi.getSystemService(Context.ALARM_SERVICE));
		Calendar at = Calendar.getInstance();
		// The trigger is read in the default zone, which is the rule's noon zone.
		at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(10, at.get(Calendar.MINUTE));
		// The trigger lies at most one day ahead, so it is the next 10:10 and not a later one.
		assertTrue(at.getTimeInMillis() - System.currentTimeMillis() <= 24 * 60 * 60 * 1000);

		shezhi.findViewById(R.id.tuisong).performClick();
		// The default here is true, so false shows that the click wrote the value and that the key
		// is not simply absent.
		assertFalse(shezhi.getSharedPreferences("tdz", 0).getBoolean("isopen", true));
		// The background is checked by the drawable resource it was created from.
		assertEquals(R.drawable.off, shadowOf(shezhi.findViewById(R.id.tuisong).getBackground()).getCreatedFromResId());
		// Turning the switch off cancels the alarm.
		assertNull(alarms.peekNextScheduledAlarm());

		// the saved choice is applied the next time the screen opens
		ShezhiActivity again = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
		// A new screen under the off setting schedules nothing.
		assertNull(alarms.peekNextScheduledAlarm());
		again.findViewById(R.id.tuisong).performClick();
		// This time the default is false, so true proves the write.
		assertTrue(again.getSharedPreferences("tdz", 0).getBoolean("isopen", false));
		assertEquals(R.drawable.on, shadowOf(again.findViewById(R.id.tuisong).getBackground()).getCreatedFromResId());
		assertNotNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void linksOpenTheirScreens() {
		ShezhiActivity shezhi = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
		assertNull("only the screen's own title bar shows", shezhi.getActionBar());
		shezhi.findViewById(R.id.cleancache).performClick();
		assertEquals("清除成功~", ShadowToast.getTextOfLatestToast());

		shezhi.findViewById(R.id.about).performClick();
		// Each click starts one activity, and next takes it from the shadow's record, so the
		// checks must follow the clicks in the same order.
		assertEquals(AboutActivity.class.getName(), next(shezhi).getComponent().getClassName());
		shezhi.findViewById(R.id.mytaobao).performClick();
		Intent taobao = next(shezhi);
		assertEquals(MytaobaoActivity.class.getName(), taobao.getComponent().getClassName());
		assertEquals("http://my.m.taobao.com/myTaobao.htm", taobao.getStringExtra("url"));
		shezhi.findViewById(R.id.gengduo).performClick();
		Intent more = next(shezhi);
		assertEquals(GengduoActivity.class.getName(), more.getComponent().getClassName());
		// The more URL is built from the device's ANDROID_ID, the version name and the channel
		// string resource, so the test builds the same value from the same sources.
		assertEquals("http://cloud.vendor.example/yunying/applist.php?app_id=2&app_oid="
				+ Settings.Secure.getString(shezhi.getContentResolver(), Settings.Secure.ANDROID_ID)
				+ "&app_version=3.0.0&app_channel=" + shezhi.getString(R.string.channel), more.getStringExtra("url"));

		shezhi.findViewById(R.id.back).performClick();
		assertTrue(shezhi.isFinishing());
	}

	/**
	 * Takes the next intent the screen started from the shadow's record, or null when none is
	 * left.
	 */
	private static Intent next(ShezhiActivity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
