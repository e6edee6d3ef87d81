/*
 * Runs the home screen: a product list with a rotating advert pager as its header, a category menu
 * that slides in from the left, and pull-to-refresh paging. Worker threads fetch data through
 * Source and post message codes to mHandler, which alone touches views and swaps the shared lists
 * on the main thread. Any fetch that returns null is routed to handlerError, which opens
 * CannotConnectInternetActivity and ends the process. The field tag picks between the
 * ShouyeAdapter and ShouyeAdapter2 layouts, currentPage tracks footer paging, and map collects the
 * eight category lists keyed "0" to "7" for the left menu. onResume starts a scheduler that
 * advances the pager every 4 seconds and onPause shuts it down, so onResume must run before
 * onPause.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.CaidanListviewAdapter;
import com.ixmerex.adpter.LeftCaidanAdapter;
import com.ixmerex.adpter.ShouyeAdapter;
import com.ixmerex.adpter.ShouyeAdapter2;
import com.ixmerex.dazhe.CannotConnectInternetActivity;
import com.ixmerex.dazhe.R;
import com.ixmerex.dazhe.myview.MyViewPager;
import com.ixmerex.entity.AdviceBean;
import com.ixmerex.entity.CaidanListBean;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.Product3Bean;
import com.ixmerex.entity.ProductInfoBean;
import com.ixmerex.entity.TreeNode;
import com.ixmerex.service.MyGridView;
import com.ixmerex.service.Source;
import com.ixmerex.util.ImageLoader;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PullToRefreshView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TabShouYeActivity extends Activity implements
PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	public static final int SNAP_VELOCITY = 200;
	private List<Product3Bean> bean3list;
	private ProductInfoBean bean;
	private ShouyeAdapter mAdapter;
	private ShouyeAdapter2 mAdapter2;
	private List<AdviceBean> adviceBeans;
	/**
	 * Also used as the lock object in ScrollTasks.
	 */
	private MyViewPager viewPager; // 焦点图
	private ScheduledExecutorService scheduledExecutorService;
	PullToRefreshView mPullToRefreshView;
	private ListView mListView;
	/**
	 * Negative menu width, set in initValues; ScrollTask clamps the menu's leftMargin between this
	 * (menu hidden) and rightEdge 0 (menu fully shown).
	 */
	private int leftEdge;
	private int rightEdge = 0;
	private View menu;
	private View content;
	private LinearLayout.LayoutParams menuParams;
	LinearLayout containerLayout;
	LinearLayout menuLayout;
	private ListView leftlistview;
	private ListView rightlistview;
	private MyGridView toolbarGrid;
	private TextView fenlei_jkj_name;
	private int screenWidth;
	private int length, liubai;
	/**
	 * Computed in onCreate before initValues reads it to size the menu, so that order must be
	 * kept.
	 */
	private int menuPadding = 0;
	private LeftCaidanAdapter leftCaidanAdapter;
	private ExpandableListView expandableListView;
	private ProgressBar progressBar1;
	private FenleiBean fenleiBean;
	private List<FenleiBean> fenleibean;
	private int is_end;
	private VelocityTracker mVelocityTracker;
	private float xDown;
	private float xMove;
	private float xUp;
	/**
	 * Drawable ids for the left menu rows, handed to LeftCaidanAdapter; a row's position is also
	 * its key into map, so eight rows match keys "0" to "7".
	 */
	private int pictures[] = { R.drawable.tdz_fuzhuang,
			R.drawable.tdz_xiangbao, R.drawable.tdz_xiezi,
			R.drawable.tdz_meirong, R.drawable.tdz_muying,
			R.drawable.tdz_jiaju, R.drawable.tdz_shuma, R.drawable.tdz_shipin };
	/**
	 * Flipped by the top image's click listener to choose the slide direction on the next tap.
	 */
	boolean isContentShown = true;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Shared by the scheduler thread in ScrollTasks, the page change listener and the advert click
	 * handler.
	 */
	private int currentItem = 0; // 当前图片的索引号
	private String version = null;
	private String oid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_shouye);
		// Must exist before message 30 is handled, because that case loads every advert image
		// through it.
		imageLoader = new ImageLoader(this);
		version = Source.getVerName(getApplicationContext());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int pixcelWidth = dm.widthPixels;
		// Height of the advert pager header. For example, a 720 pixel wide screen gives 3 * 720 /
		// 8 = 270 pixels.
		length = 3 * pixcelWidth / 8;

		// Screens wider than 1000 pixels get 20, screens narrower than 500 get 10, and everything
		// in between gets 8.
		if (pixcelWidth > 1000) {
			liubai = 20;
		} else if (pixcelWidth < 500) {
			liubai = 10;
		} else {
			liubai = 8;
		}

		// The bitmap is decoded only to read its width, which sets how much of the screen the open
		// menu leaves uncovered.
		InputStream is = getResources().openRawResource(R.drawable.leftimg1);
		Bitmap mBitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The expression reduces to the bitmap width plus 10. A 100 pixel bitmap gives 110, and
		// initValues then makes the menu screenWidth - 110 wide.
		menuPadding = pixcelWidth - (pixcelWidth - mBitmap.getWidth() - 10);
		initValues();
		// 广告
		int network = NetworkUtils.getNetworkState(TabShouYeActivity.this);
		// Adverts are fetched only on WIFI or MOBILE; otherwise the pager gets no pages and
		// ScrollTasks keeps skipping.
		if ((network == NetworkUtils.WIFI) || (network == NetworkUtils.MOBILE)) {
			new Thread() {
				public void run() {
					// adviceBeans is written on this worker thread and read on the main thread
					// once message 30 arrives.
					adviceBeans = Source
							.getAdvices("http://cloud.dealshop.example/yunying/spzt.php?");
					mHandler.sendMessage(mHandler.obtainMessage(30));
				}
			}.start();
		}

		// The device id is later appended to every advert link as app_oid.
		oid = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		ImageView dianji = (ImageView) findViewById(R.id.img_netease_top);
		dianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When content is shown, a tap slides the menu in; the next tap slides it back
				// out.
				if (!isContentShown) {
					scrollToContent();
					isContentShown = true;
				} else {
					scrollToMenu();
					isContentShown = false;
				}
			}
		});
	}

	private void initValues() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		content = findViewById(R.id.content1);
		menu = findViewById(R.id.menu1);
		progressBar1 = (ProgressBar) content.findViewById(R.id.main_layout);
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// For a 720 pixel screen with menuPadding 110, the menu is 610 wide and starts at
		// leftMargin -610, fully off the left edge.
		menuParams.width = screenWidth - menuPadding;
		leftEdge = -menuParams.width;
		menuParams.leftMargin = leftEdge;
		// The content keeps the full screen width whether or not the menu is out.
		content.getLayoutParams().width = screenWidth;
		// 搜索框
		EditText edit = (EditText) findViewById(R.id.edit);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(TabShouYeActivity.this,
						SousuoActivity.class);
				startActivity(it);
			}
		});
		// leftlistview
		leftlistview = (ListView) findViewById(R.id.leftlistview);
		leftCaidanAdapter = new LeftCaidanAdapter(this, pictures);
		leftlistview.setAdapter(leftCaidanAdapter);
		// expandableListViews
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

		// Loads and displays the pid=0 category list first; the seven threads below fill the other
		// map entries in the background.
		caidanLoadData();
		int network = NetworkUtils.getNetworkState(TabShouYeActivity.this);
		// The seven category fetches run concurrently, so their 2000 to 8000 messages, and the map
		// entries they store, arrive in any order. Any one returning null sends the app to the
		// offline screen.
		if ((network == NetworkUtils.WIFI) || (network == NetworkUtils.MOBILE)) {
			// 1
			new Thread() {
				public void run() {
					listbean1 = Source
							.getCaidan("http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=1");
					if (listbean1 != null) {
						mHandler.sendMessage(mHandler.obtainMessage(2000));
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}
				}
			}.start();
			// 2
			new Thread() {
				public void run() {
					listbean2 = Source
							.getCaidan("http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=2");
					if (listbean2 != null) {
						mHandler.sendMessage(mHandler.obtainMessage(3000));
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}
				}
			}.start();
			// 3
			new Thread() {
				public void run() {
					listbean3 = Source
							.getCaidan("http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=3");
					if (listbean3 != null) {
						mHandler.sendMessage(mHandler.obtainMessage(4000));
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}
				}
			}.start();
			// 4
			new Thread() {
				public void run() {
					listbean4 = Source
							.getCaidan("http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=4");
					if (listbean4 != null) {
						mHandler.sendMessage(mHandler.obtainMessage(5000));
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}
				}
			}.start();
			// 5
			new Thread() {
				public void run() {
					listbean5 = Source
							.getCaidan("http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=5");
					if (listbean5 != null) {
						mHandler.sendMessage(mHandler.obtainMessage(6000));
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}
				}
			}.start();
			// 6
			new Thread() {
				public void run() {
					listbean6 = Source
							.getCaidan("http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=6");
					if (listbean6 != null) {
						mHandler.sendMessage(mHandler.obtainMessage(7000));
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}
				}
			}.start();
			// 7
			new Thread() {
				public void run() {
					listbean7 = Source
							.getCaidan("http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=7");
					if (listbean7 != null) {
						mHandler.sendMessage(mHandler.obtainMessage(8000));
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}
				}
			}.start();
		}
		leftlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row position becomes the map key. A row tapped before its list has arrived is
				// sent to handlerError, just as a failed fetch is.
				String fid = String.valueOf(position);
				if (map.containsKey(fid)) {
					listbean = map.get(fid);
					Message msg=new Message();
					msg.what=900;
					msg.obj=listbean;
					mHandler.sendMessage(msg);
				} else {
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}
			}
		});
		mListView = (ListView) content.findViewById(R.id.listview);
		// The pager header is as tall as length and spans the list's width.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, length);
		viewPager = new MyViewPager(this);
		viewPager.setPadding(0, 0, 0, 0);
		viewPager.setLayoutParams(params);
		mListView.addHeaderView(viewPager);
	
		img = (ImageView) findViewById(R.id.rightimg);
		// Odd click counts switch to tag 1 and ShouyeAdapter2 through message 6; even counts go
		// back to tag 0 and ShouyeAdapter through message 0. For example, the first click makes
		// clickcount 1 and selects tag 1. Only the adapter is rebuilt from the current bean3list;
		// nothing is fetched.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickcount++;
				if ((clickcount % 2) == 0) {
					tag = 0;
					img.setBackgroundResource(R.drawable.pailie1);
					mHandler.sendMessage(mHandler.obtainMessage(0));
				} else {
					tag = 1;
					img.setBackgroundResource(R.drawable.pailie2);
					mHandler.sendMessage(mHandler.obtainMessage(6));
				}
			}
		});
		int network1 = NetworkUtils.getNetworkState(TabShouYeActivity.this);
		if ((network1 == NetworkUtils.WIFI) || (network1 == NetworkUtils.MOBILE)) {
			// Initial product page. bean3list is set on this thread before message 0 asks the main
			// thread to build the adapter from it. Exceptions are only printed.
			new Thread() {
				public void run() {
					super.run();
					try {
						bean = Source
								.getProductInfoBean("http://app.api.dealshop.example/newapps/tbdazhe/api/index_test.php?model=index");
						if (bean != null) {
							bean3list = bean.getList();
							Message message = mHandler.obtainMessage();
							message.what = 0;
							message.obj = bean3list;
							mHandler.sendMessage(message);
						} else {
							handlerError.sendMessage(handlerError
									.obtainMessage(100, 1));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		// The refresh listeners are registered last, after the list and header views exist.
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	private ImageView img = null;
	private int location = 0;
	private String url = null;

	private int flag = 0;

	/**
	 * Category lists keyed by left menu position as a string, "0" to "7"; filled only on the main
	 * thread by messages 1000 to 8000.
	 */
	private Map<String, List<CaidanListBean>> map = new HashMap<String, List<CaidanListBean>>();

	private String[] groups = null;
	int expandFlag = -1;
	/**
	 * The category list currently shown in the expandable list. It is also assigned on the worker
	 * thread in caidanLoadData.
	 */
	private List<CaidanListBean> listbean = null;
	private List<CaidanListBean> listbean0 = null;
	private List<CaidanListBean> listbean1 = null;
	private List<CaidanListBean> listbean2 = null;
	private List<CaidanListBean> listbean3 = null;
	private List<CaidanListBean> listbean4 = null;
	private List<CaidanListBean> listbean5 = null;
	private List<CaidanListBean> listbean6 = null;
	private List<CaidanListBean> listbean7 = null;
	private String id;
	private CaidanListviewAdapter treeViewAdapter;

	// 菜单
	private void caidanLoadData() {
		new Thread() {
			public void run() {
				listbean = Source
						.getCaidan("http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=0");
				if (listbean != null) {
					listbean0 = listbean;
					// Message 1000 stores the list under "0" before message 900 displays it. Both
					// are queued in that order on the same handler.
					mHandler.sendMessage(mHandler.obtainMessage(1000));
					Message msg=new Message();
					msg.what=900;
					msg.obj=listbean;
					mHandler.sendMessage(msg);
					
				} else {
					handlerError.sendMessage(handlerError
							.obtainMessage(100, 1));
				}
			}
		}.start();
	}

	/**
	 * 进入动画 屏幕向右移动，显示菜单
	 */
	private void scrollToMenu() {
		// Moves 30 pixels per step toward rightEdge.
		new ScrollTask()
				.execute(new Integer[] { 30 });
	}

	/**
	 * 出去动画，屏幕向左移动，隐藏菜单
	 */
	private void scrollToContent() {
		// Moves 30 pixels per step back toward leftEdge.
		new ScrollTask().execute(new Integer[] { -30 });
	}

	/**
	 * 菜单滑动动画  
	 * 说明：AsyncTask<String, String, String> //执行步骤
	 * onPreExecute()开始执行前的计算操作 doInBackground(Params...) 计算执行中调用
	 * onProgressUpdate(Progress...) 后台计算完步骤的ya显示更新操作 onPostExecute(Result)
	 * 在线程执行后，返回主线程之前执行
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> { // 后台计算
		@Override  
		protected Integer doInBackground(Integer... speed) {
			// Starts from the menu's current margin, so a tap during a slide continues from where
			// the menu is.
			int leftMargin = menuParams.leftMargin;
			// 根据传入的进出速度处理动画显示的快慢
			while (true) {
				leftMargin = leftMargin + speed[0];
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				publishProgress(leftMargin);
				// 休眠15毫秒
				sleep(15);

			}
			// The direction alone decides the flag, which is set on the background thread when the
			// slide finishes.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {// 后台计算完步骤的显示更新操作
			menuParams.leftMargin = leftMargin[0];// 设置菜单偏移量
			// 刷新视图
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {// 在线程执行后，返回主线程之前执行
			// Applies the clamped end value, which is never published as progress.
			menuParams.leftMargin = leftMargin;
			// 重新设置视图
			menu.setLayoutParams(menuParams);
		}
	}

	private boolean isMenuVisible;

	/** 
	 * 睡眠指定毫秒数
	 * 
	 * @param millis
	 *            毫秒数
	 */
	private void sleep(long millis) {
		// An interrupt is printed and ignored, so the slide simply continues.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page index used by footer refresh; header refresh resets it to 0.
	 */
	private int currentPage = 0;
	private int currentPage2 = 0;

	// 下拉和上拉监听器
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Without WIFI or MOBILE, the footer spinner is closed at once and nothing is fetched.
		int network1 = NetworkUtils.getNetworkState(TabShouYeActivity.this);
		if ((network1 == NetworkUtils.WIFI) || (network1 == NetworkUtils.MOBILE)) {
			// The fetch starts on a new thread after a one second delay. tag is read when that
			// thread runs, so it follows the layout chosen at that moment.
			mPullToRefreshView.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							new Thread() {
								public void run() {
									if (tag == 0) {
										try {
											bean = Source
													.getProductInfoBean("http://app.api.dealshop.example/newapps/tbdazhe/api/index_test.php?model=index&page="
															+ currentPage);
											if (bean != null) {
												// The page at currentPage is fetched only to read
												// is_end. When it is "0", currentPage moves on and
												// the following page is appended. From currentPage
												// 0, page 0 is checked, currentPage becomes 1 and
												// page 1 is appended through message 1. Any other
												// value shows the end-of-list toast through message
												// 5.
												if (bean.getIs_end().equals(
														"0")) {
													currentPage++;
													ProductInfoBean nextPage = Source
															.getProductInfoBean("http://app.api.dealshop.example/newapps/tbdazhe/api/index_test.php?model=index&page="
																	+ currentPage);
													mHandler.sendMessage(mHandler
															.obtainMessage(1, nextPage.getList()));
												} else {
													mHandler.sendMessage(mHandler.obtainMessage(5));
												}
											} else {
												handlerError
														.sendMessage(handlerError
																.obtainMessage(
																		100, 1));
											}
										} catch (Exception e) {
											// Unlike header refresh, a failure here also goes to
											// handlerError.
											e.printStackTrace();
											handlerError.sendMessage(handlerError.obtainMessage(100, 1));
										}
									} else if (tag == 1) {
										try {
											// Same paging as above, but message 7 appends through
											// ShouyeAdapter2.
											bean = Source
													.getProductInfoBean("http://app.api.dealshop.example/newapps/tbdazhe/api/index_test.php?model=index&page="
															+ currentPage);
											if (bean != null) {
												if (bean.getIs_end().equals(
														"0")) {
													currentPage++;
													ProductInfoBean nextPage = Source
															.getProductInfoBean("http://app.api.dealshop.example/newapps/tbdazhe/api/index_test.php?model=index&page="
																	+ currentPage);
													mHandler.sendMessage(mHandler
															.obtainMessage(7, nextPage.getList()));
												} else {
													mHandler.sendMessage(mHandler.obtainMessage(5));
												}
											} else {
												handlerError
														.sendMessage(handlerError
																.obtainMessage(
																		100, 1));
											}
										} catch (Exception e) {
											e.printStackTrace();
											handlerError.sendMessage(handlerError.obtainMessage(100, 1));
										}
									}
								};
							}.start();

						}
					}, 1000);
		} else {
			// Closes the footer spinner when there is no network.
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		int network1 = NetworkUtils.getNetworkState(TabShouYeActivity.this);
		if ((network1 == NetworkUtils.WIFI) || (network1 == NetworkUtils.MOBILE)) {
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					new Thread() {
						public void run() {
							super.run();
							// Paging starts over, so the next footer refresh checks page 0 again.
							currentPage = 0;
							if (tag == 0) {
								try {
									// Refetches the first page and replaces bean3list; message 0
									// or 6 then builds a fresh adapter for the current layout.
									bean = Source
											.getProductInfoBean("http://app.api.dealshop.example/newapps/tbdazhe/api/index_test.php?model=index");
									if (bean != null) {
										bean3list = bean.getList();
										mHandler.sendMessage(mHandler
												.obtainMessage(0));
									} else {
										handlerError.sendMessage(handlerError
												.obtainMessage(100, 1));
									}
								} catch (Exception e) {
									// Exceptions are only printed here, unlike in the footer path.
									e.printStackTrace();
								}
							} else if (tag == 1) {
								try {
									bean = Source
											.getProductInfoBean("http://app.api.dealshop.example/newapps/tbdazhe/api/index_test.php?model=index");
									if (bean != null) {
										bean3list = bean.getList();
										mHandler.sendMessage(mHandler
												.obtainMessage(6));
									} else {
										handlerError.sendMessage(handlerError
												.obtainMessage(100, 1));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
					}.start();

				}
			}, 1000);
		} else {
			// Closes the header spinner when there is no network.
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}

	/**
	 * The parity of the click count picks the layout.
	 */
	private int clickcount = 0;
	/**
	 * 0 selects ShouyeAdapter and 1 selects ShouyeAdapter2. The refresh threads read it to pick
	 * the matching message codes.
	 */
	private int tag = 0;

	/**
	 * Created in a field initializer, so it runs on the main thread. Codes: 0 and 6 rebuild the
	 * list, 1 and 7 append a page, 5 marks the end, 30 builds advert pages, 40 steps the pager,
	 * 900 shows a category list, and 1000 to 8000 store category lists.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (bean3list != null) {
					// A new adapter is built over the current bean3list, so later appends through
					// message 1 add to the list this adapter holds.
					mAdapter = new ShouyeAdapter(TabShouYeActivity.this,
							bean3list, is_end);
					mListView.setAdapter(mAdapter);

				} else {
					handlerError
							.sendMessage(handlerError.obtainMessage(100, 1));
				}
				// The loading bar is hidden only on this path.
				progressBar1.setVisibility(View.GONE);
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			case 6:
				if (bean3list != null) {
					mAdapter2 = new ShouyeAdapter2(TabShouYeActivity.this,
							bean3list, is_end);
					mListView.setAdapter(mAdapter2);

				} else {
					handlerError
							.sendMessage(handlerError.obtainMessage(100, 1));
				}
				mPullToRefreshView.onHeaderRefreshComplete();
				break;

			case 1:
				// the list view's rows change on the UI thread only
				bean3list.addAll((List<Product3Bean>) msg.obj);
				// Redraws the rows that were just appended to the adapter's list.
				mAdapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			case 2:
				mAdapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
				break;

			case 5:
				// Shown when the server reports no more pages; it also closes the footer spinner.
				Toast.makeText(TabShouYeActivity.this, "没有更多宝贝啦 ~",
						Toast.LENGTH_LONG).show();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			case 7:
				bean3list.addAll((List<Product3Bean>) msg.obj);
				mAdapter2.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			// Builds one ImageView per advert, in server order, loaded asynchronously by
			// imageLoader.
			case 30:
				for (int i = 0; i < adviceBeans.size(); i++) {
					ImageView imageView = new ImageView(TabShouYeActivity.this);
					String url = adviceBeans.get(i).getPic_url();
					imageLoader.DisplayImage(url, TabShouYeActivity.this,
							imageView, 400);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageViews.add(imageView);
				}
				MyPageChangeListener pageChangeListener = new MyPageChangeListener();
				viewPager.setAdapter(new MyAdapter());
				viewPager.setOnPageChangeListener(pageChangeListener);
				// the first page shows without a page change: it takes taps from the start
				if (imageViews.size() > 0) {
					pageChangeListener.onPageSelected(0);
				}
				break;
			case 40:
				// Sent by ScrollTasks after it advances currentItem, so the page change itself
				// happens on the main thread.
				viewPager.setCurrentItem(currentItem);
				break;
			case 900:
				listbean = (List<CaidanListBean>) msg.obj;
				// Every group gets the same child list, which holds a single null element. All
				// groups are then expanded and the group indicator is removed.
				groups = new String[listbean.size()];
				List<Object> childs = new ArrayList<Object>();
				for(int j=0;j<listbean.size();j++){
					groups[j]=listbean.get(j).getTitle();
				}
				childs.add(null);
				List<TreeNode> treeNode= new ArrayList<TreeNode>();
				for (int i = 0; i < groups.length; i++) {
					TreeNode node = new TreeNode(groups[i], childs);
					treeNode.add(node);
				}
				treeViewAdapter=new CaidanListviewAdapter(TabShouYeActivity.this,18,listbean,treeNode);
				treeViewAdapter.UpdateTreeNode(treeNode);
				expandableListView.setAdapter(treeViewAdapter);
				for (int i = 0; i < treeViewAdapter.getGroupCount(); i++) {
					expandableListView.expandGroup(i);
				}
				expandableListView.setGroupIndicator(null);
				expandableListView.setBackgroundColor(getResources().getColor(
                        R.color.white));
				break;
			case 1000:
				// Each code from 1000 to 8000 stores the list fetched for one pid under its left
				// menu position.
				map.put("0", listbean0);
				break;
			case 2000:
				map.put("1", listbean1);
				break;
			case 3000:
				map.put("2", listbean2);
				break;
			case 4000:
				map.put("3", listbean3);
				break;
			case 5000:
				map.put("4", listbean4);
				break;
			case 6000:
				map.put("5", listbean5);
				break;
			case 7000:
				map.put("6", listbean6);
				break;
			case 8000:
				map.put("7", listbean7);
				break;
			}
		}
	};
	Handler handlerError = new Handler() {
		// Every message is treated alike: it opens the offline screen with flag 1, and System.exit
		// then ends the process.
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabShouYeActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		};
	};
	
	/**
	 * One page per prebuilt advert ImageView. Each view is its own page key, so isViewFromObject
	 * compares identity.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		public void onPageSelected(int position) {
			// Storing the page lets ScrollTasks continue from a page the user swiped to.
			currentItem = position;
			oldPosition = position;
			// The listener is attached again on each selection, and the click reads currentItem
			// when it happens.
			imageViews.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The advert's link is extended with app_id=2, the device id, the version
					// name, and the channel and sche string resources, then opened in
					// AdviceActivity.
					String url = adviceBeans.get(currentItem).getLink()
							+ "&app_id=2&app_oid=" + oid + "&app_version="
							+ version + "&app_channel="
							+ getResources().getString(R.string.channel)
							+ "&sche=" + getResources().getString(R.string.pashley);
					Intent it = new Intent(TabShouYeActivity.this,
							AdviceActivity.class);
					it.putExtra("url", url);
					startActivity(it);
				}
			});
		}

		/**
		 * This method will be invoked when the current page is scrolled, either
		 * as part of a programmatically initiated smooth scroll or a user
		 * initiated touch scroll. position: Position index of the first page
		 * currently being displayed. Page position+1 will be visible if
		 * positionOffset is nonzero. positionOffset: Value from [0, 1) indicati
		 * ng the offset from the page at position. positionOffsetPixels: Value
		 * in pixels indicating the offset from position.
		 */
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Called when the scroll state changes. state:The new scroll state.
		 */
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back opens a confirmation dialog and returns true, so the key is consumed. Confirming
		// kills the process; cancelling only dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int i) {
									android.os.Process.killProcess(android.os.Process.myPid()); // 退出
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int i) {
									dialog.cancel();
								}
							}).show();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shared image loader for the advert pages, created first thing in onCreate.
	 */
	public ImageLoader imageLoader;

	@Override
	protected void onPause() {
		super.onPause();
		// Stops automatic pager advance; onResume builds a new executor each time.
		scheduledExecutorService.shutdown();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes one second after resuming, then one every 4 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTasks(), 1, 4,
				TimeUnit.SECONDS);
		MobclickAgent.onResume(this);// umeng统计
		DianJinStatisticsPlatform.onResume(this);

	}

	/**
	 * Runs on the scheduler thread and only changes the index, leaving the view change to message
	 * 40.
	 */
	private class ScrollTasks implements Runnable {
		public void run() {
			synchronized (viewPager) {
				// 广告图片尚未加载时跳过，避免除以零使定时任务终止
				if (imageViews.size() == 0) {
					return;
				}
				// Wraps around: with 3 images and currentItem 2, the next index is 0.
				currentItem = (currentItem + 1) % imageViews.size();
				mHandler.obtainMessage(40).sendToTarget();
			}
		}
	}
}
