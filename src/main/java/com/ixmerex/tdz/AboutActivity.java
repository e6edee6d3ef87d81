/*
 * Shows the installed version name on the about screen and closes the screen when the back image
 * is tapped. It also reports pause and resume to the MobclickAgent and DianJinStatisticsPlatform
 * statistics libraries.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.R;
import com.ixmerex.service.Source;

/**
 * 类:AboutActivity
 */
public class AboutActivity extends Activity {
	private ImageView imageview;
	private TextView textview;
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		imageview = (ImageView) findViewById(R.id.back);
		textview = (TextView) findViewById(R.id.version);
		version = Source.getVerName(AboutActivity.this);
		// When getVerName fails it returns null, and the text then reads null followed by 版.
		textview.setText(version + "版");

		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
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
