/*
 * Shows a no-connection screen with two buttons: one goes back or starts over, the other ends the
 * app. The "flag" extra is read once in onCreate and kept in a field, so the later click runs the
 * same branch that chose the button label. onResume and onPause pass this activity to
 * MobclickAgent for session timing.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.tdz.WelcomeActivity;

public class CannotConnectInternetActivity extends Activity {

	private int flag = 0;
	private Button tryAgain = null;
	private Button exit = null;
	private TextView cannotConnectInternetTv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cannot_connect_internet);

		// A missing extra gives 0. Only CCI_CANBACK changes behaviour: the button then just closes
		// this screen, and any other value restarts from WelcomeActivity.
		flag = this.getIntent().getIntExtra("flag", 0);

		tryAgain = (Button) findViewById(R.id.tryAgain);
		exit = (Button) findViewById(R.id.exit);
		cannotConnectInternetTv = (TextView) findViewById(R.id.cannotConnectInternetTv);

		// CCI_RESTART and the default branch set the same label, so only CCI_CANBACK shows a
		// different text.
		switch (flag) {
		case SomeFlagCode.CCI_RESTART:
			tryAgain.setText("重新试试……");
			break;
		case SomeFlagCode.CCI_CANBACK:
			tryAgain.setText("返回……");
			break;
		default:
			tryAgain.setText("重新试试……");
			break;
		}

		tryAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (flag) {
				case SomeFlagCode.CCI_CANBACK:
					CannotConnectInternetActivity.this.finish();
					break;
				default:
					// Every flag except CCI_CANBACK, including CCI_RESTART and the default 0, goes back
					// through WelcomeActivity before this screen closes.
					Intent intent = new Intent(
							CannotConnectInternetActivity.this,
							WelcomeActivity.class);
					startActivity(intent);
					CannotConnectInternetActivity.this.finish();
					tryAgain.setText("重新试试……");
					break;
				}
			}
		});

		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Kills the whole process rather than finishing this activity, so no later
				// lifecycle callbacks run, including the MobclickAgent.onPause call below.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	@Override
	public void onResume() {
		// Each MobclickAgent.onResume here is paired with the onPause below so the timed session
		// opens and closes with this screen.
		super.onResume();
		/* 统计时长 */
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		/* 统计时长 */
		MobclickAgent.onPause(this);
	}
}
