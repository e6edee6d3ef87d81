/*
 * Lists the products of one category chosen on the previous screen, using the same
 * load-and-display flow as LowpriceActivity but with square images. The starting Intent supplies
 * "type", which is shown as the title, and "more", which is sent to the server as the type query
 * parameter. onCreate must bind the views before getIntentData sets the title, and getIntentData
 * must run before againLoadingData builds the request from more. The worker thread fills
 * productBeans and posts a code to handler. On the main thread, handler binds
 * LowpriceProductLvAdapter or shows a toast, then hides the loading overlay.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.adapter.LowpriceProductLvAdapter;
import com.ixmerex.dazhe.dataload.DataParsing;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.ConnectInternet;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.ProductBean;

import java.util.List;

/**
 * 质的买产品界面
 */
public class LowpriceProductActivity extends Activity {
	private ImageView back = null;
	private ImageView top = null;
	private TextView title = null;
	private ListView lv = null;
	private SwipeRefreshLayout swipeLayout;

	private List<ProductBean> productBeans = null;
	private LowpriceProductLvAdapter zhidemaiProductLvAdapter = null;
	private DataParsing dataParsing = new DataParsing();
	private RelativeLayout relativeLayoutPB = null;
	/**
	 * Replaced in init by AppFlag.getPhoneWidth(), so a 720-pixel screen gives images of 720 by
	 * 720.
	 */
	private int imageWidth = 170;
	private LinearLayout.LayoutParams params = null;
	private String more = null;
	private String type = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lowprice_product);
		// 取得控件对象
		init();
		// 取得传递数据
		getIntentData();
		// 加载PB新线程加载数据
		againLoadingData();
		// 监听事件
		allListener();
	}

	/**
	 * 事件监听器
	 */
	private void allListener() {
		// 后退按钮
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// ListView置顶
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lv.setSelectionFromTop(0, 0);
			}
		});
	}

	/**
	 * 取得传递数据
	 */
	private void getIntentData() {
		// 接收所选择的主题类型和标题
		Intent intent = getIntent();
		// Both extras are null if the caller did not put them, and a null more becomes the text
		// "null" in the request URL.
		more = intent.getStringExtra("more");
		type = intent.getStringExtra("type");
		title.setText(type);
	}

	/**
	 * 初始化所有控件
	 */
	private void init() {
		back = (ImageView) findViewById(R.id.back);
		lv = (ListView) findViewById(R.id.lv);
		title = (TextView) findViewById(R.id.title);
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		top = (ImageView) findViewById(R.id.top);

		imageWidth = AppFlag.getPhoneWidth();
		// 产品显示是正方形
		params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
	}

	/**
	 * 加载数据
	 */
	protected void againLoadingData() {
		relativeLayoutPB.setVisibility(RelativeLayout.VISIBLE);
		// 连接网络
		ConnectInternet.testNetwork(this);
		// 从服务器获取数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The query string is joined as is, so more = "3" requests
					// zhideimai_path?type=3. productBeans is written here and read in handler only
					// after HANDLE_PRODUCT is sent.
					productBeans = dataParsing.getZhideimai(
							LowpriceProductActivity.this, HttpUrl.zhideimai_path
									+ "?type=" + more);
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_PRODUCT));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}
			}
		}).start();
	}

	protected void displayNoData() {
		Toast.makeText(this, "没有数据，请重试！", Toast.LENGTH_SHORT).show();
	}

	protected void displayPoorNet() {
		Toast.makeText(this, "网络较差，请稍后重试！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 监听ListView滚动
	 * 
	 */
	private final class ScrollListener implements AbsListView.OnScrollListener {
		// 滚动状态改变时触发的事件
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// scrollState为 SCROLL_STATE_IDLE 当不滚动时
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 获取当前屏幕的Item的ID
				lastNum = lv.getFirstVisiblePosition();
				// 如果为0，隐藏置顶图标
				if (lastNum == 0) {
					top.setVisibility(View.GONE);
				}
			}
		}

		// 滚动时触发事件
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			int lastItemid = lv.getLastVisiblePosition();
			// Shows the end toast once, when the last visible row is the final one, for example
			// position 19 of 20 rows. endFlag stays false afterwards.
			if (endFlag && (lastItemid + 1) == totalItemCount) {
				endFlag = false;
				Toast.makeText(LowpriceProductActivity.this, "没有更多数据了……",
						Toast.LENGTH_SHORT).show();
			}

			// Compares against lastNum, the first visible row saved at the last idle moment.
			// Scrolling down past it hides the top button, and scrolling back above it shows it.
			if ((lv.getFirstVisiblePosition() - lastNum) > 0) {
				top.setVisibility(View.GONE);
			} else if ((lv.getFirstVisiblePosition() - lastNum) < 0) {
				top.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * First visible row recorded when scrolling last stopped; it starts at the top.
	 */
	int lastNum = 0;
	Boolean endFlag = true;
	/**
	 * Created on the main thread, so its list and toast work runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SomeFlagCode.HANDLE_ERROR:// 加载数据发生异常
				// 关闭线程动画
				relativeLayoutPB.setVisibility(RelativeLayout.GONE);
				// 显示网络较差提示
				displayPoorNet();
				break;
			case SomeFlagCode.HANDLE_PRODUCT:// 数据加载完成
				// A null list is reported as no data, and the scroll listener is attached only
				// together with an adapter.
				if (productBeans != null) {
					zhidemaiProductLvAdapter = new LowpriceProductLvAdapter(
							LowpriceProductActivity.this, productBeans, params);
					// 加载ListView
					lv.setAdapter(zhidemaiProductLvAdapter);
					lv.setOnScrollListener(new ScrollListener());
				} else {
					// 显示没有数据提示
					displayNoData();
				}
				// 关闭线程动画
				relativeLayoutPB.setVisibility(RelativeLayout.GONE);
				break;
			}
		}

	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
