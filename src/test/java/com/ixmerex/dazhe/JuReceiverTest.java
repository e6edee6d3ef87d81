/*
 * Runs JuReceiver.onReceive against the DealsProxy rule's server, whose push field selects the
 * reply, and reads notification id 0. Covers the daily notification that opens TaoBaoDaZheActivity
 * once per day, browser and page commands, and a command later today that gets its own "false"
 * alarm. Also covers an hourly retry after a failed fetch or a missing extra, and a stored push
 * with a later date that blocks everything.
 */
package com.ixmerex.dazhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixmerex.tdz.DealsProxy;
import com.ixmerex.tdz.LocalNoon;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class JuReceiverTest {
	@Rule
	public LocalNoon noon = new LocalNoon();
	@Rule
	public DealsProxy deals = new DealsProxy();
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/** The server's push named push, received by the daily alarm ("true") or its own ("false"). */
	Notification receive(String push, String first) {
		deals.server.push = push;
		new JuReceiver().onReceive(app, new Intent(app, JuReceiver.class).putExtra("is_first_everyday", first));
		// getNotification(0) returns null when nothing was posted under id 0.
		return shadowOf(notifications).getNotification(0);
	}

	static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void showsTheCommandWhoseTimeHasComeOnceADay() {
		Notification n = receive("daily", "true");
		assertEquals("今日打折已更新，快来看看", shadowOf(n).getContentText().toString());
		assertEquals(TaoBaoDaZheActivity.class.getName(), opens(n).getComponent().getClassName());
		// The request cookie sent to the server must end with " appid_2".
		assertTrue(deals.server.appCookie.endsWith(" appid_2"));

		// After cancelAll a null means the receiver posted nothing. The browser push is dropped
		// here only because one push was already shown this day.
		notifications.cancelAll();
		assertNull(receive("browser", "true"));
	}

	@Test
	public void command2OpensTheBrowserAnd3ThePushScreen() {
		Intent browser = opens(receive("browser", "true"));
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://cloud.dealshop.example/zt/summer.html", browser.getDataString());

		// Clearing Push_Message lets the page push through; otherwise the browser push just shown
		// would block it, as the second receive in the first test shows.
		app.getSharedPreferences("Push_Message", 0).edit().clear().commit();
		Intent page = opens(receive("page", "true"));
		assertEquals(PushActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://cloud.dealshop.example/zt/home.html", page.getStringExtra("url"));
	}

	@Test
	public void aCommandLaterTodayWaitsForItsOwnAlarm() {
		// An evening push is not shown at once. It schedules its own alarm, with the extra
		// "false", at most a minute ahead.
		assertNull(receive("evening", "true"));
		ShadowAlarmManager.ScheduledAlarm later = alarms.getNextScheduledAlarm();
		assertEquals("false", shadowOf(later.operation).getSavedIntent().getStringExtra("is_first_everyday"));
		long in = later.triggerAtTime - System.currentTimeMillis();
		assertTrue(in > 0 && in <= 60000);

		// Received by that alarm ("false"), the same push is shown.
		assertEquals("晚间秒杀马上开始", shadowOf(receive("evening", "false")).getContentText().toString());
	}

	@Test
	public void aFailedFetchOrAnAlarmWithoutItsExtraTriesAgainInAnHour() {
		// Each case is a fetch that fails ("none") or a daily push whose alarm lacks the extra
		// (null).
		String[][] cases = { { "none", "true" }, { "daily", null } };
		for (String[] c : cases) {
			assertNull(receive(c[0], c[1]));
			ShadowAlarmManager.ScheduledAlarm retry = alarms.getNextScheduledAlarm();
			assertEquals("true", shadowOf(retry.operation).getSavedIntent().getStringExtra("is_first_everyday"));
			long in = retry.triggerAtTime - System.currentTimeMillis();
			// The retry alarm has the extra "true" and fires between 59 and 60 minutes from now.
			assertTrue(in > 59 * 60000 && in <= 60 * 60000);
		}
	}

	void store(String time) {
		// Writes a push time with message "m" and command "1", just as the receiver's own stored
		// push would be kept.
		app.getSharedPreferences("Push_Message", 0).edit().putString("push_time", time)
				.putString("push_message", "m").putString("push_command", "1").commit();
	}

	@Test
	public void aStoredPushOfALaterDateIsKeptAndNotShownToday() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR) + 1;
		// The same month and day one year ahead is still a later date, so today's push is not
		// shown.
		store(year + String.format("-%02d-%02d 08:00:00", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
		assertNull(receive("daily", "true"));
		// nothing is fetched either
		store(year + "-01-01 08:00:00");
		// A January date in the next year is also later, so it suppresses the push as well.
		assertNull(receive("daily", "true"));
	}
}
