/*
 * Shows a pull-to-refresh list of products fetched with Source.getZhuanTi from the url extra,
 * headed by the title extra. Background threads do the fetching and post results to mHandler,
 * which builds or extends the adapter on the main thread. Message 1 shows a fresh list, 2 appends
 * a page, 3 reports no more pages and 4 reports an empty result. A failed fetch goes to
 * handlerError, which opens CannotConnectInternetActivity and ends the process. currentPage counts
 * the pages appended since the last full load.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.ChaozhigouAdapter;
import com.ixmerex.dazhe.CannotConnectInternetActivity;
import com.ixmerex.dazhe.R;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.entity.TotalProductBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PullToRefreshView;

import java.util.List;

/**
 * 类: 主界面中的超值购
 */
public class ChaozhigouDetailActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView mList;
	private TextView textview;
	private ImageView back;

	// 页码
	private int currentPage = 0;

	// url地址
	private String url = null;
	private String title = null;
	// 设备号
	private String oid;
	// 解析的商品数据的集合
	private TotalProductBean total;
	private List<ProductBean> list;
	private ChaozhigouAdapter adapter;

	/**
	 * The flag extra is 1 here; System.exit then ends the whole process, not just this activity.
	 */
	Handler handlerError = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(ChaozhigouDetailActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chaozhigoudetail);
		// oid holds the device's ANDROID_ID for the link built when an item is clicked.
		oid = Settings.Secure
				.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		textview = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mList = (ListView) findViewById(R.id.listview);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String version = Source
						.getVerName(ChaozhigouDetailActivity.this
								.getApplicationContext());
				// 图片地址
				String pic_url = list.get(position).getPic_url();
				// 商品id
				String id = list.get(position).getNum_iid();
				String product_url = "http://cloud.example/goto/item.php?app_id=2&app_oid="
						+ oid
						+ "&app_version="
						+ version
						+ "&app_channel=2131099673&id="
						+ id
						+ "&sche="
						+ getResources().getString(R.string.pashley);

				// GoodsDetailActivity receives just the id and pic_url of the tapped row.
				Intent it = new Intent(ChaozhigouDetailActivity.this,
						GoodsDetailActivity.class);
				it.putExtra("id", id);
				it.putExtra("pic_url", pic_url);
				startActivity(it);
			}
		});

		Intent it = getIntent();
		url = it.getStringExtra("url");
		title = it.getStringExtra("title");

		textview.setText(title);

		new Thread() {
			public void run() {
				// 获取超值购数据
				total = Source.getZhuanTi(url);
				// An is_end of "1" on the first load means there is nothing to show, so message 4
				// is sent and no adapter is built.
				if (total != null) {
					list = total.getList();
					String is_end = total.getIs_end();
					if ("1".equals(is_end)) {
						mHandler.sendMessage(mHandler.obtainMessage(4));
					} else {
						// 加载到集合中，发送给handler
						Message msg = new Message();
						msg.what = 1;
						// Case 1 reads the list field rather than msg.obj, so list must be
						// assigned before this message goes out.
						msg.obj = list;
						mHandler.sendMessage(msg);
					}
				} else {
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}
			}
		}.start();
	}

	/**
	 * The handler is created on the main thread in a field initializer, so handleMessage runs
	 * there and may touch the views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// 刷新
			case 1:
				// A new adapter is built each time, so a refreshed list replaces whatever was
				// shown.
				adapter = new ChaozhigouAdapter(ChaozhigouDetailActivity.this,
						list);
				// 将数据源与数据适配器关联

				mList.setAdapter(adapter);
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			// 更新
			case 2:
				// the list view's rows change on the UI thread only
				list.addAll((List<ProductBean>) msg.obj);
				// Case 2 relies on case 1 having created adapter first; until then adapter is
				// null.
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			// 没有更多宝贝了
			case 3:
				Toast.makeText(ChaozhigouDetailActivity.this, "没有更多宝贝啦 ~",
						Toast.LENGTH_LONG).show();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			// 没有宝贝了
			case 4:
				Toast.makeText(ChaozhigouDetailActivity.this, "暂时没有宝贝哦~",
						Toast.LENGTH_LONG).show();
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			default:
				break;
			}
		};

	};

	/*
	 * 刷新
	 */
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// The refresh waits one second before checking the network; unless the state is WIFI or
		// MOBILE, the header is closed without fetching.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				int state = NetworkUtils
						.getNetworkState(ChaozhigouDetailActivity.this);
				if (state == NetworkUtils.WIFI || state == NetworkUtils.MOBILE) {
					new Thread() {
						public void run() {
							total = Source.getZhuanTi(url);
							if (total != null) {
								list = total.getList();
								// A full reload starts paging again from the first page.
								currentPage = 0;
								mHandler.sendMessage(mHandler.obtainMessage("1".equals(total.getIs_end()) ? 4 : 1));
							} else {
								// onHeaderRefreshComplete touches the view, so it is posted back
								// to the UI thread from this worker thread.
								mPullToRefreshView.post(new Runnable() {
									public void run() {
										mPullToRefreshView.onHeaderRefreshComplete();
									}
								});
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));

							}
						}

					}.start();
				} else {
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}
		}, 1000);
	}

	/*
	 * 更新
	 */
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				int state = NetworkUtils
						.getNetworkState(ChaozhigouDetailActivity.this);
				if (state == NetworkUtils.WIFI || state == NetworkUtils.MOBILE) {
					new Thread() {
						public void run() {
							// The page parameter is joined with &, so url must already carry a
							// query string. The request for currentPage + 1 only checks is_end.
							// For example, with currentPage 0 the thread asks for page=1. If
							// is_end is "0", currentPage becomes 1, page=1 is fetched again and
							// its list is appended through message 2. Any other is_end sends
							// message 3.
							total = Source.getZhuanTi(url + "&page="
									+ (currentPage + 1));
							if (total != null) {
								if (total.getIs_end().equals("0")) {
									currentPage++;
									TotalProductBean nextPage = Source
											.getZhuanTi(url + "&page="
													+ currentPage);
									// A failure on the second request goes to handlerError and
									// returns without closing the footer.
									if (nextPage == null) {
										handlerError.sendMessage(handlerError
												.obtainMessage(100, 1));
										return;
									}
									List<ProductBean> nextList = nextPage
											.getList();
									mHandler.sendMessage(mHandler
											.obtainMessage(2, nextList));
								} else {
									mHandler.sendMessage(mHandler
											.obtainMessage(3));
								}
							} else {
								handlerError.sendMessage(handlerError
										.obtainMessage(100, 1));
								mPullToRefreshView.post(new Runnable() {
									public void run() {
										mPullToRefreshView.onFooterRefreshComplete();
									}
								});
							}
						}

					}.start();
				} else {
					// Without a WIFI or MOBILE state the footer simply closes.
					mPullToRefreshView.onFooterRefreshComplete();

				}
			}
		}, 1000);

	}

	/*
	 * 发送统计数据
	 */
	@Override
	protected void onPause() {
		// Together with onResume below, this lets each statistics library see when the screen
		// leaves and returns to the foreground.
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	/*
	 * 发送统计数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

}
