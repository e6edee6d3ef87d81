/*
 * Runs once at launch: it measures the display, saves its size in two places, chooses the next
 * screen by network state and finishes itself.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.ixmerex.dazhe.CannotConnectInternetActivity;
import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.ConnectInternet;
import com.ixmerex.dazhe.util.SomeFlagCode;

/**
 * The launcher: keeps the screen size for the screens that read it, then opens the tabs, or the
 * "cannot connect" screen when there is no network.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// MainActivity 从 info 读屏幕宽度，9块9的页面从 AppFlag 读
		SharedPreferences sp = getApplicationContext().getSharedPreferences("info", MODE_PRIVATE);
		// commit writes synchronously, so the width is saved before MainActivity starts and reads
		// it.
		sp.edit().putInt("width", dm.widthPixels).commit();
		AppFlag.setPhoneWidth(dm.widthPixels);
		AppFlag.setPhoneHeight(dm.heightPixels);

		Intent intent;
		if (ConnectInternet.isConnectInternet(this)) {
			intent = new Intent(this, MainActivity.class);
		} else {
			intent = new Intent(this, CannotConnectInternetActivity.class);
			// Passes CCI_RESTART here, unlike ConnectInternet.testNetwork, which passes
			// CCI_CANBACK.
			intent.putExtra("flag", SomeFlagCode.CCI_RESTART);
		}
		startActivity(intent);
		// Finished so that Back from the next screen does not return here.
		finish();
	}
}
