/*
 * Hosts four tab screens in a TabHost and switches between them from a bottom RadioGroup. On
 * create, each radio button is sized to a quarter of the display width, the tabs are added under
 * fixed tags, and the host and group are passed to AppFlag's static setters. A checked change
 * selects the tab by its tag and sets every button's background to its selected or unselected
 * drawable. It also records startLeft as the tab's index times width. The back key asks for
 * confirmation before killing the process, and each pause and resume is reported to two analytics
 * platforms.
 */
package com.ixmerex.tdz;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.DiscountActivity;
import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.util.AppFlag;

public class MainActivity extends TabActivity {
	private static final String INFO = "info";
	TabHost tabHost;
	TabHost.TabSpec tabSpec;
	RadioGroup radioGroup;
	private RadioButton jkj;
	private RadioButton shouye;
	private RadioButton chaozhigou;
	private RadioButton wode;
	RelativeLayout  bottom_layout;
	ImageView img;
	ImageView adimg;  //广告图
	private String imgurl;
	private String guanggaourl;
	int width;
	int startLeft;
	private String status;
	private int phoneWith;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示系统标题栏
		setContentView(R.layout.main);
		// Display width in pixels. For example, 720 makes each button 180 wide.
		phoneWith=getWindowManager().getDefaultDisplay().getWidth();
		bottom_layout=(RelativeLayout)findViewById(R.id.layoutbottom);
		
		jkj=(RadioButton)bottom_layout.findViewById(R.id.radio_jkj);
		shouye=(RadioButton)bottom_layout.findViewById(R.id.radio_shouye);
		chaozhigou=(RadioButton)bottom_layout.findViewById(R.id.radio_chaozhigou);
		wode=(RadioButton)bottom_layout.findViewById(R.id.radio_wode);
		
		// One LayoutParams object is shared by all four buttons, each a quarter of the display
		// width, so together they fill the row.
		LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(phoneWith/4,LinearLayout.LayoutParams.WRAP_CONTENT);
		shouye.setLayoutParams(lParams);
		chaozhigou.setLayoutParams(lParams);
		jkj.setLayoutParams(lParams);
		wode.setLayoutParams(lParams);
		
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				INFO, MODE_PRIVATE);
		// This width comes from the "info" prefs, not the display. If "width" was never stored it
		// is 0, so width and every startLeft are 0. For example, 720 gives width 180 and startLeft
		// 0, 180, 360 or 540.
		int screenWidth = sp.getInt("width", 0);// 获取屏幕宽度
		width = screenWidth / 4;
		img = new ImageView(this);
		tabHost = getTabHost();
		// 唯一的tag标签
		tabHost.addTab(tabHost.newTabSpec("ShouYe").setIndicator("ShouYe").setContent(new Intent(this, TabShouYeActivity.class)));
		// Each tag given here must match a string used in setCurrentTabByTag below, or that radio
		// button selects no tab.
		tabHost.addTab(tabHost.newTabSpec("CZG").setIndicator("CZG").setContent(new Intent(this, TabChaozhigouActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Jkj").setIndicator("Jkj").setContent(new Intent(this, DiscountActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("GengDuo").setIndicator("GengDuo").setContent(new Intent(this, TabSettingActivity.class)));
		// The listener is set on the group found in the whole layout, while the buttons were
		// looked up under bottom_layout. The case ids below must be those buttons' ids.
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		AppFlag.setTabHost(tabHost);
		AppFlag.setRadioGroup(radioGroup);
	}
	
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case sets all four backgrounds, so that a previously selected button gets its
			// unselected drawable back. An id outside the four cases changes nothing.
			switch(checkedId){
			case R.id.radio_shouye:
				tabHost.setCurrentTabByTag("ShouYe");
				jkj.setBackgroundResource(R.drawable.jiukuaijiu);// 九块钱一律用不选中状态
				chaozhigou.setBackgroundResource(R.drawable.chaozhi);
				shouye.setBackgroundResource(R.drawable.shouyex);
				wode.setBackgroundResource(R.drawable.wode);
				startLeft = 0;
				break;
			case R.id.radio_chaozhigou:
				tabHost.setCurrentTabByTag("CZG");
				shouye.setBackgroundResource(R.drawable.shouye);
				jkj.setBackgroundResource(R.drawable.jiukuaijiu);// 九块钱一律用不选中状态
				chaozhigou.setBackgroundResource(R.drawable.chaozhix);
				wode.setBackgroundResource(R.drawable.wode);
				startLeft = width;
				break;
			case R.id.radio_jkj:
				tabHost.setCurrentTabByTag("Jkj");
				shouye.setBackgroundResource(R.drawable.shouye);
				chaozhigou.setBackgroundResource(R.drawable.chaozhi);
				jkj.setBackgroundResource(R.drawable.jiukuaijiux);
				wode.setBackgroundResource(R.drawable.wode);
				// startLeft is the tab index times width. Example: with width 180, this tab gives
				// 360.
				startLeft = width*2;
				break;
			case R.id.radio_wode:
				tabHost.setCurrentTabByTag("GengDuo");
				shouye.setBackgroundResource(R.drawable.shouye);
				jkj.setBackgroundResource(R.drawable.jiukuaijiu);// 九块钱一律用不选中状态
				chaozhigou.setBackgroundResource(R.drawable.chaozhi);
				wode.setBackgroundResource(R.drawable.wodex);
				startLeft = width*3;
				break;
			default:
				break;
			} 
		}; 
	};
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event){ //监听手机返回键
			boolean flag=false;
			// Back is consumed (flag true), so the default handler does not finish the activity;
			// the dialog decides instead.
			if(keyCode==KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this).setTitle("温馨提示") .setMessage("您确定要退出本程序吗？") .setPositiveButton("确定", 
					new DialogInterface.OnClickListener() { // 确定按钮点击事件
					@Override
					public void onClick(DialogInterface dialog, int which) { 
						// Killing the app's own process ends every activity in it at once, and no
						// further lifecycle callbacks run.
						android.os.Process.killProcess(android.os.Process.myPid());
					} 
					}) .setNegativeButton("取消", new DialogInterface.OnClickListener() { // 取消按钮点击事件
						@Override
						public void onClick(DialogInterface dialog, int which) { 
							dialog.cancel();
						} 
						}) .show(); // 显示对话框
					flag=true;
					}else{
					// Other keys keep their default handling.
					flag=super.onKeyDown(keyCode, event);
					}
			return flag;
			}
	 @Override
		protected void onPause() { // 友盟统计
			super.onPause();
			// Pairs with the resume calls below for both analytics platforms.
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
