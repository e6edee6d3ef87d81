/*
 * Lists saved favourites from DataHelper.selectAll with the same adapter and half-width square
 * image params as the category list. If selectAll gives null, a placeholder image shows instead.
 * Loading runs once from init during onCreate, and onResume does not reload, so the list reflects
 * the database as it was when the activity was created.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixmerex.dazhe.adapter.NineContentListViewAdapter;
import com.ixmerex.dazhe.db.DataHelper;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.vo.ProductBean;

import java.util.List;

/**我的收藏*/
public class CollectActivity extends Activity {
	private ImageView back;
	private ImageView no_collect_iv;
	private ListView lv;
	private List<ProductBean> productBeans;
	private NineContentListViewAdapter nineContentListViewAdapter;

	private LinearLayout.LayoutParams params = null;
	private DataHelper dataHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, which is why it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		init();
		allListener();
	}

	protected void againLoadingData() {
		dataHelper = new DataHelper(this);
		// 显示无记录信息
		productBeans = dataHelper.selectAll();
		// Only null counts as empty; an empty non-null list shows the ListView with no rows rather
		// than the placeholder.
		if (productBeans == null) {
			no_collect_iv.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			lv.setVisibility(View.VISIBLE);
			no_collect_iv.setVisibility(View.GONE);
			nineContentListViewAdapter = new NineContentListViewAdapter(this,
					productBeans, params);
			lv.setAdapter(nineContentListViewAdapter);
		}
	}
	private void allListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CollectActivity.this.finish();
			}
		});
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		lv = (ListView) findViewById(R.id.lv);
		no_collect_iv = (ImageView) findViewById(R.id.no_collect_iv);
		// params is built before againLoadingData runs because the adapter created there receives
		// it.
		params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth()/2,
				AppFlag.getPhoneWidth()/2);
		againLoadingData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
