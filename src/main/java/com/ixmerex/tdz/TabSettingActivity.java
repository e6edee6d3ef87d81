/*
 * Hosts a title-less settings tab whose image and text entries each open another screen. One entry
 * opens ShezhiActivity; the other five open MytaobaoActivity with a fixed web address passed under
 * the "url" extra. Page statistics are reported to MobclickAgent and DianJinStatisticsPlatform in
 * step with the activity's pause and resume. The back key is intercepted to ask for confirmation
 * before ending the whole process.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.R;
import com.ixmerex.service.DbDatabase;
import com.ixmerex.service.Source;

public class TabSettingActivity extends Activity{
	
	private ImageView shezhi = null;
	private ImageView bendi = null;
	private ImageView taobao = null;
	private String oid = null;
	private String version = null;
	private TextView dingdan,wuliu,lishi,gouwuche;
	private RelativeLayout mytaobao;
	private DbDatabase mydbDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the content
		// is already set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		
		oid = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		version = Source.getVerName(getApplicationContext());
		mydbDatabase = new DbDatabase(this);
		
		// All views come from setting_layout; an id missing from that layout returns null here and
		// fails at the setOnClickListener calls below.
		shezhi= (ImageView) findViewById(R.id.rightimg);
		mytaobao = (RelativeLayout) findViewById(R.id.mytaobao);
		dingdan = (TextView) findViewById(R.id.dingdan);
		wuliu = (TextView) findViewById(R.id.wuliu);
		lishi = (TextView) findViewById(R.id.lishi);
		gouwuche = (TextView) findViewById(R.id.gouwuche);
		shezhi.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabSettingActivity.this, ShezhiActivity.class);
				startActivity(it);
			}
		});
		// This and the next four listeners build the same intent, and only the "url" extra
		// differs, so adding an entry means copying this pattern with a new address.
		mytaobao.setOnClickListener(new OnClickListener(){//我的淘宝
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabSettingActivity.this, MytaobaoActivity.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!myTaobao";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		dingdan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabSettingActivity.this, MytaobaoActivity.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		wuliu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabSettingActivity.this, MytaobaoActivity.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		lishi.setOnClickListener(new OnClickListener(){//我的淘宝-浏览历史
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabSettingActivity.this, MytaobaoActivity.class);
				String url = "http://my.m.taobao.com/view_items.htm?pds=viewItems%23h%23mytb";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		gouwuche.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabSettingActivity.this, MytaobaoActivity.class);
				String url = "http://h5.m.taobao.com/awp/base/cart.htm?pds=gotocart%23h%23mytb#!/awp/base/cart.htm";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
	}
	
	//数据统计，页面方式。
	@Override
	protected void onPause(){
		// Both statistics calls must stay paired with the matching onResume calls below so each
		// visit to this screen is opened and closed.
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}
	
	@Override
	protected void onResume(){
		// The framework's onResume runs first, then both statistics platforms are told this page
		// is visible again.
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

	/**
	 * Back is consumed so the activity is not finished by default; instead a dialog asks the user
	 * to confirm. Every other key goes to the normal handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean is = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要退出本程序吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Killing the process ends every activity and service in the app at once, so
					// no lifecycle callbacks such as onPause run afterwards.
					android.os.Process.killProcess(android.os.Process.myPid());
					
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling only closes the dialog and leaves the activity as it was.
					dialog.cancel();
					
				}
			}).show();
			// Returning true marks the back press as handled while the dialog is still open and
			// undecided.
			is=true;
		}else{
			is=super.onKeyDown(keyCode, event);
		}
		
		return is;
	}

}
