/*
 * Lists products fetched from a server in a ListView, with a back button and a button that scrolls
 * the list to the top. onCreate binds the views and sizes the product images, starts a background
 * load, then attaches the click listeners. The worker thread stores the parsed list in
 * productBeans and posts a result code to handler. On the main thread, handler either fills the
 * list through LowpriceLvAdapter or shows a toast, and it hides the loading overlay in both cases.
 * Once the list is shown, ScrollListener shows the top button while the user scrolls back up and
 * warns once when the last row is reached.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.adapter.LowpriceLvAdapter;
import com.ixmerex.dazhe.dataload.DataParsing;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.ConnectInternet;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.ProductBean;

import java.util.List;

/**
 * 质的买界面
 */
public class LowpriceActivity extends Activity {
	private ImageView back = null;
	private ImageView top = null;
	private ListView lv = null;
	private List<ProductBean> productBeans = null;
	private LowpriceLvAdapter zhidemaiLvAdapter = null;
	private DataParsing dataParsing = new DataParsing();
	private RelativeLayout relativeLayoutPB = null;
	/**
	 * Overwritten in init with AppFlag.getPhoneWidth() before params is built from it.
	 */
	private int imageWidth = 170;
	private LinearLayout.LayoutParams params = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lowprice);
		// 初始化所有控件
		init();
		// 开启线程加载数据
		againLoadingData();
		// 监听事件
		allListener();
	}

	/**
	 * 所有监听事件
	 */
	private void allListener() {
		// 返回事件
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
	 * 初始化所有控件
	 */
	private void init() {
		back = (ImageView) findViewById(R.id.back);
		lv = (ListView) findViewById(R.id.lv);
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		top = (ImageView) findViewById(R.id.top);

		imageWidth = AppFlag.getPhoneWidth();
		// Images span the screen width at a 3:2 ratio. For example, a 720-pixel screen gives 720
		// by 480, and integer division rounds the height down.
		params = new LinearLayout.LayoutParams(imageWidth,
				(imageWidth * 2) / 3);
	}

	/**
	 * 加载数据
	 */
	protected void againLoadingData() {
		// The overlay stays visible until handler gets HANDLE_PRODUCT or HANDLE_ERROR. Each call
		// starts a new thread, and a later result replaces productBeans.
		relativeLayoutPB.setVisibility(RelativeLayout.VISIBLE);
		// 连接网络
		ConnectInternet.testNetwork(this);
		// 从服务器获取数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Written on the worker thread and read in the handler only after message
					// HANDLE_PRODUCT, which is sent after this assignment.
					productBeans = dataParsing.getZhideimai(
							LowpriceActivity.this, HttpUrl.zhideimai_path);
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_PRODUCT));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 显示没有数据提示
	protected void displayNoData() {
		Toast.makeText(this, "没有数据，请重试！", Toast.LENGTH_SHORT).show();
	}

	// 显示网络太差提示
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
			// 判断最后一个ID是否等与总数，是则提示已经没有新数据了
			int lastItemid = lv.getLastVisiblePosition();
			// Fires when the last row is on screen, for example 20 rows with last visible position
			// 19. endFlag is never set back to true, so the toast shows once per activity.
			if (endFlag && (lastItemid + 1) == totalItemCount) {
				endFlag = false;
				Toast.makeText(LowpriceActivity.this, "没有更多数据了……",
						Toast.LENGTH_SHORT).show();
			}

			// 判断ListView滚动的位置
			if ((lv.getFirstVisiblePosition() - lastNum) > 0) {
				// lastNum is the first visible row at the last idle moment. Moving further down
				// hides the top button, moving back above it shows it, and an equal position
				// leaves it as it was.
				top.setVisibility(View.GONE);
			} else if ((lv.getFirstVisiblePosition() - lastNum) < 0) {
				top.setVisibility(View.VISIBLE);
			}
		}
	}

	int lastNum = 0;// 记录上一次屏幕显示的第一行的行数
	Boolean endFlag = true;// 记录是否有滑动到底部
	/**
	 * Built on the main thread, so list and toast work runs there; HANDLE_ERROR means the load
	 * failed and HANDLE_PRODUCT that it ended.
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
				// A null list from the parser is treated as no data, and the scroll listener is
				// attached only when there is a list to scroll.
				if (productBeans != null) {
					zhidemaiLvAdapter = new LowpriceLvAdapter(
							LowpriceActivity.this, productBeans, params);
					// 加载ListView
					lv.setAdapter(zhidemaiLvAdapter);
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
