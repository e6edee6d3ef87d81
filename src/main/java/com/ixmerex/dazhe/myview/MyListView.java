/*
 * Adds a hidden refresh header to a ListView and drives it from touch events. A pull at the top
 * opens the header by half the finger's travel, and a release past its full height switches to
 * REFRESHING and calls the listener. The scroll callback finds where the header's
 * HorizontalScrollView sits within this list and toggles the outside top strip and the back-to-top
 * image as it leaves or returns. Until top_page and hscrollView are set, onScroll returns at once;
 * showTop also uses topView.
 */
package com.ixmerex.dazhe.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;

/**
 * The 9.9 screen's list. A header pulled down past its height and released calls the
 * OnRefreshListener and stays until onRefreshComplete. Once the category strip of the list's own
 * header has scrolled up out of sight, the top strip (top_page) and the back-to-top image show,
 * and they hide when it is back; the two strips' horizontal scroll is carried over as they swap.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Header states; only REFRESHING ignores moves and releases, and only onRefreshComplete leaves
	 * it.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部拉开距离之比 */
	private static final int RATIO = 2;

	private View headView;
	private TextView tipsTextview;
	private int headContentHeight;
	private int startY;
	private boolean isRecored;
	private int state = DONE;
	private OnRefreshListener refreshListener;

	private View titleView;
	private LinearLayout top_page;
	private ImageView topView;
	private HorizontalScrollView hscrollView;
	private boolean topShown = false;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.refresh_bar, this, false);
		tipsTextview = (TextView) headView.findViewById(R.id.refresh_text);
		tipsTextview.setText(R.string.pull_to_refresh_tip);
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Measured once, unbounded and before layout, so the header's natural height is known for
		// hiding and for the release threshold.
		headContentHeight = headView.getMeasuredHeight();
		// 负的上边距把刷新头藏起来
		headView.setPadding(0, -headContentHeight, 0, 0);
		// Added as a non-selectable header at index 0, so a first visible position of 0 means the
		// list is at its top.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int tempY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull is tracked only when the touch starts with the list at its top; startY is
			// where it began.
			if (getFirstVisiblePosition() == 0) {
				isRecored = true;
				startY = tempY;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that reaches the top mid-gesture starts tracking from there, so scrolling
			// back to the top can run on into a pull.
			if (!isRecored && getFirstVisiblePosition() == 0) {
				isRecored = true;
				startY = tempY;
			}
			if (isRecored && state != REFRESHING) {
				// Example: a header 60 px high and a finger moved 90 px give pulled 45, padding
				// -15 and PULL_TO_REFRESH; at 120 px, pulled is 60, padding 0 and the state
				// RELEASE_TO_REFRESH.
				int pulled = (tempY - startY) / RATIO;
				if (pulled <= 0) {
					// Moving back above the start point closes the header again.
					if (state != DONE) {
						changeHeaderView(DONE, -headContentHeight);
					}
				} else if (getFirstVisiblePosition() == 0) {
					changeHeaderView(pulled >= headContentHeight ? RELEASE_TO_REFRESH
							: PULL_TO_REFRESH, pulled - headContentHeight);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past full height starts the refresh and leaves the header open at padding
			// 0 until onRefreshComplete; a shorter pull just closes it.
			if (state == RELEASE_TO_REFRESH) {
				changeHeaderView(REFRESHING, 0);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				changeHeaderView(DONE, -headContentHeight);
			}
			isRecored = false;
			break;
		}
		// The list still gets every event, so normal scrolling and taps go on during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * The top padding is what moves the header: -height hides it, 0 shows all of it, and values
	 * between show part of it.
	 */
	private void changeHeaderView(int newState, int paddingTop) {
		state = newState;
		headView.setPadding(0, paddingTop, 0, 0);
		switch (newState) {
		case RELEASE_TO_REFRESH:
			tipsTextview.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			tipsTextview.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		default:
			tipsTextview.setText(R.string.pull_to_refresh_tip);
			break;
		}
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void onRefreshComplete() {
		changeHeaderView(DONE, -headContentHeight);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (top_page == null || hscrollView == null) {
			return;
		}
		// 列表头里的分类条：不在列表上，或顶边已移出列表，即算滚走了
		int top = 0;
		View v = hscrollView;
		// Adds up each view's top on the way up to this list, giving the strip's top in the list's
		// coordinates; if the walk runs out of parents without meeting this list, v ends null.
		while (v != null && v != this) {
			top += v.getTop();
			ViewParent parent = v.getParent();
			v = parent instanceof View ? (View) parent : null;
		}
		// Example: after the header scrolls up by 200 px, a strip 150 px down inside it sits at
		// -50, so away is true.
		final boolean away = v == null || top < 0;
		// Acts only on a change, so the strips swap once per crossing rather than on every scroll
		// callback.
		if (away == topShown) {
			return;
		}
		topShown = away;
		// 排版当中不动别的控件，留到排版之后
		post(new Runnable() {
			public void run() {
				showTop(away);
			}
		});
	}

	private void showTop(boolean show) {
		// The first child of top_page is taken as its scrolling strip; its offset is copied to and
		// from hscrollView's.
		final View topScroll = top_page.getChildAt(0);
		if (show) {
			// Read before the swap, because the posted scroll runs later.
			final int scrollX = hscrollView.getScrollX();
			top_page.setVisibility(View.VISIBLE);
			topView.setVisibility(View.VISIBLE);
			// 顶部分类条排好版后才能滚动
			topScroll.post(new Runnable() {
				public void run() {
					topScroll.scrollTo(scrollX, 0);
				}
			});
		} else {
			// Coming back, the list's strip takes the top strip's offset, so both show the same
			// categories.
			hscrollView.scrollTo(topScroll.getScrollX(), 0);
			top_page.setVisibility(View.GONE);
			topView.setVisibility(View.GONE);
		}
	}

	public void setTitleView(View titleView) {
		this.titleView = titleView;
	}

	public void setTop_pageView(LinearLayout top_page) {
		this.top_page = top_page;
	}

	public void setTopView(ImageView topView) {
		this.topView = topView;
	}

	public void setHscrollView(HorizontalScrollView hscrollView) {
		this.hscrollView = hscrollView;
	}
}
