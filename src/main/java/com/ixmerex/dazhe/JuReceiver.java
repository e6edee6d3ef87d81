/*
 * Decides on each alarm whether to show a server-sent push notification now, arm an alarm for
 * later, or retry in an hour. onReceive builds a device parameter string. checkPushUpdate then
 * either reuses the push cached in the "Push_Message" preferences, when its date is today or
 * later, or fetches and caches a new one. If that push has not been shown yet, a daily trigger
 * compares its time with now. It either shows the push through showPushNotification or arms an
 * exact alarm with is_first_everyday "false", which shows it when it fires. Failures call
 * scheduleNextHour, which re-arms a daily-style trigger an hour ahead.
 */
package com.ixmerex.dazhe;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixmerex.dazhe.system.JuSystem;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class JuReceiver extends BroadcastReceiver
{
	// 设置定时提醒 开始时间为每天的8点10分 每间隔1440分钟提醒一次
	public static int alarmHour = 8, alarmMinute = 10, alarmIntervalMinutes = 1440;

	private Context context;
	public String appVersion, deviceOid;
	public int screenHeight, screenWidth;
	public CookieManager cookieManager;
	private String androidId;
	private String appParams;
	/**
	 * Filled by checkPushUpdate, from the network or the cache, then read by onReceive and
	 * showPushNotification on the same instance.
	 */
	private String pushCommand = "", pushTime = "", pushUrl = "", pushMessage = "";
	private SharedPreferences pushPrefs;

	/**
	 * Reads the whole response one byte at a time into a growable buffer and decodes it with the
	 * given charset. Any failure, such as a bad URL or a network error, arms a retry an hour ahead
	 * and returns an empty string, which callers treat as no data.
	 */
	private static String fetchUrlText(String url, String encoding, Context context)
	{
		try (InputStream in = new URL(url).openConnection().getInputStream())
		{
			BufferedInputStream bis = new BufferedInputStream(in);
			ByteArrayBuffer baf = new ByteArrayBuffer(100);
			int current = 0;
			while ((current = bis.read()) != -1)
			{
				baf.append((byte) current);
			}
			return new String(baf.toByteArray(), encoding);
		}
		catch (Exception e)
		{
			scheduleNextHour(context);
			return "";
		}
	}

	private static void scheduleAlarm(Context context, int hour, int minute, boolean isFirstEveryday)
	{
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long nowTimeInMillis = System.currentTimeMillis();
		long timeInMillis = calendar.getTimeInMillis();
		if (nowTimeInMillis > timeInMillis)
		{
			// The same roll-forward as the daily alarm: a target earlier today moves 86,400,000 ms
			// ahead.
			timeInMillis += 86400 * 1000l;
		}

		Intent intent = new Intent(context, JuReceiver.class);
		int id;
		// Request codes keep the two alarm kinds apart: 2 for daily-style retries and 1 for the
		// exact push-time alarm. The same target and code give the same PendingIntent, so a new
		// alarm of one kind replaces the pending alarm of that kind. Code 2 is also shared with
		// BootReceiver's immediate connectivity alarm.
		if (isFirstEveryday)
		{
			intent.putExtra("is_first_everyday", "true");
			id = 2;
		}
		else
		{
			intent.putExtra("is_first_everyday", "false");
			id = 1;
		}
		PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis - nowTimeInMillis + System.currentTimeMillis(), sender);
	}

	private static void scheduleNextHour(Context context)
	{
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(System.currentTimeMillis());
		int hour = time.get(Calendar.HOUR_OF_DAY);
		// Hour 24 is accepted because Calendar is lenient by default: at 23:40 the target rolls
		// over to 00:40 the next day.
		hour += 1;
		int minute = time.get(Calendar.MINUTE);
		scheduleAlarm(context, hour, minute, true);
	}

	private boolean checkPushUpdate(Context context)
	{
		final String push_url = "http://app.api.shop.example/cloud/c_api/android_cmd.php?appCookie=" + Uri.encode(appParams);
		String last_push_time = pushPrefs.getString("push_time", "");
		boolean push_flag = false;
		if (!last_push_time.equals(""))
		{
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new Date());
			String[] now = date.split(" ");
			String[] push_arr = last_push_time.split(" ");
			String[] n = now[0].trim().split("-");
			String[] p = push_arr[0].trim().split("-");
			
			int nYear = Integer.parseInt(n[0]);
			int nMonth = Integer.parseInt(n[1]);
			int nDay = Integer.parseInt(n[2]);
			
			int pYear = Integer.parseInt(p[0]);
			int pMonth = Integer.parseInt(p[1]);
			int pDay = Integer.parseInt(p[2]);
			// Dates are packed as year*10000 + month*100 + day, so integer order matches calendar
			// order. A cached push dated today or later is reused without a request.
			if (pYear * 10000 + pMonth * 100 + pDay >= nYear * 10000 + nMonth * 100 + nDay)
			{
				push_flag = true;
				
			}
			
		}
		if (!push_flag)
		{
			SharedPreferences.Editor editor = pushPrefs.edit();

			String pushResult = fetchUrlText(push_url, "utf-8", context);
			if (pushResult.equals(""))
				return true;
			try
			{
				JSONObject pushObj = new JSONObject(pushResult);
				pushMessage = pushObj.getString("message");
				pushCommand = pushObj.getString("command");
				pushUrl = pushObj.getString("url");
				// All four keys must be present; a missing one throws before anything is
				// committed, and the catch arms a retry an hour ahead.
				pushTime = pushObj.getString("time");
				editor.putString("push_message", pushMessage);
				editor.putString("push_command", pushCommand);
				editor.putString("push_url", pushUrl);
				editor.putString("push_time", pushTime);

				editor.commit();
			}
			catch (Exception re)
			{
				scheduleNextHour(context);
				return false;
			}
		}
		else
		{
			pushMessage = pushPrefs.getString("push_message", "aaaaa");
			pushCommand = pushPrefs.getString("push_command", "1");
			pushUrl = pushPrefs.getString("push_url", "http://www.baidu.com");
			pushTime = pushPrefs.getString("push_time", "push_time");
		}

		return false;
	}

	private void showPushNotification(Context context)
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager;
		mNotificationManager = (NotificationManager) context.getSystemService(ns);
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.push_logo_stat;
		notification.tickerText = context.getResources().getString(R.string.first_page_push_title);
		CharSequence contentTitle = context.getResources().getString(R.string.first_page_push_title);
		CharSequence contentText = pushMessage;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		Intent notificationIntent;
		notificationIntent = new Intent(context, TaoBaoDaZheActivity.class);
		// Command "2" opens pushUrl with ACTION_VIEW in whatever app handles it, "3" opens it
		// inside PushActivity, and any other value opens a fixed activity of this app.
		if (pushCommand.equals("2"))
		{
			Uri u = Uri.parse(pushUrl);
			notificationIntent = new Intent(Intent.ACTION_VIEW, u);
		}
		else if (pushCommand.equals("3"))
		{
			notificationIntent = new Intent();
			notificationIntent.setClass(context, PushActivity.class);
			notificationIntent.putExtra("url", pushUrl);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		// The notification id is always 0, so a new push replaces any earlier one still showing.
		mNotificationManager.notify(0, notification);
		SharedPreferences.Editor editor = pushPrefs.edit();
		// Recording the shown push's time lets onReceive skip this same push on later triggers.
		editor.putString("last_push_time", pushTime);
		editor.commit();
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("push", "enter");

		pushPrefs = context.getSharedPreferences("Push_Message", context.MODE_PRIVATE);
		this.context = context;

		try
		{

			String last_push_time = pushPrefs.getString("last_push_time", "");
			JuSystem.initSystem(context);
			JuSystem.initSystem(context);
			CookieSyncManager.createInstance(context);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// 获取当前客户端版本号
			appVersion = JuSystem.getVersionName();
			// 获取设备的唯一标识
			deviceOid = JuSystem.getImei();
			// 获取屏幕高度
			screenHeight = JuSystem.getScreenHeight();
			// 获取屏幕宽度
			screenWidth = JuSystem.getScreenWidth();
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Space-separated key_value tokens that checkPushUpdate URL-encodes into the appCookie
			// query parameter.
			appParams = "channel_" + context.getResources().getString(R.string.ju_channel) + " version_" + appVersion + " dtoken_" + androidId + " oid_" + deviceOid + " height_" + screenHeight + " width_" + screenWidth + " appid_2";

			if (!checkPushUpdate(context))
			{
				// A push whose time equals the last shown one has already been notified, so it is
				// ignored.
				if (!last_push_time.equals(pushTime))
				{
					String first = intent.getStringExtra("is_first_everyday");
					// A missing extra makes this throw; the outer catch then arms a retry an hour
					// ahead.
					if (first.equals("true"))
					{
						if (!pushTime.equals("") && !pushMessage.equals("") && !pushCommand.equals(""))
						{
							SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String date = sDateFormat.format(new Date());
							boolean ifFirst = false;
							String[] now = date.split(" ");
							String[] push_arr = pushTime.split(" ");

							String[] n = now[0].trim().split("-");
							String[] p = push_arr[0].trim().split("-");

							int nYear = Integer.parseInt(n[0]);
							int nMonth = Integer.parseInt(n[1]);
							int nDay = Integer.parseInt(n[2]);

							int pYear = Integer.parseInt(p[0]);
							int pMonth = Integer.parseInt(p[1]);
							int pDay = Integer.parseInt(p[2]);

							// Only a push dated today is acted on; a push dated any other day
							// falls through with neither a notification nor a new alarm.
							if (pYear == nYear && pMonth == nMonth && pDay == nDay)
							{
								ifFirst = true;
							}

							if (ifFirst)
							{
								String[] n2 = now[1].split(":");
								String[] p2 = push_arr[1].split(":");
								int nHour = Integer.parseInt(n2[0]);
								int nMinute = Integer.parseInt(n2[1]);
								int pHour = Integer.parseInt(p2[0]);
								int pMinute = Integer.parseInt(p2[1]);
								Log.i("push", pHour + "|" + nHour);
								// Example with a push at 14:30: at 14:10 (same hour, earlier
								// minute) an exact alarm is armed for 14:30; at 14:45 it shows
								// now; at 12:00 the alarm is armed; at 15:05 it shows at once.
								if (pHour == nHour)
								{
									if (nMinute >= pMinute)
									{
										showPushNotification(context);
									}
									else
									{
										JuReceiver.scheduleAlarm(context, pHour, pMinute, false);
									}
								}
								else if (pHour > nHour)
								{
									JuReceiver.scheduleAlarm(context, pHour, pMinute, false);
								}
								else
								{
									showPushNotification(context);
								}
							}
						}
						else
						{
							JuReceiver.scheduleNextHour(context);
						}
					}
					else
					{
						showPushNotification(context);
					}

				}
			}
		}
		catch (Exception e)
		{
			Log.i("alarmlog", "error:", e);
			// Any runtime failure, such as a malformed time that fails to parse, arms a retry an
			// hour ahead.
			JuReceiver.scheduleNextHour(context);
		}

	}
}
