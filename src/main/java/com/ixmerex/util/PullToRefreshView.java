/*
 * Everything moves through one number, the header's top margin. At rest it is minus the header
 * height; pulling down raises it toward 0 to bring the header in, and pulling up lowers it
 * further, which lifts the whole column and brings the footer into view. onInterceptTouchEvent
 * decides on a move whether to take the gesture, and onTouchEvent then changes the margin and, on
 * release, either starts a refresh or springs back.
 */
package com.ixmerex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.dazhe.R;

/**
 * A vertical layout around the list it holds, with a header above it and a footer below it, both
 * hidden. Pulled down at the list's top the header shows, pulled up at its end the footer shows;
 * released past the header's or footer's height the listener is called and the bar stays until
 * onHeaderRefreshComplete / onFooterRefreshComplete, a shorter pull springs back.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * Values of mPullState; NO_PULL means this view has not taken the gesture.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;
	private static final int NO_PULL = -1;
	/** 拉动阻力：手指移动的距离只算一半 */
	private static final float RESISTANCE = 0.5f;

	private int mLastMotionY;
	private View mHeaderView;
	private View mFooterView;
	/**
	 * Found among the children in onFinishInflate; while it is null, no pull is ever taken.
	 */
	private AdapterView<?> mAdapterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Set by isRefreshViewScroll when this view takes the gesture, and cleared on the next down
	 * and on release.
	 */
	private int mPullState = NO_PULL;
	private final int mTouchSlop;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 头部在最上面，上边距为负的自身高度，平时看不到
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.refresh_bar, this, false);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.refresh_text);
		mHeaderTextView.setText(R.string.pull_to_refresh_tip);
		// Measured at once because the margin that hides the header needs its height before any
		// layout pass.
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 尾部加在列表之后，在可见区域下方
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_bar, this, false);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.refresh_text);
		mFooterTextView.setText(R.string.pull_to_load);
		mFooterViewHeight = measureHeight(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		// The header and footer are not AdapterViews, so only children from the layout can match;
		// with several AdapterViews, the last one wins.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	private static int measureHeight(View view) {
		// UNSPECIFIED in both directions gives the bar's natural height, unaffected by this
		// layout's size.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = NO_PULL;
			break;
		case MotionEvent.ACTION_MOVE:
			// mLastMotionY is not updated on moves here, so the delta is the total move since the
			// down, and so is the first delta onTouchEvent sees.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example with a 60 px header: if the margin is 0 or more after pulling down, a
			// refresh starts; at -10 it springs back to -60.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				// With a 60 px header and a 60 px footer, the margin must reach -120, about 120 px
				// of upward finger travel at half resistance.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			mPullState = NO_PULL;
			break;
		}
		return true;
	}

	/**
	 * 列表在顶端向下拉、或在底端向上拉时由本控件接管触摸
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// A negative delta is a pull up. Moves under the touch slop, and any move while a bar is
		// refreshing, are left to the list.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING
				|| mAdapterView == null || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (deltaY > 0) {
			// An empty list has no first child and may still be pulled down.
			View child = mAdapterView.getChildAt(0);
			if (mAdapterView.getFirstVisiblePosition() == 0
					&& (child == null || child.getTop() >= mAdapterView.getPaddingTop())) {
				mPullState = PULL_DOWN_STATE;
				return true;
			}
		} else {
			View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			// An empty list has no last child, so it cannot be pulled up.
			if (lastChild != null
					&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& lastChild.getBottom() <= mAdapterView.getHeight()
							- mAdapterView.getPaddingBottom()) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Text and state change only when the margin crosses 0, not on every move.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_tip);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		// The footer also follows the header's margin, because lowering that margin below rest is
		// what lifts the footer into view.
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.release_to_load);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_load);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 按手指移动改变头部的上边距，内容随之上下移动；不越过静止时的位置
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// The int cast drops the fraction toward zero: margin -60 and delta 3 give -58.5, stored
		// as -58.
		int newTopMargin = (int) (params.topMargin + deltaY * RESISTANCE);
		// The clamps keep each pull on its own side of rest, so reversing the finger stops at rest
		// instead of opening the other bar.
		if (mPullState == PULL_DOWN_STATE && newTopMargin < -mHeaderViewHeight) {
			newTopMargin = -mHeaderViewHeight;
		} else if (mPullState == PULL_UP_STATE && newTopMargin > -mHeaderViewHeight) {
			newTopMargin = -mHeaderViewHeight;
		}
		setHeaderTopMargin(newTopMargin);
		return newTopMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Snaps to exactly 0, however far the pull went past it, and holds there until
		// onHeaderRefreshComplete.
		setHeaderTopMargin(0);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// A margin of minus both heights shows the whole footer and holds it until
		// onFooterRefreshComplete.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterTextView.setText(R.string.refresh_loading);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/**
	 * 下拉刷新结束，收起头部
	 */
	public void onHeaderRefreshComplete() {
		// There is no state check: calling this when nothing is refreshing still puts the header
		// back at rest.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderTextView.setText(R.string.pull_to_refresh_tip);
		mHeaderState = PULL_TO_REFRESH;
	}

	/**
	 * 上拉加载结束，收起尾部
	 */
	public void onFooterRefreshComplete() {
		// The footer hides by returning the header margin to rest, since that margin is what
		// lifted it.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterTextView.setText(R.string.pull_to_load);
		mFooterState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
