/*
 * Passes intents to BootReceiver and reads what it scheduled on the shadow AlarmManager. Boot sets
 * a daily repeating alarm at 8:10 for JuReceiver, with is_first_everyday set to "true". An SMS
 * sets the same alarm only while the "Date" preferences hold no date. A connectivity change with
 * an active network adds an alarm that fires at once; with no network it schedules nothing.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixmerex.tdz.LocalNoon;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	@Rule
	public LocalNoon noon = new LocalNoon();
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * getNextScheduledAlarm removes and returns the first alarm on the shadow's list, so repeated
	 * calls walk through the alarms in order and return null once none are left.
	 */
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/**
	 * Returns null when the action scheduled nothing.
	 */
	ShadowAlarmManager.ScheduledAlarm receive(String action) {
		new BootReceiver().onReceive(app, new Intent(action));
		return alarms.getNextScheduledAlarm();
	}

	@Test
	public void bootSetsTheDailyAlarmForJuReceiver() {
		ShadowAlarmManager.ScheduledAlarm daily = receive(Intent.ACTION_BOOT_COMPLETED);
		Intent fired = shadowOf(daily.operation).getSavedIntent();
		assertEquals(JuReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("true", fired.getStringExtra("is_first_everyday"));
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(daily.triggerAtTime);
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(10, at.get(Calendar.MINUTE));
		// The first trigger is the next 8:10 still ahead of the clock, never a time already past.
		assertTrue(daily.triggerAtTime > System.currentTimeMillis());
	}

	@Test
	public void anSmsSetsItOnlyBeforeTheMenusHaveADate() {
		// While a date is stored, the SMS is a no-op. Clearing the preferences lets the same SMS
		// schedule the daily alarm.
		app.getSharedPreferences("Date", 0).edit().putString("date", "26-12-349").commit();
		assertNull(receive("android.provider.Telephony.SMS_RECEIVED"));
		app.getSharedPreferences("Date", 0).edit().clear().commit();
		assertEquals(AlarmManager.INTERVAL_DAY, receive("android.provider.Telephony.SMS_RECEIVED").interval);
	}

	@Test
	public void aNetworkFiresItNowBesideTheDailyAlarmAndNoNetworkDoesNot() {
		// The boot runs first so the daily alarm already exists when the connectivity change
		// arrives.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		long now = System.currentTimeMillis();
		// The connectivity alarm fires within a second, and the daily alarm is still scheduled
		// beside it.
		assertTrue(receive(ConnectivityManager.CONNECTIVITY_ACTION).triggerAtTime - now < 1000);
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().interval);

		// Clearing the list keeps the no-network case from seeing the alarms set above.
		alarms.getScheduledAlarms().clear();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(receive(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
