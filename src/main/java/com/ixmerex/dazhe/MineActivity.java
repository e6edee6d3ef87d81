/*
 * Builds the account screen, whose entries open Taobao pages, collections, feedback and settings.
 * init binds the views, then setParams sizes four blocks in proportion to the screen width. Each
 * entry's click first records a Umeng event under the id "click_taobo" with its own label, then
 * starts its target screen. The web entries all open WebActivity with the WEB_TAOBAO flag, a URL
 * from HttpUrl and a page title. Back switches the tab host held by AppFlag to the discount tab
 * instead of closing the screen.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.tdz.ShezhiActivity;

/**
 * 我的 
 */
public class MineActivity extends Activity {
	/**
	 * tv_0 to tv_5, tv_lianxi and tv_set are the tappable entries, and each gets one click
	 * listener in Listener.
	 */
	private TextView tv_0 = null;
	private TextView tv_1 = null;
	private TextView tv_2 = null;
	private TextView tv_3 = null;
	private TextView tv_4 = null;
	private TextView tv_5 = null;
	private TextView tv_lianxi;
	private TextView tv_set;

	/**
	 * Containers resized in setParams; the LayoutParams fields keep the objects applied to them.
	 */
	private LinearLayout ll_login = null;
	private LinearLayout.LayoutParams lp_login = null;
	private LinearLayout.LayoutParams lp_ll1;
	private LinearLayout ll1;
	private LinearLayout ll2;
	private LinearLayout ll3;
	private LinearLayout.LayoutParams lp_ll2;
	private LinearLayout.LayoutParams lp_ll3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		// 初始化UI控件
		init();
		// 注册监听器
		Listener();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		ll_login = (LinearLayout) findViewById(R.id.ll_bar);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);

		tv_0 = (TextView) findViewById(R.id.tv_0);
		tv_1 = (TextView) findViewById(R.id.tv1_1);
		tv_2 = (TextView) findViewById(R.id.tv1_2);
		tv_3 = (TextView) findViewById(R.id.tv1_3);
		tv_4 = (TextView) findViewById(R.id.tv2_1);
		tv_5 = (TextView) findViewById(R.id.tv2_2);
		tv_lianxi = (TextView) findViewById(R.id.tv2_3);
		tv_set = (TextView) findViewById(R.id.tv3_1);

		// Runs after the lookups above because it resizes ll_login and ll1 to ll3.
		setParams();
	}

	/**
	 * 设置组件参数
	 */
	private void setParams() {
		// Heights are fractions of the screen width over 72. A 720-pixel screen gives 320 for the
		// login bar, 300 for ll1 and ll2, and 100 for ll3, with integer division rounding down.
		lp_login = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
				AppFlag.getPhoneWidth() * 32 / 72);
		ll_login.setLayoutParams(lp_login);

		lp_ll1 = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
				AppFlag.getPhoneWidth() * 30 / 72);
		ll1.setLayoutParams(lp_ll1);

		lp_ll2 = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
				AppFlag.getPhoneWidth() * 30 / 72);
		ll2.setLayoutParams(lp_ll2);

		lp_ll3 = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
				AppFlag.getPhoneWidth() * 10 / 72);
		ll3.setLayoutParams(lp_ll3);
	}

	/**
	 * 注册监听器
	 */
	private void Listener() {
		// 淘宝登录
		tv_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计事件
				MobclickAgent.onEvent(MineActivity.this, "click_taobo", "淘宝登录");
				// 跳转至登录界面
				Intent intent = new Intent(MineActivity.this, WebActivity.class);
				// 传递访问类型
				intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
				// 传递要访问的网址
				intent.putExtra("url", HttpUrl.me_tmall_login);
				// The same three extras, flag, url and titleContent, are passed by every entry
				// that opens WebActivity.
				intent.putExtra("titleContent", "淘宝账号登录");
				startActivity(intent);
			}
		});
		// 我的淘宝订单
		tv_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计事件
				MobclickAgent.onEvent(MineActivity.this, "click_taobo", "我的订单");
				// 跳转至网页界面
				Intent intent = new Intent(MineActivity.this, WebActivity.class);
				// 传递访问类型
				intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
				// 传递要访问的网址
				intent.putExtra("url", HttpUrl.me_book_path);
				intent.putExtra("titleContent", "我的淘宝订单");
				startActivity(intent);
			}
		});
		// 我的淘宝购物车
		tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计事件
				MobclickAgent.onEvent(MineActivity.this, "click_taobo", "我的购物车");
				// 跳转至网页界面
				Intent intent = new Intent(MineActivity.this, WebActivity.class);
				// 传递访问类型
				intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
				// 传递要访问的网址
				intent.putExtra("url", HttpUrl.me_shopping_cart_path);
				intent.putExtra("titleContent", "我的购物车");
				startActivity(intent);
			}
		});
		// 我的淘宝物流
		tv_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计事件
				MobclickAgent.onEvent(MineActivity.this, "click_taobo", "我的物流");
				// 跳转至网页界面
				Intent intent = new Intent(MineActivity.this, WebActivity.class);
				// 传递访问类型
				intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
				// 传递要访问的网址
				intent.putExtra("url", HttpUrl.me_logistics_path);
				intent.putExtra("titleContent", "我的物流状态");
				startActivity(intent);
			}
		});
		// 我的收藏
		tv_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计事件
				MobclickAgent.onEvent(MineActivity.this, "click_taobo", "我的收藏");
				// 跳转至收藏界面
				Intent intent = new Intent(MineActivity.this,
						CollectActivity.class);
				// Opens CollectActivity with no extras, unlike the web entries.
				startActivity(intent);
			}
		});
		// 最近浏览
		tv_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计事件
				MobclickAgent.onEvent(MineActivity.this, "click_taobo", "最近浏览");
				// 跳转至网页界面
				Intent intent = new Intent(MineActivity.this, WebActivity.class);
				// 传递访问类型
				intent.putExtra("flag", SomeFlagCode.WEB_TAOBAO);
				// 传递要访问的网址
				intent.putExtra("url", HttpUrl.me_history_product_path);
				intent.putExtra("titleContent", "最经浏览商品");
				startActivity(intent);
			}
		});
		// 联系我们
		tv_lianxi.setOnClickListener(new View.OnClickListener() {
			// Opens Umeng's feedback screen through FeedbackAgent rather than an activity of this
			// app.
			@Override
			public void onClick(View v) {
				// 统计事件
				MobclickAgent.onEvent(MineActivity.this, "click_taobo", "联系我们");
				// 先获取FeedbackAgent对象
				FeedbackAgent agent = new FeedbackAgent(MineActivity.this);
				// 直接打开用户反馈界面
				agent.startFeedbackActivity();
			}
		});
		// 设置
		tv_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计事件
				MobclickAgent.onEvent(MineActivity.this, "click_taobo", "设置");
				// ShezhiActivity comes from the com.ixmerex.tdz package, not this one.
				Intent intent = new Intent(MineActivity.this, ShezhiActivity.class);
				startActivity(intent);
			}
		});
	}

	// 处理后退按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes Back. The discount radio button and discount tab are selected together so
			// the two stay in step, and true stops the activity from finishing.
			AppFlag.getRadioGroup().check(R.id.radio_discount);
			// 切换到底层到界面
			AppFlag.getTabHost().setCurrentTabByTag("discount");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so Umeng analytics records when this screen is shown and left.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
