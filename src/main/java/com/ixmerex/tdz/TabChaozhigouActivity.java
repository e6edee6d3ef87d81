/*
 * Category tab with twelve image tiles. Each tile opens ChaozhigouDetailActivity with an API URL
 * and a title, and the URLs differ only in their cid value. A tap on the top image hides the
 * tupian layout. The back key is intercepted to ask before quitting, and confirming ends the whole
 * process instead of finishing the activity.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.R;

public class TabChaozhigouActivity extends Activity {
	private ImageView neiyi=null;
	private ImageView nvzhuang=null;
	private ImageView chaoxie=null;
	private ImageView xiangbao=null;
	private ImageView muying=null;
	private ImageView jiaju=null;
	private ImageView peishi=null;
	private ImageView nanzhuang=null;
	private ImageView huwai=null;
	private ImageView shuma=null;
	private ImageView meirong=null;
	private ImageView meishi=null;
	/**
	 * top is the banner image and layout is its container; tapping top hides the container.
	 */
	private ImageView top=null;
	private RelativeLayout layout;
	private ImageView del=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chaozhigou);
		top=(ImageView)findViewById(R.id.topimg);
		layout=(RelativeLayout)findViewById(R.id.tupian);
		top.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// GONE removes the container from the layout as well as from view. No code here
				// makes it visible again while this instance lives.
				layout.setVisibility(View.GONE);
			}
		});
		// The tiles are wired in ascending cid order: 1401, then 1403 through 1413, one per tile;
		// no tile here uses 1402. Each passes the URL under "url" and a title under "title".
		nvzhuang=(ImageView)findViewById(R.id.nvzhuang);
		nvzhuang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1401";
				String title="女装";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		// The same pattern follows for each tile: only the cid in the URL and the title string
		// change.
		nanzhuang=(ImageView)findViewById(R.id.nanzhuang);
		nanzhuang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1403";
				String title="男装";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		// Each id passed to findViewById must exist in the chaozhigou layout. A missing id returns
		// null, and the setOnClickListener call that follows throws.
		chaoxie=(ImageView)findViewById(R.id.chaoxie);
		chaoxie.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1404";
				String title="潮鞋";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		// A new Intent is built on every tap, so extras never carry over from one category to
		// another.
		xiangbao=(ImageView)findViewById(R.id.xiangbao);
		xiangbao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1405";
				String title="箱包";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		// The title is sent separately because the URL carries only the model and cid parameters.
		muying=(ImageView)findViewById(R.id.muying);
		muying.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1406";
				String title="母婴";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		jiaju=(ImageView)findViewById(R.id.jiaju);
		jiaju.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1407";
				String title="家居";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		// Tapping the same tile twice starts two detail screens, since no intent flags are set.
		meirong=(ImageView)findViewById(R.id.meirong);
		meirong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1408";
				String title="美容";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		shuma=(ImageView)findViewById(R.id.shuma);
		shuma.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1409";
				String title="数码";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		// Fields are assigned in cid order, not in the order they are declared.
		neiyi=(ImageView)findViewById(R.id.neiyi);
		neiyi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1410";
				String title="内衣";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		peishi=(ImageView)findViewById(R.id.peishi);
		peishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1411";
				String title="配饰";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		// Adding a category needs another ImageView in the layout, a field, and a listener of this
		// shape with its own cid and title.
		huwai=(ImageView)findViewById(R.id.huwai);
		huwai.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1412";
				String title="户外";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		meishi=(ImageView)findViewById(R.id.meishi);
		meishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url="http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=1413";
				String title="美食";
				Intent it=new Intent(TabChaozhigouActivity.this,ChaozhigouDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; every other key goes to the default handling at the
		// end.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    // The positive button ends the process; the negative button only closes the dialog and
		    // leaves the tab as it was.
		    new AlertDialog.Builder(this)
		            .setTitle("温馨提示")
		            .setMessage("您确定要退出本程序吗？")
		            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// killProcess ends every activity and service in this process at once. No
					// further lifecycle callbacks such as onPause run, so the statistics SDKs get
					// no pause call for this screen.
					android.os.Process.killProcess(android.os.Process.myPid()); 
				}
		    })
		            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
		    }).show();
		    // Returning true consumes the key, so the default back action, which would finish this
		    // activity, does not happen.
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Paired with onResume so both statistics SDKs get matching calls each time this tab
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
