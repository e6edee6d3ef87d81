/*
 * Shows a timed-sale screen with a horizontal strip of time columns on top and the product list of
 * the chosen column below it. Worker threads fetch the column list and the product lists, then
 * post the results to mHandler on the UI thread. Message 0 builds the strip, picks a column for
 * the current hour and starts that column's product fetch, whose result arrives as message 1. The
 * id, time, catFlag and now_url fields are shared by the click listeners, the worker threads and
 * the handler. The session toggle and column taps both change this state and reload through the
 * same messages.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.adapter.TimebuyAdapter;
import com.ixmerex.dazhe.adapter.TimebuyTitleAdapter;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.ConnectInternet;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.util.SomeUtil;
import com.ixmerex.dazhe.util.StreamTool;
import com.ixmerex.dazhe.vo.ProductBean;
import com.ixmerex.dazhe.vo.ZhaoyizhaoTupianBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 今日限时抢购
 */
public class TimebuyActivity extends Activity
{
	/**
	 * Top strip of time columns; message 0 sets its column count and width from the fetched list.
	 */
	private GridView mGridView = null;
	private TimebuyTitleAdapter mAdapter = null;
	/**
	 * A ListView despite its name; it shows the products of the chosen column.
	 */
	private ListView content_mGridView = null;
	private TimebuyAdapter timebuyAdapter = null;
	/**
	 * Columns from the latest column fetch; messages 0 and 4 replace it, and taps move the
	 * selection flag between its items.
	 */
	private List<ZhaoyizhaoTupianBean> fenleilist = null;
	/**
	 * Products of the chosen column, set by message 1 and read by position in the item-click
	 * listener.
	 */
	private List<ProductBean> product = null;
	// 小球
	private ImageView ball = null;
	// 早晚切换按钮
	private ImageView jinming = null;
	// 返回
	private ImageView back = null;
	// 记录点击的次数
	private int clickcount = 0;
	// 时间戳
	private Calendar c;
	/**
	 * 栏目的ID号码
	 */
	private int id = 0;
	/**
	 * 判断栏目在菜单中的位置
	 */
	private int now_position = 0;
	/**
	 * 决定上下午界面的标志
	 */
	private int time = 0;
	/**
	 * 当前请求的URL
	 */
	private String now_url = HttpUrl.xianshi_data + time + "&id=" + id;
	/**
	 * 默认选中第一个
	 */
	private int catFlag = 0;
	/**
	 * Derived from the screen width in onCreate.
	 */
	private int liubai = 0;
	private int tag = 0;
	/**
	 * Scrolled by messages 0 and 4 so that a selected column past index 2 comes into view.
	 */
	private HorizontalScrollView horiScroll = null;
	/**
	 * 版本
	 */
	private String version = null;
	/**
	 * 用户标识
	 */
	private String oid = null;
	/**
	 * Loading overlay, made visible before each fetch and hidden by handler messages 1, 2 and 3.
	 */
	private RelativeLayout relativeLayoutPB = null;

	/**
	 * Finds the views, reads the screen width, version and device id, and sets id to the current
	 * hour (0–23). If a connection is present, it starts the column fetch, and message 0 later
	 * uses that hour to pick the starting column.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timebuy);

		back = (ImageView) findViewById(R.id.back);
		horiScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);

		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // 300 for widths 501–999 px and 1100 above 1000 px; every other width, including exactly
        // 500 or 1000, gives -300.
        if ((width > 500) && (width < 1000))
        {
        	liubai = 300;
        } else if (width > 1000)
        {
        	liubai = 1100;
        } else
        {
        	liubai = -300;
        }
		
		
		version = SomeUtil.GetVersion(TimebuyActivity.this);
		oid = android.provider.Settings.Secure.getString(this
				.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		
		// 获得系统当前时间
		c = Calendar.getInstance();
		// 获得现在是几点
		id = c.get(Calendar.HOUR_OF_DAY);
		// 网络连接判断
		Boolean connect = ConnectInternet
				.isConnectInternet(getApplicationContext());
		// Without a connection no fetch starts, so the strip stays empty and only the toast
		// appears.
		if (connect)
		{
			new Thread()
			{
				public void run()
				{
					try
					{
						
						// The first column load uses the base time URL without a session suffix;
						// the toggle below appends time (0 or 1). The list goes to the UI thread in the
						// message, and nothing read is a failure.
						List<ZhaoyizhaoTupianBean> slots = StreamTool.parseMiaohaFenLei(
								HttpUrl.xianshi_time, TimebuyActivity.this);
						Message msg = new Message();
						msg.what = slots == null ? 2 : 0;
						msg.obj = slots;
						mHandler.sendMessage(msg);
					} catch (Exception e)
					{
						// Message 2 shows a toast and hides the loading overlay.
						mHandler.sendMessage(mHandler.obtainMessage(2));
					}
				}
			}.start();
		} else
		{
			Toast.makeText(getApplicationContext(), "网络未打开！请检查网络设置...",
					Toast.LENGTH_LONG).show();
		}
		// 打开加载中
		relativeLayoutPB.setVisibility(View.VISIBLE);
		mGridView = (GridView) findViewById(R.id.gridview);
		content_mGridView = (ListView) findViewById(R.id.gridview1);
		content_mGridView.setSelector(R.drawable.touming);
		ball = (ImageView) findViewById(R.id.ball);
		jinming = (ImageView) findViewById(R.id.jinming);
		/**
		 * 早晚切换事件
		 */
		jinming.setOnClickListener(new View.OnClickListener()
		{
			// Odd click counts (1, 3, …) select session 1 and slide the ball with leftAnimation;
			// even counts select session 0 with rightAnimation. Either way the column list is
			// fetched again with time appended and handled by message 0, which starts from the
			// current id.
			public void onClick(View v)
			{
				relativeLayoutPB.setVisibility(View.VISIBLE);
				clickcount++;
				if (clickcount % 2 == 0)
				{
					rightAnimation();
					time = 0;
					new Thread()
					{
						public void run()
						{
							try
							{
								// 解析早晚的栏目
								List<ZhaoyizhaoTupianBean> slots = StreamTool.parseMiaohaFenLei(
										HttpUrl.xianshi_time + time,
										TimebuyActivity.this);
								Message msg = new Message();
								msg.what = slots == null ? 2 : 0;
								msg.obj = slots;
								mHandler.sendMessage(msg);
							} catch (Exception e)
							{
								mHandler.sendMessage(mHandler.obtainMessage(2));
							}
						}
					}.start();

				} else
				{
					leftAnimation();
					time = 1;
					new Thread()
					{
						public void run()
						{
							try
							{
								// 解析早晚的栏目
								List<ZhaoyizhaoTupianBean> slots = StreamTool.parseMiaohaFenLei(
										HttpUrl.xianshi_time + time,
										TimebuyActivity.this);
								Message msg = new Message();
								msg.what = slots == null ? 2 : 0;
								msg.obj = slots;
								mHandler.sendMessage(msg);
							} catch (Exception e)
							{
								mHandler.sendMessage(mHandler.obtainMessage(2));
							}
						}
					}.start();
				}
			}
		});
		/**
		 * 上方菜单的点击事件
		 */
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// Moves the selection flag from the previous column (catFlag) to the tapped one and
			// takes the tapped column's cid as the new id. It then fetches that column's products,
			// which arrive as message 1, or message 3 if nothing comes back. The strip only has
			// items after message 0 has filled fenleilist.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3)
			{
				// 打开加载中
				relativeLayoutPB.setVisibility(View.VISIBLE);

				// 修改上一个被点击状态
				fenleilist.get(catFlag).setFlag(0);
				// 修改本次点击状态
				fenleilist.get(position).setFlag(1);
				// 记录本次位置
				catFlag = position;
				// A non-numeric cid makes parseInt throw on the UI thread.
				id = Integer.parseInt(fenleilist.get(position).getCid());
				new Thread()
				{
					public void run()
					{
						// Built inside the worker, so it uses the time and id values current when
						// the thread runs.
						now_url = HttpUrl.xianshi_data + time + "&id=" + id;
						
						try
						{
							List<ProductBean> products = StreamTool.parseProducts(now_url,
									TimebuyActivity.this);
							Message msg = new Message();
							// An empty list still counts as success; only null leads to message 3.
							msg.what = products == null ? 3 : 1;
							msg.obj = products;
							mHandler.sendMessage(msg);
						} catch (Exception e)
						{
							mHandler.sendMessage(mHandler.obtainMessage(3));

						}
					}
				}.start();

				// Runs right after the thread starts, not after the fetch, so the highlight
				// changes before the products arrive.
				LaodingNavigation();
			}
		});
	}

	/**
	 * 小球向右滚动--------早场
	 */
	private void rightAnimation()
	{
		// Slides the ball over 500 ms from 10% of the parent width to the left back to its own
		// place, and fill-after holds it there.
		AnimationSet animTop = new AnimationSet(true);
		TranslateAnimation transTop = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animTop.setDuration(500);
		animTop.addAnimation(transTop);
		// 停留在动画的终点
		animTop.setFillAfter(true);
		ball.startAnimation(animTop);
	}

	/**
	 * 小球向左滚动-------午场
	 */
	private void leftAnimation()
	{
		// Reverse of rightAnimation: it slides from the ball's own place to 10% of the parent
		// width to the left, held there by fill-after.
		AnimationSet animTop = new AnimationSet(true);
		TranslateAnimation transTop = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				-0.1f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animTop.setDuration(500);
		animTop.addAnimation(transTop);
		// 停留在动画的终点
		animTop.setFillAfter(true);
		ball.startAnimation(animTop);
	}

	/**
	 * 加载导航功能
	 */
	protected void LaodingNavigation()
	{
		// Sets a new adapter over the same list, in a local that shadows the mAdapter field, so
		// the strip redraws the changed flags.
		TimebuyTitleAdapter mAdapter = new TimebuyTitleAdapter(
				TimebuyActivity.this, fenleilist);
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * Created on the UI thread, so the messages the workers post run there. Message 0 builds the
	 * strip and picks a column, 1 shows products, 2 and 3 report failures, and 4 rebuilds the
	 * strip without a fetch.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				fenleilist = (List<ZhaoyizhaoTupianBean>) msg.obj;
				mGridView.setNumColumns(fenleilist.size());
				ViewGroup.LayoutParams params = mGridView.getLayoutParams();
				// Each column gets 160 px, so six columns make the strip 960 px wide inside the
				// horizontal scroll view.
				params.width = fenleilist.size() * 160;
				mGridView.setLayoutParams(params);
				mAdapter = new TimebuyTitleAdapter(TimebuyActivity.this,
						fenleilist);
				mGridView.setAdapter(mAdapter);
				List<Integer> list = new ArrayList<Integer>();
				for (int i = 0; i < fenleilist.size(); i++)
				{
					ZhaoyizhaoTupianBean titleId = fenleilist.get(i);
					list.add(Integer.parseInt(titleId.getCid()));
				}
				// 当前钟点没有栏目时，向后找下一个存在的栏目
				for (int i = 0; i < list.size(); i++)
				{
					// Steps the id forward at most list.size() times, e.g. hour 13 with ids
					// {10,12,14,16} settles on 14. If no id is reached, the first column is
					// chosen.
					if (list.contains(id))
					{
						id = id;
						break;
					} else
					{
						++id;
					}
				}

				// 遍历
				now_position = 0;
				// Records the list index and the position value of the column whose cid equals id;
				// when cids repeat, the last match wins.
				for (int i = 0; i < fenleilist.size(); i++)
				{
					ZhaoyizhaoTupianBean titleId = fenleilist.get(i);
					if (Integer.parseInt(titleId.getCid()) == id)
					{
						space = titleId.getPosition();
						now_position = i;
					}
				}
				// Read back from the chosen column so that id always matches a real cid. For
				// example, hour 23 with ids {10,12} steps to 25, finds no match and ends at 10.
				id = Integer.parseInt(fenleilist.get(now_position).getCid());
				// Marks the chosen column as selected and stores its index in catFlag, which the
				// next tap clears.
				fenleilist.get(now_position).setFlag(1);
				catFlag = now_position;
				if (now_position > 2)
				{
					// Scrolls to (index + 1) × 200 px, e.g. index 4 to 1000 px; the first three
					// columns are left unscrolled.
					horiScroll.smoothScrollTo((now_position + 1) * 200, 0);
				}

				// Fetches the chosen column's products. A list goes to message 1; a null result or
				// an exception goes to handlerError, which opens the no-connection screen instead
				// of showing a toast.
				new Thread()
				{
					public void run()
					{
						now_url = HttpUrl.xianshi_data + time + "&id=" + id;
						try
						{
							List<ProductBean> products = StreamTool.parseProducts(now_url,
									TimebuyActivity.this);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = products;
							(products == null ? handlerError : mHandler).sendMessage(msg);
						} catch (Exception e)
						{
							// 加载失败时跳转到无法联网页面
							handlerError.sendMessage(handlerError.obtainMessage(100,
									Integer.valueOf(1)));
						}
					}
				}.start();
				break;
			// Shows the products and sets a new item listener each time. The listener reads
			// product when clicked, so it always uses the latest list.
			case 1:
				product = (List<ProductBean>) msg.obj;
				timebuyAdapter = new TimebuyAdapter(TimebuyActivity.this,
						product);
				content_mGridView.setAdapter(timebuyAdapter);
				// 关闭加载中
				relativeLayoutPB.setVisibility(View.GONE);

				content_mGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3)
							{
								// Opens the product page with the title, a URL made of pItem plus
								// the item's num_iid, and a new ProductBean built from eight
								// fields of the clicked item.
								Intent intent = new Intent(TimebuyActivity.this,
										WebActivity.class);
								intent.putExtra("flag", SomeFlagCode.WEB_PRODUCT);
								intent.putExtra("titleContent",
										product.get(position).getTitle());

								intent.putExtra("url", HttpUrl.pItem
										+ product.get(position).getNum_iid());
								intent.putExtra("bean", new ProductBean(
										product.get(position).getNum_iid(),
										product.get(position).getTitle(),
										product.get(position).getPic_url(),
										product.get(position).getNow_price(),
										product.get(position).getOrigin_price(),
										product.get(position).getDiscount(),
										product.get(position).getDeal_num(),
										product.get(position).getStatus()));
								startActivity(intent);
							}
						});
				break;
			case 2:
				relativeLayoutPB.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "您的网络不给力哦...",
						Toast.LENGTH_LONG).show();
				break;
			// Reached when the product fetch for a tapped column fails or returns null.
			case 3:
				relativeLayoutPB.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "这个点还没有宝贝哦...",
						Toast.LENGTH_LONG).show();
				break;
			// Does the same strip rebuild and forward search as message 0, but it gets the index
			// arithmetically instead of by search, and no product fetch follows.
			case 4:
				fenleilist = (List<ZhaoyizhaoTupianBean>) msg.obj;
				mGridView.setNumColumns(fenleilist.size());
				ViewGroup.LayoutParams params2 = mGridView.getLayoutParams();
				params2.width = fenleilist.size() * 160;
				mGridView.setLayoutParams(params2);
				mAdapter = new TimebuyTitleAdapter(TimebuyActivity.this,
						fenleilist);
				mGridView.setAdapter(mAdapter);
				List<Integer> list3 = new ArrayList<Integer>();
				for (int i = 0; i < fenleilist.size(); i++)
				{
					ZhaoyizhaoTupianBean titleId = fenleilist.get(i);
					list3.add(Integer.parseInt(titleId.getCid()));
				}
				// 当前钟点没有栏目时，向后找下一个存在的栏目
				for (int i = 0; i < list3.size(); i++)
				{
					if (list3.contains(id))
					{
						id = id;
						break;
					} else
					{
						++id;
					}
				}
				// 遍历
				for (int i = 0; i < fenleilist.size(); i++)
				{
					ZhaoyizhaoTupianBean titleId = fenleilist.get(i);
					if (Integer.parseInt(titleId.getCid()) == id)
					{
						space = titleId.getPosition();
					}
				}

				// For example, id 14 with space 10 selects index 4; the result must lie inside the
				// list or get throws.
				now_position = id - space;
				fenleilist.get(now_position).setFlag(1);
				catFlag = now_position;
				if (now_position > 2)
				{
					horiScroll.smoothScrollTo((now_position + 1) * 200, 0);
				}

				break;
			}
		}
	};

	/**
	 * For the back key, switches the shared tab host to the discount tab and returns true, so this
	 * activity is not finished; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 返回键切回折扣标签页
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AppFlag.getRadioGroup().check(R.id.radio_discount);
			AppFlag.getTabHost().setCurrentTabByTag("discount");
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Reports the page start to the Umeng analytics agent, paired with the onPause call below.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Position value of the column chosen by message 0 or 4; message 4 subtracts it from id to get
	 * the column index.
	 */
	private int space = 0;

	/**
	 * Opens the no-connection screen with extra flag 1 for any message, whatever its what value.
	 */
	Handler handlerError = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TimebuyActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(intent);
		}
	};
}
