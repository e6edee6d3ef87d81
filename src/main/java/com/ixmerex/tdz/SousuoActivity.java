/*
 * Search screen that turns a typed query or a tapped hot keyword into a search URL and opens it in
 * another activity. Keywords load on a background thread, which sends the result to mHandler on
 * the main thread. The handler stores it in list and builds the grid adapter from it. Both URLs
 * carry the device ANDROID_ID, the version name, the channel and the pashley string resource.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.SousuoAdapter;
import com.ixmerex.dazhe.R;
import com.ixmerex.service.Source;

import java.util.List;

public class SousuoActivity extends Activity {
	private SousuoAdapter adapter;
	private GridView mGridView;
	private EditText edit;
	private ImageView image;
	private String content;
	/**
	 * Rows of keyword data. An item click uses element 0 of the tapped row as the query. The field
	 * is null until the keyword load finishes.
	 */
	private List<List> list;
	private String version=null;
	private String oid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sousuo);
		oid=Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		version=Source.getVerName(getApplicationContext());
		edit=(EditText)findViewById(R.id.edit);
		mGridView=(GridView)findViewById(R.id.gridview);
		image=(ImageView)findViewById(R.id.gosearch);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the version name again into a local that shadows the field.
				String version=Source.getVerName(SousuoActivity.this);
				content=edit.getText().toString();
				// Only the exact empty string is refused; input made only of spaces still
				// searches.
				if(content.equals("")){
					Toast.makeText(getApplicationContext(), "还没有输入搜索内容哦 ~", Toast.LENGTH_LONG).show();
					
				}else{
					// The typed query goes into the URL encoded, with app_id 6, and opens
					// GengduoActivity. A tapped keyword uses app_id 2 and MytaobaoActivity.
					String url="http://cloud.vendor.example/searchtb/search.php?q="+Uri.encode(content)+"&app_id="+"6&app_oid="+oid+"&app_version="+
							version+"&app_channel="+getResources().getString(R.string.channel)+"&sche="+getResources().getString(R.string.pashley);
					Intent it=new Intent(SousuoActivity.this,GengduoActivity.class);
					it.putExtra("url", url);
					startActivity(it);
				}
				
			}
		});
		 // The network fetch runs off the main thread. Its result reaches the grid only through
		 // the message, because views may be touched only on the main thread.
		 new Thread(){
				public void run() {
					list=Source.getKeywords("http://testapp.vendor.example/top_tao/");
					Message msg=new Message();
					// mHandler acts only on what == 1 and ignores any other value.
					msg.what=1;
					msg.obj=list;
					mHandler.sendMessage(msg);
				};
			}.start();
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				String content=(String) list.get(position).get(0);
				String url="http://cloud.vendor.example/searchtb/search.php?q="+Uri.encode(content)+"&app_id="+"2&app_oid="+oid+"&app_version="+
					version+"&app_channel="+getResources().getString(R.string.channel)+"&sche="+getResources().getString(R.string.pashley);
				Intent it=new Intent(SousuoActivity.this,MytaobaoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
	}
	/**
	 * Created along with the activity on the main thread, so it binds to the main looper and
	 * handleMessage runs there.
	 */
	private Handler mHandler=new Handler(){
	
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				list=(List)msg.obj;
				System.out.println("list-="+list.size());
				// The adapter is built only after the list arrives; until then the grid has no
				// adapter and shows nothing.
				adapter=new SousuoAdapter(SousuoActivity.this, list);
				mGridView.setAdapter(adapter);
				
				
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so both statistics SDKs get matching calls each time this screen
		// leaves and returns to the front.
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
