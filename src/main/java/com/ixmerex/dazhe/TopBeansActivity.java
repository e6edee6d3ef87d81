/*
 * Shows one list of top products loaded once from a fixed URL. LoadData fetches on a worker thread
 * and stores the list in productBeans before it posts a message, so the UI-thread handler reads
 * the field only after it is set. On success the handler builds the adapter, hides the loading
 * overlay and attaches the scroll listener. That listener and the top button share lastNum to
 * decide when the back-to-top button shows, and endFlag lets the end-of-list toast appear once.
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
import com.ixmerex.dazhe.adapter.NineContentListViewAdapter;
import com.ixmerex.dazhe.dataload.DataParsing;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.HttpUrl;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.ProductBean;

import java.util.List;

public class TopBeansActivity extends Activity
{

	private ListView lv;
	private RelativeLayout relativeLayoutPB;
	private ImageView top, back;
	/**
	 * Square cell size of half the phone width per side (720 px gives 360×360), passed to the
	 * adapter.
	 */
	private LinearLayout.LayoutParams params = null;
	private List<ProductBean> productBeans = null;
	private DataParsing dataParsing = new DataParsing();
	private NineContentListViewAdapter nineContentListViewAdapter;
	private String topUrl;
	private int first = 0;

	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case SomeFlagCode.HANDLE_ERROR:
				// A failure, or nothing loaded, hides the overlay and says so.
				relativeLayoutPB.setVisibility(View.GONE);
				Toast.makeText(TopBeansActivity.this, "网络较差，请稍后重试！", Toast.LENGTH_SHORT).show();
				break;

			// The scroll listener is attached only here, so it runs only once a list is shown.
			case SomeFlagCode.HANDLE_PRODUCT:
				if (productBeans != null)
				{
					nineContentListViewAdapter = new NineContentListViewAdapter(
							TopBeansActivity.this, productBeans, params);
					lv.setAdapter(nineContentListViewAdapter);
					relativeLayoutPB.setVisibility(View.GONE);
					lv.setOnScrollListener(new ScrollListener());
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topbeans);
		init();
		LoadData();
		Listener();

	}

	private void init()
	{
		lv = (ListView) findViewById(R.id.lv);
		relativeLayoutPB = (RelativeLayout) findViewById(R.id.relativeLayoutPB);
		top = (ImageView) findViewById(R.id.top);
		back = (ImageView) findViewById(R.id.back);
		params = new LinearLayout.LayoutParams(
				AppFlag.getPhoneWidth() / 2, AppFlag.getPhoneWidth() / 2);
	}

	private void LoadData()
	{
		topUrl = HttpUrl.top_path;
		relativeLayoutPB.setVisibility(View.VISIBLE);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					productBeans = dataParsing.getProductBean(topUrl,
							TopBeansActivity.this);
					// A null list counts as an error, so HANDLE_PRODUCT arrives only with data.
					handler.sendMessage(handler.obtainMessage(productBeans != null
							? SomeFlagCode.HANDLE_PRODUCT : SomeFlagCode.HANDLE_ERROR));
				} catch (Exception e)
				{
					handler.sendMessage(handler.obtainMessage(SomeFlagCode.HANDLE_ERROR));
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Back closes the screen; top jumps the list to its first item with no offset.
	 */
	private void Listener()
	{
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				TopBeansActivity.this.finish();
			}
		});
		top.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				lv.setSelectionFromTop(0, 0);
			}
		});
	}

	/**
	 * Tracks the first visible row. Moving past lastNum hides the top button, moving above it
	 * shows the button, and coming to rest at row 0 hides it.
	 */
	private final class ScrollListener implements AbsListView.OnScrollListener
	{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			{
				// Updated only when scrolling stops, so during a scroll the comparison is against
				// where the last scroll ended. For example, resting at row 5 and then scrolling to
				// row 3 shows the button.
				lastNum = lv.getFirstVisiblePosition();
				if (lastNum == 0)
				{
					top.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
			int lastItemid = lv.getLastVisiblePosition();
			// Fires when the last visible index plus one equals the item count (index 19 of 20
			// items). Clearing endFlag makes this toast show only once per screen.
			if (endFlag)
			{
				if ((lastItemid + 1) == totalItemCount)
				{
					endFlag = false;
					Toast.makeText(TopBeansActivity.this, "没有更多数据了……",
							Toast.LENGTH_SHORT).show();
				}
			}
			if (lv.getFirstVisiblePosition() - lastNum > 0)
			{
				top.setVisibility(View.GONE);
			} else if (lv.getFirstVisiblePosition() - lastNum < 0)
			{
				top.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * First visible row when scrolling last stopped; it starts at 0.
	 */
	int lastNum = 0;
	private boolean endFlag = true;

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
}
