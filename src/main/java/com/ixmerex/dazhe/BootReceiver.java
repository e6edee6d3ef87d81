/*
 * Turns system broadcasts into alarms that send JuReceiver an intent with is_first_everyday set to
 * "true". Boot and any unmatched action register a repeating alarm at JuReceiver's hour and
 * minute. An incoming SMS does the same, but only while the "Date" preference holds no date. A
 * connectivity change with the network up instead fires a one-shot broadcast at once. The
 * repeating alarm always uses request code 0, so registering it again replaces the earlier one
 * rather than adding a second.
 */
package com.ixmerex.dazhe;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixmerex.dazhe.system.JuSystem;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver
{
	private static void scheduleDailyAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		    
		calendar.set(Calendar.HOUR_OF_DAY, JuReceiver.alarmHour);
		calendar.set(Calendar.MINUTE,JuReceiver.alarmMinute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	
		long nowTimeInMillis = System.currentTimeMillis();
		long timeInMillis = calendar.getTimeInMillis();
		// If today's target time has passed, it moves to the same time tomorrow: at 09:00 with the
		// default 8:10, the target becomes 08:10 the next day, 86,400,000 ms later.
		if(nowTimeInMillis > timeInMillis)
		{
			timeInMillis += 86400000l;//加一天的毫秒数
		}
		
		Intent intent = new Intent(context,JuReceiver.class);
		intent.putExtra("is_first_everyday", "true");//每天第一次获取动态时
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The first trigger is the target shifted by the few milliseconds spent since
		// nowTimeInMillis was read; with the default 1440 minutes the repeat interval is
		// 86,400,000 ms, once a day.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis-nowTimeInMillis+System.currentTimeMillis(),JuReceiver.alarmIntervalMinutes*60*1000, sender);
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action=intent.getAction();
		if(action.equals("android.provider.Telephony.SMS_RECEIVED"))
		{
			SharedPreferences prefs = context.getSharedPreferences("Date", context.MODE_PRIVATE);
			String date = prefs.getString("date", "");
			Log.i("alarmlog", "date:"+date);
			if(date.equals(""))
			{
				BootReceiver.scheduleDailyAlarm(context);
				Log.i("alarmlog", "date is null");
			}
		}
		else if(action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
		{
			// JuSystem is initialised with this context before its network state is queried.
			JuSystem.initSystem(context);
			if(JuSystem.isNetworkAvailable())
			{
			
				
				Log.i("alarmlog", "network is enable");
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent intent2 = new Intent(context,JuReceiver.class);
				intent2.putExtra("is_first_everyday", "true");
				// request code 2, as JuReceiver's own one-shot fetch: 0 is the daily repeating alarm's
				PendingIntent sender = PendingIntent.getBroadcast(context, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
				// The trigger time is now, so the fetch runs as soon as the alarm manager delivers
				// it.
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), sender);
			}
			else{
				Log.i("alarmlog", "network is disable");
			}			
			
		}
		
		else {
			// Every other action re-registers the daily repeating alarm.
			BootReceiver.scheduleDailyAlarm(context);
			Log.i("alarmlog", "android was restart!");
			
		}
	}
}
