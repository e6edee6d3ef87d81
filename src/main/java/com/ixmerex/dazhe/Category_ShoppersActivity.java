/*
 * Shows the product list for the category chosen by the "CatFlag" extra. onCreate must read the
 * extra and find the views before setCategoryTitle builds dayUrl, and only then may LoadingData
 * start. A background thread fills the productBeans field through DataParsing and posts a message.
 * The Handler then reads that field on the main thread, binds the adapter and hides the progress
 * view. A scroll listener, attached once data arrives, shows or hides the back-to-top icon and
 * shows a one-time "no more data" toast.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.dazhe.adapter.NineContentListViewAdapter;
import com.ixmerex.dazhe.dataload.DataParsing;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.ProductBean;

import java.util.List;

/**
 * 主页详细的产品页面
 */
public class Category_ShoppersActivity extends Activity {

	private TextView title;

	/* 类别 */
	private int catFlag = 0;

	/* 用ListView展现数据 */
	private ListView lv = null;
	/* 获取产品数据方法 */
	private List<ProductBean> productBeans = null;
	private DataParsing dataParsing = new DataParsing();
	/* 网络路径 */
	private String dayUrl = null;
	/* 使用ProductBeans中的数据作为ListView的数据 */
	private NineContentListViewAdapter nineContentListViewAdapter = null;

	private ImageView back = null;
	/* 重新刷新 */
	private ImageView refresh = null;
	/* 加载数据界面 */
	private RelativeLayout relativeLayoutPB = null;
	/* 置顶图标 */
	private ImageView top = null;

	private int imageWidth = 170;
	/* 图片显示大小 */
	private LinearLayout.LayoutParams params = null;

	private int first = 0;

	/* 信息处理： */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/* 如果没有获取到数据 */
			case SomeFlagCode.HANDLE_ERROR:
				/* 如果没有加载到数据,是进度条消失，提示没有加载到任何数据 */
				if (Category_ShoppersActivity.this != null) {
					relativeLayoutPB.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "抱歉，目前没有加载到数据....",
							Toast.LENGTH_LONG).show();
				}
				break;
			/* 如果已经获取到数据 */
			case SomeFlagCode.HANDLE_PRODUCT:
				// The loader sends HANDLE_PRODUCT only when productBeans is non-null, so this
				// check normally passes.
				if (productBeans != null) {
					/* 数据加载完成，adapter获取的必须是已经加载完成的数据 */
					nineContentListViewAdapter = new NineContentListViewAdapter(
							Category_ShoppersActivity.this, productBeans,
							params);
					lv.setAdapter(nineContentListViewAdapter);
					/* 加载进度条隐藏 */
					relativeLayoutPB.setVisibility(View.GONE);
					/* ListView滑动事件监听 */
					lv.setOnScrollListener(new ScrollListener());
				}
				break;
			}
		}
	};

	int lastNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_shoppers);

		getIntentData();

		init();
		setCategoryTitle(catFlag);

		LoadingData();

		allListener();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// Requires the starting Intent to carry extras; if CatFlag is missing from them, getInt
		// gives 0 and the 九块九 category loads.
		catFlag = intent.getExtras().getInt("CatFlag");
	}

	private void setCategoryTitle(int cat) {
		// 设置title
		switch (cat) {
		case 0:
			title.setText("九块九");
			/* 设置网络要访问的路径 */
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 1:
			title.setText("数码");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 2:
			title.setText("女装");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 3:
			title.setText("男装");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 4:
			title.setText("家居");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 5:
			title.setText("母婴");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 6:
			title.setText("鞋包");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 7:
			title.setText("配饰");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 8:
			title.setText("美妆");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 9:
			title.setText("美食");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		case 10:
			title.setText("百货");
			dayUrl = HttpUrl.today_path + "" + catFlag;
			break;
		}
	}

	/* 置顶和返回按钮的监听 */
	private void allListener() {
		top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps to row 0 with no pixel offset, scrolling the list back to the very top.
				lv.setSelectionFromTop(0, 0);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Category_ShoppersActivity.this.finish();
			}
		});
	}

	private void LoadingData() {
		// 加载时显示
		relativeLayoutPB.setVisibility(View.VISIBLE);
		// The network fetch runs off the main thread; its result reaches the UI only through the
		// handler message.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Category 0 is fetched with getCategoryProductBean, and every other category
					// with getProductBean.
					if (catFlag != 0) {
						productBeans = dataParsing.getProductBean(dayUrl,
								Category_ShoppersActivity.this);
					} else {
						productBeans = dataParsing.getCategoryProductBean(
								dayUrl, Category_ShoppersActivity.this);
					}

					handler.sendMessage(handler.obtainMessage(productBeans != null
							? SomeFlagCode.HANDLE_PRODUCT : SomeFlagCode.HANDLE_ERROR));
				} catch (Exception e) {
					// Any exception from either parser is reported as HANDLE_ERROR, the no-data case,
					// as is nothing loaded.
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void init() {

		lv = (ListView) findViewById(R.id.lv);
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		top = (ImageView) findViewById(R.id.top);

		// Half the screen width sets the square image size passed to the adapter; for example, a
		// 1080-pixel width gives 540×540 params.
		imageWidth = AppFlag.getPhoneWidth() / 2;

		params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		back = (ImageView) findViewById(R.id.back);

		title = (TextView) findViewById(R.id.title);
	}

	/* 滑动到最底部时会提示内容加载完成 */
	private final class ScrollListener implements AbsListView.OnScrollListener {
		
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// When scrolling stops, the first visible row becomes the new baseline lastNum that
			// onScroll compares against. Being back at row 0 hides the icon.
			if (scrollState == SCROLL_STATE_IDLE) {
				lastNum = lv.getFirstVisiblePosition();
				if (lastNum == 0) {
					top.setVisibility(View.GONE);
				}
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// The last row is on screen when the last visible index plus one equals the total;
			// with 20 items, that is index 19.
			int lastItemid = lv.getLastVisiblePosition();// 得到最后一个可视条目的id
			// endFlag is cleared after the first toast and never set again, so the message appears
			// at most once per activity instance.
			if (endFlag)
				if ((lastItemid + 1) == totalItemCount) {
					endFlag = false;
					Toast.makeText(Category_ShoppersActivity.this,
							"没有更多数据了……", Toast.LENGTH_SHORT).show();
				}
			// Compares the first visible row with the baseline from the last idle state. Moving
			// down (10→12) hides the icon, moving back up (10→7) shows it, and no change leaves it
			// as it is.
			if (lv.getFirstVisiblePosition() - lastNum > 0) {
				top.setVisibility(View.GONE);
			} else if (lv.getFirstVisiblePosition() - lastNum < 0) {
				top.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean endFlag = true;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
