/*
 * Settings screen that links to other screens, clears the WebView cache directory, opens feedback,
 * and keeps a daily reminder alarm in step with a saved on/off flag. The flag is stored under
 * "isopen" in the private "tdz" preferences. onCreate reads it, sets the switch icon, schedules or
 * cancels the alarm, and seeds clickcount so its parity matches the state. Each tap on the switch
 * flips that parity, writes the flag and calls OpenBroadcast or CloseBroadcast. Those two methods
 * build equal PendingIntents, which is what lets the second cancel what the first set.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CacheManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.ixmerex.dazhe.R;
import com.ixmerex.service.Source;
import com.ixmerex.util.BroadcastReceiverUtil;

import java.io.File;
import java.util.Calendar;

public class ShezhiActivity extends Activity {
	private TextView mytaobao = null;
	private TextView cleancache = null;
	private TextView suggestion = null;
	private TextView about = null;
	private TextView gengduo = null;
	private ImageView img = null;
	private ImageView tuisong=null;
	/**
	 * Device ANDROID_ID and app version name, read once in onCreate; the gengduo handler reads its
	 * own copies instead of using these.
	 */
	private String oid;
	private String version;
	private SharedPreferences share;
	/**
	 * Parity mirrors the push switch: even means on, odd means off. Only onCreate and the switch
	 * handler touch it, so it has to be seeded from the saved flag before any tap.
	 */
	private int clickcount=0;
	/**
	 * Name of the private preference file that holds the "isopen" flag.
	 */
	private String  FILENAME = "tdz";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_layout);
		 mytaobao = (TextView) findViewById(R.id.mytaobao);
		 cleancache = (TextView) findViewById(R.id.cleancache);
		 suggestion = (TextView) findViewById(R.id.suggestion);
		 about = (TextView) findViewById(R.id.about);
		 gengduo = (TextView) findViewById(R.id.gengduo);
		 img = (ImageView) findViewById(R.id.back);
		 oid=Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		 version=Source.getVerName(getApplicationContext());
		 tuisong=(ImageView) findViewById(R.id.tuisong);
		 share = getSharedPreferences(FILENAME, MODE_PRIVATE);
		 // A missing key counts as on, so a first launch schedules the alarm. With the flag on,
		 // every opening of this screen schedules it again; because the PendingIntent is equal,
		 // AlarmManager replaces the earlier alarm rather than adding a second one.
		 boolean tag=share.getBoolean("isopen", true);
		 if(tag){
			 tuisong.setBackgroundResource(R.drawable.on);
			 OpenBroadcast();
		 }else{
			 tuisong.setBackgroundResource(R.drawable.off);
			 CloseBroadcast();
			 // odd count means "off", so the next tap switches push back on
			 clickcount=1;
		 }
		 img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 mytaobao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			 String url="http://my.m.taobao.com/myTaobao.htm";
			 Intent it=new Intent(ShezhiActivity.this,MytaobaoActivity.class);
			 it.putExtra("url", url);
			 startActivity(it);
			}
		});
		 cleancache.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(ShezhiActivity.this, "正在清除...", Toast.LENGTH_LONG).show();
				// Removes only the entries directly inside the cache base directory, then the
				// directory itself. A null, missing or non-directory path skips deletion, but both
				// toasts still show.
				File file=CacheManager.getCacheFileBaseDir();
				if(file!=null&&file.exists()&&file.isDirectory()){
					for(File item:file.listFiles()){
						item.delete();
					}
					file.delete();
				}
				Toast.makeText(ShezhiActivity.this, "清除成功~", Toast.LENGTH_LONG).show();
			}
		});
		 suggestion.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FeedbackAgent agent = new FeedbackAgent(ShezhiActivity.this);
				agent.startFeedbackActivity();
				MobclickAgent.onEvent(ShezhiActivity.this, "set", "feedBack");
			}
		});
		 about.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent it=new Intent(ShezhiActivity.this,AboutActivity.class);
				startActivity(it);
			}
		});
		 gengduo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads ANDROID_ID, the version name and the channel string resource afresh on
				// each tap; these locals shadow the fields of the same name.
				String oid=Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
				String version=Source.getVerName(getApplicationContext());
				String url="http://cloud.vendor.example/yunying/applist.php?app_id=2&app_oid="+oid+"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel);
				Intent it=new Intent(ShezhiActivity.this,GengduoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		 tuisong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The count is incremented before the check. Starting from 0 (on), the first tap
				// gives 1, which is off; the second gives 2, which is on. A tap saves "isopen",
				// swaps the icon and sets or cancels the alarm.
				clickcount=clickcount+1;
				if(clickcount%2==0){
					
					// commit writes synchronously, so the flag is stored before the alarm is
					// changed.
					Editor editor = share.edit();
					editor.putBoolean("isopen", true);
					editor.commit();
					tuisong.setBackgroundResource(R.drawable.on);
					OpenBroadcast();
				}else{
				
					Editor editor = share.edit();
					editor.putBoolean("isopen", false);
					editor.commit();
					tuisong.setBackgroundResource(R.drawable.off);
					CloseBroadcast();
				}
				
			}
		});
	}
	
	// schedules the reminder broadcast for the next 10:10
	private void OpenBroadcast(){
		// Worked example: at 09:00 the calendar lands on today's 10:10 and the alarm fires 70
		// minutes later. At 11:00 today's 10:10 has passed, so adding 86,400,000 ms moves it to
		// tomorrow. At exactly 10:10:00.000, now equals nexttime and the alarm is due at once.
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.MINUTE, 10);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long  now=System.currentTimeMillis();
		long nexttime=calendar.getTimeInMillis();
		if(now>nexttime){
			nexttime=nexttime+24*60*60*1000;
		}
		Intent intent=new Intent(this, BroadcastReceiverUtil.class);
		intent.setAction("repeating");
		PendingIntent sender=PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am=(AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// set schedules a single firing, not a repeating one, and RTC_WAKEUP wakes the device for
		// it. The delay is added to a fresh clock read, so the trigger lands within milliseconds
		// of nexttime.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+(nexttime-now),sender);
	}
	private void CloseBroadcast(){
		// Action, target class and request code 0 must match OpenBroadcast exactly. PendingIntent
		// equality compares these but not extras, so any mismatch would leave the alarm scheduled.
		Intent intent=new Intent(this, BroadcastReceiverUtil.class);
		intent.setAction("repeating");
		PendingIntent sender=PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager alarm=(AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(sender);
	}

	@Override
	protected void onPause() {
		// Paired with onResume so both statistics SDKs get matching calls each time this screen
		// leaves and returns to the front.
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

}
