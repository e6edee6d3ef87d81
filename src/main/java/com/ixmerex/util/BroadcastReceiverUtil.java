/*
 * Every broadcast this receiver gets posts a notification with the default sound, and tapping it
 * opens WelcomeActivity.
 */
package com.ixmerex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixmerex.dazhe.R;
import com.ixmerex.tdz.WelcomeActivity;

public class BroadcastReceiverUtil extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon,"来自淘打折的消息",System.currentTimeMillis());
		Intent it = new Intent(context,WelcomeActivity.class);
		// Request code 0 and flags 0 give the same PendingIntent on each broadcast.
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0, it, 0);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		notification.setLatestEventInfo(context, "淘打折", "淘打折开始抢购了，快去看看吧~", pendingintent);
		// The fixed id 0 makes each new broadcast replace the earlier notification instead of
		// adding another.
		manager.notify(0, notification);
	}
}
