/*
 * Checks that opening ShezhiActivity schedules an alarm. When it fires and the main looper has run
 * the receiver, one notification is posted with the app icon, and its content intent opens
 * WelcomeActivity.
 */
package com.ixmerex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixmerex.dazhe.R;
import com.ixmerex.tdz.ShezhiActivity;
import com.ixmerex.tdz.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiverUtilTest {

	@Test
	public void theDailyAlarmPostsANotificationThatOpensTheApp() {
		ShezhiActivity shezhi = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) shezhi.getSystemService(Context.ALARM_SERVICE));
		// The shadow fires the alarm at once instead of waiting for its time;
		// peekNextScheduledAlarm must find it, which holds only if ShezhiActivity's setup
		// scheduled it.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(shezhi.getMainLooper()).idle();

		List<Notification> posted = shadowOf((NotificationManager) shezhi
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(R.drawable.icon, posted.get(0).icon);
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
