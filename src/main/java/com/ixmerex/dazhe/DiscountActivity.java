/*
 * Runs the home discount page: it binds its views and builds a list header holding an ad pager,
 * three entry links and a category grid. It then starts worker threads for the jifen visibility
 * flag, the ads and the product list of the current category. Each worker posts a message code to
 * handler, which updates views on the main thread; product messages carry their category in arg1
 * so a list for an earlier choice is dropped. The pinned grid gv_page and the header grid share
 * one adapter and the same click path, updataNavigation then LoadData_tou. From onStart to onStop
 * a scheduled task advances the ad pager every five seconds.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beyond.Otkpcl;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.adapter.NineContentListViewAdapter;
import com.ixmerex.dazhe.adapter.NineNavigationGridViewAdapter;
import com.ixmerex.dazhe.dataload.DataCenter;
import com.ixmerex.dazhe.dataload.DataParsing;
import com.ixmerex.util.ImageLoader;
import com.ixmerex.dazhe.myview.MyListView;
import com.ixmerex.dazhe.myview.MyViewPager;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.ADBean;
import com.ixmerex.dazhe.vo.CatBean;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.dazhe.vo.ViewFastClickUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DiscountActivity extends Activity {

/* -------------------------------------------------------------- */
/* L轮播图 */
	private Boolean dianleFlag = false;
	private TelephonyManager tm;
	/**
	 * Device id read in Headinit and placed in the ad URL by loadAd, so Headinit sets it before it
	 * calls loadAd.
	 */
	private String app_oid;
	/**
	 * Created anew in every onStart and shut down in every onStop, so ads advance only while the
	 * activity is started.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * One view per ad, built in setAd; the pager adapter hands out these same instances, and
	 * ScrollTask wraps the page index by their count.
	 */
	private List<ImageView> imageViews;
	private ViewFastClickUtil viewFastClickUtil=new ViewFastClickUtil();
	private ImageView jifen, search, top;
	private String adUrl=null;
	private List<ADBean> adBeans=null;
	private LinearLayout ll_dot, ll_title, top_page, ll_page, ll_tips,ll_vPager,ll_bar;
	/**
	 * Only eight dot views exist, which is why more than eight ads hides the dot strip.
	 */
	private ImageView dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8;
	private ImageView[] dots;
	/**
	 * currentPage is the ad page shown, shared by ScrollTask, onPageSelected and the ad click;
	 * oldPosition is the page whose dot is lit; catFlag is the category whose list should be
	 * shown, checked against arg1 of each product message.
	 */
	private int adCount,currentPage=0,oldPosition=0,catFlag=0,oldFlag=0,adFlag=0;
	private LinearLayout.LayoutParams tips_params,bar_params;
	private GridView gv_page;
/* L轮播图 */
/* ------------------------------------------------------------------ */
/* L正式加载列表 */
	
	private List<ProductBean> productBeans = null;
	private DataParsing dataParsing = new DataParsing();
	private MyListView lv;
	private String value;
	private NineContentListViewAdapter nineContentListViewAdapter=null;
	private View headView;
/*L导航区域*/
	private GridView gView;
	private MyViewPager vPager;
	private HorizontalScrollView hsv_Scroll;
	/**
	 * Index in catBeans of the highlighted category; updataNavigation moves flag 1 from the old
	 * index to the new one.
	 */
	private int ninecatFlag=0;
	private List<CatBean> catBeans = null;
	private NineNavigationGridViewAdapter nineNavigationGridViewAdapter=null;
	private TextView tv_01, tv_02, tv_03;
	/**
	 * Replaced in init by half the phone width and used for the square params handed to the list
	 * adapter.
	 */
	private int imageWidth = 160;
	private android.widget.LinearLayout.LayoutParams params = null,vPager_params=null;
	/**
	 * Horizontal scroll step per category in pixels, so category 5 scrolls both strips to 720.
	 */
	private int oneWidth=144;
	private HorizontalScrollView hsv=null;
/*L推荐加载进度条*/
	private RelativeLayout relativeLayoutPB;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Otkpcl.initGoogleContext(this, "YOUR_APP_KEY");
		setContentView(R.layout.activity_discount);

		// init must run first: it binds lv, top and relativeLayoutPB and builds the header, which
		// itself starts the ad load, and every later call here uses those views.
		init();
		
		initDianleBu();
		// Loads category catFlag, 0 at start, with the HANDLE_CAT_PRODUCT code, so the list is
		// shown without scrolling past the header.
		LoadData();
		HeadListener();

		Listener();
	}

	

	private void initDianleBu() {

		// Runs the jifen check off the main thread; the boolean goes back through dianleFlag and
		// message 1002.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					dianleFlag = dataParsing.getJifengqiang(getApplicationContext());
					handler.sendMessage(handler.obtainMessage(1002));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}

			}

		}).start();

	}

	private void Listener() {

		search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//友盟统计
				MobclickAgent.onEvent(DiscountActivity.this, "click_dispage",
						"首页搜索");
				Intent intent = new Intent(DiscountActivity.this,SearchCategoryActivity.class);
				startActivity(intent);

			}
		});

		jifen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Otkpcl.showOffers(DiscountActivity.this);

			}
		});
		
		/*
		 * l导航条增加监听 L
		 */
		gv_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				updataNavigation(position);
				// catFlag must be set before LoadData_tou, which builds the URL from it and tags
				// the reply with it; a reply still on its way for the previous category then fails
				// the arg1 check in handler.
				catFlag=position;
				//重新加载数据
				LoadData_tou();
			}

		});

		/* L返回顶部 */
		top.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				lv.setSelectionFromTop(0, 0);
				lv.setSelection(1);

			}
		});
		/* L刷新控件 */
		lv.setonRefreshListener(new MyListView.OnRefreshListener() {

			public void onRefresh() {
				// The reload runs alongside a fixed two-second task, so the refresh indicator
				// closes after two seconds whether or not the new list has arrived.
				LoadData();

				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {

						try {
							Thread.sleep(2000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						lv.onRefreshComplete();
					}

				};
				task.execute(null, null, null);

			}
		});

	}

	private void LoadData() {
		// The category index is appended to the path, so category 3 requests today_path followed
		// by "3".
		final String dayUrl = HttpUrl.today_path + catFlag;
		// Captured on the main thread so the reply names the category that was requested, even if
		// catFlag changes while the thread runs.
		final int cat = catFlag;
		relativeLayoutPB.setVisibility(View.VISIBLE);
		// 加载数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<ProductBean> beans = dataParsing.getProductBean(dayUrl, DiscountActivity.this);
					// A null list is reported as HANDLE_ERROR; a non-null list travels in obj with
					// the category in arg1.
					handler.sendMessage(handler.obtainMessage(beans != null
							? SomeFlagCode.HANDLE_CAT_PRODUCT : SomeFlagCode.HANDLE_ERROR, cat, 0, beans));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}

			}

		}).start();
	}
	// 该方法 只为首页点导航条使用
		private void LoadData_tou() {
			// Identical to LoadData except for the success code HANDLE_CAT_PRODUCT_tou, which
			// makes handler scroll the list past the header once the list is shown.
			final String dayUrl = HttpUrl.today_path + catFlag;
			final int cat = catFlag;
			relativeLayoutPB.setVisibility(View.VISIBLE);
			// 加载数据
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						List<ProductBean> beans = dataParsing.getProductBean(dayUrl, DiscountActivity.this);
						handler.sendMessage(handler.obtainMessage(beans != null
								? SomeFlagCode.HANDLE_CAT_PRODUCT_tou : SomeFlagCode.HANDLE_ERROR, cat, 0, beans));
					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
						e.printStackTrace();
					}

				}

			}).start();
		}

	

	private void init() {
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		ll_page = (LinearLayout) findViewById(R.id.top_page);
		search = (ImageView) findViewById(R.id.search);
		jifen = (ImageView) findViewById(R.id.jifen);
		
		gv_page = (GridView) findViewById(R.id.gv_top_page);
		top_page = (LinearLayout) findViewById(R.id.top_page);
		hsv_Scroll = (HorizontalScrollView) findViewById(R.id.hsv_mScroll);
		
		lv = (MyListView) findViewById(R.id.lv);
		lv.setTitleView(ll_title);
		lv.setTop_pageView(top_page);
		
		//记载加载进度条布局
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		
		
		
		top = (ImageView) findViewById(R.id.top);
		lv.setTopView(top);
		// For a 720-pixel-wide phone this gives 360 by 360 params for the list images.
		imageWidth = AppFlag.getPhoneWidth() / 2;
		params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		
		headView =getLayoutInflater().inflate(R.layout.main_header, null);
		// Headinit fills headView's children and wires them, so it runs before the header is added
		// to the list.
		Headinit();
		lv.addHeaderView(headView);
		// Pixels the list scrolls in handler_s: ad strip width/3, bar width*254/720, getTouHeight,
		// and height*8/450. On a 720 by 1280 screen that is 240 + 254 + getTouHeight + 22, the
		// last by integer division of 10240 by 450.
		headerHeight=AppFlag.getPhoneWidth()/3+AppFlag.getPhoneWidth()*254/720
				+AppFlag.getTouHeight()+AppFlag.getPhoneHeight()*8/450;
		
		
	}

	private int headerHeight=0;
	private void Headinit() {
		//l下面是精选推荐，名品团，低价购
		ll_vPager=(LinearLayout) headView.findViewById(R.id.ll_vPager);
		ll_bar=(LinearLayout) headView.findViewById(R.id.ll_bar);
		vPager = (MyViewPager) headView.findViewById(R.id.vPager);// 大广告页
		tv_01 = (TextView) headView.findViewById(R.id.tv_head01);
		tv_02 = (TextView) headView.findViewById(R.id.tv_head02);
		tv_03 = (TextView) headView.findViewById(R.id.tv_head03);
		hsv=(HorizontalScrollView)headView.findViewById(R.id.hsv_Scroll);
		lv.setHscrollView(hsv);
		
		gView = (GridView) headView.findViewById(R.id.gv);
		
		//l设置控件大小
		vPager_params=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth()/3);
		ll_vPager.setLayoutParams(vPager_params);
		bar_params=new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth()*254/720);
		ll_bar.setLayoutParams(bar_params);
		
		
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Must be set before loadAd below, which builds the ad URL from it.
		app_oid = tm.getDeviceId();
		

		// 大轮播图页点
		ll_dot = (LinearLayout) headView.findViewById(R.id.ll_dot);
		dot1 = (ImageView) headView.findViewById(R.id.dot8);
		dot2 = (ImageView) headView.findViewById(R.id.dot7);
		dot3 = (ImageView) headView.findViewById(R.id.dot6);
		dot4 = (ImageView) headView.findViewById(R.id.dot5);
		dot5 = (ImageView) headView.findViewById(R.id.dot4);
		dot6 = (ImageView) headView.findViewById(R.id.dot3);
		dot7 = (ImageView) headView.findViewById(R.id.dot2);
		dot8 = (ImageView) headView.findViewById(R.id.dot1);
		// The dot views are stored in reverse, so dots[0] is R.id.dot8; the pager lights
		// dots[adCount - 1 - page], so with 3 ads page 0 lights dots[2] and page 2 lights dots[0].
		dots = new ImageView[] { dot1, dot2, dot3, dot4, dot5, dot6, dot7,
				dot8 };
		//开始加载广告数据
		loadAd();
		//初始话九宫格数据
		initNavigationData();
		loadNavigation();
		
	}//L初始化方法结束

	/**
	 * Takes the category list from DataCenter and marks index ninecatFlag, 0 at start, as
	 * selected; the list needs an element at that index.
	 */
	private void initNavigationData() {
		DataCenter dataCenter=new DataCenter();
		catBeans=dataCenter.getNineCat();
		
		catBeans.get(ninecatFlag).setFlag(1);
		
	}

	private void loadNavigation() {
		// One adapter instance backs both grids, so the single notifyDataSetChanged in
		// updataNavigation refreshes the highlight in both.
		nineNavigationGridViewAdapter=new NineNavigationGridViewAdapter(DiscountActivity.this,catBeans);
		gView.setAdapter(nineNavigationGridViewAdapter);
		gv_page.setAdapter(nineNavigationGridViewAdapter);
	}
	
	//该方法为导航条点击刷新之用
	private void updataNavigation(int position){
		
		// The old flag is cleared before the index moves, so the highlight moves instead of being
		// added to.
		catBeans.get(ninecatFlag).setFlag(0);
		ninecatFlag=position;
		catBeans.get(ninecatFlag).setFlag(1);
		// Only positions above 1 scroll both strips, to oneWidth times the position, so position 4
		// goes to 576; positions 0 and 1 leave the scroll where it is.
		if(ninecatFlag>1){//l自定义控件滚动
		hsv.smoothScrollTo(oneWidth*position, 0);
		hsv_Scroll.smoothScrollTo(oneWidth*position, 0);
		}
		nineNavigationGridViewAdapter.notifyDataSetChanged();
		//友盟统计
		MobclickAgent.onEvent(this,"nine_cat",catBeans.get(ninecatFlag).getName());
	}

	private void loadAd() {//l精选推荐加载数据
		// The URL joins newAdPath, the device id, "&cid=" and adFlag, which stays 0 in this class.
		adUrl = HttpUrl.newAdPath + app_oid + "&cid=" + adFlag;
		
		new Thread(new Runnable() {

					public void run() {
						try {
							// If getNewAd returns null, HANDLE_AD is still sent and handler skips
							// the ad setup.
							adBeans = dataParsing.getNewAd(
									DiscountActivity.this,adUrl);
									handler.sendMessage(handler
											.obtainMessage(SomeFlagCode.HANDLE_AD));

						} catch (Exception e) {
							handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
							e.printStackTrace();
						}

					}

				}).start();
	}
	private void HeadListener(){
		vPager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener() {
			
			public void onSingleTouch() {
				// Taps that come too fast after the last one are ignored, so one tap opens one
				// page.
				if (!viewFastClickUtil.isFastDoubleClick()) {
					if (adBeans != null) {
						// currentPage indexes adBeans and is kept in step with the pager by
						// onPageSelected and ScrollTask.
						String url = adBeans.get(currentPage).getAdLink();
						String titleContent = adBeans.get(currentPage).getAdName();
						//友盟统计
						MobclickAgent.onEvent(DiscountActivity.this, "click_ad",
								"第" + currentPage + "位图" + titleContent);
						Intent intent = new Intent(DiscountActivity.this,
								WebActivity.class);
						// WebActivity gets the WEB_AD flag with the ad link and name as extras.
						intent.putExtra("flag", SomeFlagCode.WEB_AD);
						intent.putExtra("url", url);
						intent.putExtra("titleContent", titleContent);
						startActivity(intent);
					}
				}
			}
		});
		tv_01.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//友盟统计
				MobclickAgent.onEvent(DiscountActivity.this, "click_dispage",
						"精选推荐");
				Intent intent = new Intent(DiscountActivity.this, TopBeansActivity.class);
				startActivity(intent);
				
			}
		});
		tv_02.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//友盟统计
				MobclickAgent.onEvent(DiscountActivity.this, "click_dispage",
						"名品团");
				Intent intent = new Intent(DiscountActivity.this, MingpinActivity.class);
				startActivity(intent);
				
			}
		});
		tv_03.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//友盟统计
				MobclickAgent.onEvent(DiscountActivity.this, "click_dispage",
						"低价购");
				Intent intent = new Intent(DiscountActivity.this, LowpriceActivity.class);
				startActivity(intent);
				
			}
		});
		// Handled the same as gv_page in Listener, so either grid selects a category and reloads
		// the list.
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				updataNavigation(position);
				catFlag=position;
				//重新加载数据
				LoadData_tou();
				 
			}

		});
	}
	
	/**
	 * Worker threads store their results in fields and then post a message here, so the fields are
	 * read on the main thread only after being written. A product list comes in its message, with
	 * the category it was loaded for: only the category chosen last is shown.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			// Shared by every loader, so any failed request, or a list that could not be read,
			// shows this same toast and ends the progress layout.
			case SomeFlagCode.HANDLE_ERROR:
				// 网络链接错误
				relativeLayoutPB.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "当前无数据，请检查网络链接...",
						Toast.LENGTH_LONG).show();
				break;

			case 1002:
				// On failure HANDLE_ERROR is sent instead, and the points-wall button keeps its
				// layout visibility.
				if (dianleFlag) {
					jifen.setVisibility(View.VISIBLE);// 积分墙按钮
				} else {
					jifen.setVisibility(View.GONE);
				}
				break;

			case SomeFlagCode.HANDLE_AD:// 精选推荐
				if (adBeans != null) {
					// adCount is kept for onPageSelected, which picks dots from it on every page
					// change.
					adCount = adBeans.size();
					// Only 8 dot views exist, so more than 8 ads hides the dot strip and the dots
					// are set up only for 8 or fewer; the pager shows the ads either way.
					if (adCount > 8) {
						// 不显示点的区域
						ll_dot.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < adCount; i++) {
							dots[i].setVisibility(View.VISIBLE);
						}
						// 设置默认显示第一个
						dots[adCount - 1 - oldPosition]
								.setBackgroundResource(R.drawable.lunbo_01);
					}
					setAd();
				}
				break;

			case SomeFlagCode.HANDLE_SCROLLTASK:
				// Moves the pager to the index ScrollTask already advanced; onPageSelected then
				// moves the lit dot.
				vPager.setCurrentItem(currentPage);
				break;

			case SomeFlagCode.HANDLE_CAT_PRODUCT:
				// The list of a category no longer chosen changes nothing, so the progress layout
				// stays visible for the one chosen.
				if (msg.arg1 == catFlag) {
					productBeans = (List<ProductBean>) msg.obj;
					nineContentListViewAdapter = new NineContentListViewAdapter(
							DiscountActivity.this, productBeans, params);
					lv.setAdapter(nineContentListViewAdapter);
					relativeLayoutPB.setVisibility(View.GONE);
				}
				break;
			// Like HANDLE_CAT_PRODUCT, but it also scrolls the list past the header after the new
			// adapter is set, which is the only difference between LoadData_tou and LoadData.
			case SomeFlagCode.HANDLE_CAT_PRODUCT_tou:
				if (msg.arg1 == catFlag) {
					productBeans = (List<ProductBean>) msg.obj;
					nineContentListViewAdapter = new NineContentListViewAdapter(
							DiscountActivity.this, productBeans, params);
					lv.setAdapter(nineContentListViewAdapter);
					// The scroll is requested through delayed, which posts to handler_s after 50
					// ms; handler_s then scrolls by headerHeight.
					delayed(50);
					relativeLayoutPB.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Sleeps on a new thread, then posts message 1 to handler_s; if the sleep throws it posts -1,
	 * which handler_s treats the same, so the scroll happens either way.
	 */
	private void delayed(final int time){
		/**
		 * 使用多线程来延迟执行对象的方法
		 */

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(time);
					handler_s.sendMessage(handler_s.obtainMessage(1));
				} catch (Exception e) {
					handler_s.sendMessage(handler_s.obtainMessage(-1));
				}
			}
		}).start();
	
	}
Handler handler_s = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case -1:
			case 1:
				// Scrolls by headerHeight pixels over two seconds, which moves the header up out
				// of view.
				lv.smoothScrollBy(headerHeight, 2000);
				break;
			default:
				break;
			}

		};
	};

	/* 广告显示 */
	protected void setAd() {

		// Builds one ImageView per ad, loading its image with banner_unload shown until it
		// arrives; each HANDLE_AD replaces any earlier list and adapter.
		ImageLoader imageLoader = new ImageLoader(this);
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < adBeans.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageLoader.DisplayImage(adBeans.get(i).getAdImage(), this,
					imageView, 400, R.drawable.banner_unload);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		// The adapter is set only after imageViews is complete, since instantiateItem reads views
		// from it by position.
		vPager.setAdapter(new MyAdapter());
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageSelected(int position) {// 改变点的状态
				
				// Set for any ad count, so the ad click and ScrollTask follow swipes even when the
				// dots are hidden.
				currentPage = position;
				// Same 8-dot limit as the HANDLE_AD case: the old page's dot goes back to lunbo_02
				// before oldPosition moves to the new page.
				if (adCount < 9) {
					dots[adCount - 1 - oldPosition]
							.setBackgroundResource(R.drawable.lunbo_02);
					oldPosition = position;
					dots[adCount - 1 - oldPosition]
							.setBackgroundResource(R.drawable.lunbo_01);
				}
			}
		});
	}

	/**
	 * Pages are the prebuilt views in imageViews: instantiateItem adds the view for a position and
	 * returns that view as its key, isViewFromObject compares by identity, and destroyItem removes
	 * the view it is given.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adBeans.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((MyViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((MyViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}// L结束viewpager适配器

/*------------------------------------------------------------------*/	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The back key opens a confirm dialog; returning true keeps the default back handling from
		// running, so the activity stays open unless the user confirms.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			/* 写退出操作 */

			new AlertDialog.Builder(this).setTitle("退出 淘打折？").setMessage("您确定要退出 淘打折？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Confirming kills this app's own process outright instead of
							// finishing the activity.
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		
/*-----------------------------------------------------------------------*/
	// 当Activity显示出来后，每五秒钟切换一次图片显示
	@Override
	public void onStart() {
		super.onStart();
		// A new executor is made each time, since one shut down in onStop accepts no more tasks;
		// the first tick comes after one second, then every five.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当Activity显示出来后，每五秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// 当Activity不可见的时候停止切换
		scheduledExecutorService.shutdown();
	}

	// 换行切换任务
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (vPager) {
				// Runs on the executor thread, so it only advances the index and posts
				// HANDLE_SCROLLTASK; the pager itself is moved on the main thread. With 4 ads, page
				// 3 wraps to 0.
				// 广告图片尚未加载时跳过，避免定时任务因异常终止
				if (imageViews == null || imageViews.size() == 0) {
					return;
				}
				currentPage = (currentPage + 1) % imageViews.size();
				handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_SCROLLTASK));
			}
		}
	}



	
}
