/*
 * Stacks an optional header indicator, a content view supplied by the subclass and an optional
 * footer indicator in a vertical LinearLayout. Negative padding keeps the indicators out of view
 * until the layout is scrolled. onInterceptTouchEvent takes over a gesture when the content is at
 * the matching edge and the finger moves vertically past the touch slop. onTouchEvent then scrolls
 * the layout by half the drag and moves refreshState between idle (0), armed (1) and refreshing
 * (2). Releasing while armed calls the listener and keeps the indicator in view until reset()
 * scrolls back.
 */
package com.ixmerex.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixmerex.dazhe.R;

public abstract class PullToRefreshBase extends LinearLayout {
  /**
   * Measures a view before layout so initView knows its height. The width comes from an empty,
   * unspecified parent spec, so only a fixed pixel width limits it. The height is exact for a
   * fixed positive height and otherwise unspecified, which gives the view its natural height.
   */
  private static void measureView(View child) {
    ViewGroup.LayoutParams p = child.getLayoutParams();
    if (p == null) {
      p =
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    int childWidthMeasureSpec =
        ViewGroup.getChildMeasureSpec(0, 0, p.width);
    int lpHeight = p.height;
    int childHeightMeasureSpec;
    if (lpHeight > 0) {
      childHeightMeasureSpec =
          MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
    } else {
      childHeightMeasureSpec =
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
  }

  private final Handler handler = new Handler();
  private boolean interceptEnabled = true;
  private int touchSlop;
  View contentView;
  private RefreshListener refreshListener;
  private float initialX;
  private float initialY;
  private float lastY;
  private boolean isPulling = false;
  /**
   * 0 is idle, 1 is pulled past headerHeight, 2 is refreshing; isRefreshingOrLoading treats both 2
   * and 3 as busy.
   */
  private int refreshState = 0;
  private ScrollRunnable scrollRunnable;
  private PullIndicator headerLayout;
  private PullIndicator footerLayout;
  // 1 = header, 2 = footer, 3 = both
  private int mode = 1;
  /**
   * Which indicator the current pull uses: 1 for the header, 2 for the footer. Modes 1 and 2 fix
   * it in initView, while mode 3 sets it each time a pull starts.
   */
  private int direction;
  private boolean consumeAtEdge = true;
  /**
   * The distance a pull must pass to arm a refresh, and the scroll held while refreshing. When a
   * footer exists this holds the footer's height, so in mode 3 one value serves both ends.
   */
  private int headerHeight;
  private boolean pullEnabled = true;

  public PullToRefreshBase(Context context) {
    super(context);
    initView(context, null);
  }

  public PullToRefreshBase(Context context, int mode) {
    super(context);
    this.mode = mode;
    initView(context, null);
  }

  public PullToRefreshBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  private void animateScrollTo(int target) {
    // A running animation is stopped first so that two runnables never drive the scroll at once;
    // nothing is posted when the view already sits at the target.
    if (scrollRunnable != null) {
      scrollRunnable.stop();
    }

    if (getScrollY() != target) {
      scrollRunnable =
          new ScrollRunnable(this, handler, getScrollY(), target);
      handler.post(scrollRunnable);
    }
  }

  private void initView(Context context, AttributeSet attrs) {
    setOrientation(LinearLayout.VERTICAL);
    touchSlop = ViewConfiguration.getTouchSlop();
    TypedArray typeArray =
        context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
    if (typeArray.hasValue(R.styleable.PullToRefresh_ptrMode)) {
      mode = typeArray.getInteger(R.styleable.PullToRefresh_ptrMode, 1);
    }
    contentView = createContentView(context, attrs);
    // A height of 0 with weight 1 makes the content fill whatever space the indicators leave.
    final LayoutParams params =
        new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
    addView(contentView, params);
    String pullLabel = context.getString(R.string.pull_to_refresh_tip);
    String refreshingLabel =
        context.getString(R.string.pull_to_refresh_refreshing_label);
    String releaseLabel =
        context.getString(R.string.pull_to_refresh_release_label);
    if (mode == 1 || mode == 3) {
      headerLayout =
          new PullIndicator(context, 1, releaseLabel, pullLabel,
              refreshingLabel);
      // Index 0 places the header above the content, while the footer is appended after it.
      addView(headerLayout, 0, new LayoutParams(
          LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      measureView(headerLayout);
      headerHeight = headerLayout.getMeasuredHeight();
    }
    if (mode == 2 || mode == 3) {
      footerLayout =
          new PullIndicator(context, 2, releaseLabel, pullLabel,
              refreshingLabel);
      addView(footerLayout, new LayoutParams(
          LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      measureView(footerLayout);
      headerHeight = footerLayout.getMeasuredHeight();
    }
    if (typeArray.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
      int textColor = typeArray.getColor(R.styleable.PullToRefresh_ptrHeaderTextColor, 0xFF000000);
      if (headerLayout != null) {
        headerLayout.setTextColor(textColor);
      }
      if (footerLayout != null) {
        footerLayout.setTextColor(textColor);
      }
    }
    if (typeArray.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
      int bg = typeArray.getResourceId(R.styleable.PullToRefresh_ptrHeaderBackground, -1);
      setBackgroundResource(bg);
    }
    if (typeArray.hasValue(R.styleable.PullToRefresh_ptrContentBackground)) {
      int bg = typeArray.getResourceId(R.styleable.PullToRefresh_ptrContentBackground, -1);
      contentView.setBackgroundResource(bg);
    }
    typeArray.recycle();

    // Negative padding equal to the indicator height pushes the indicator out of view. Example: a
    // 60-pixel header in mode 1 gives a top padding of -60, so scrolling to -60 reveals the header
    // fully.
    switch (mode) {
      case 2:
        setPadding(0, 0, 0, -headerHeight);
        break;
      case 3:
        setPadding(0, -headerHeight, 0, -headerHeight);
        break;
      default:
        setPadding(0, -headerHeight, 0, 0);
        break;
    }

    // In mode 3 direction is not set here; it is chosen when a pull starts.
    if (mode != 3) {
      direction = mode;
    }
  }

  private boolean isRefreshingOrLoading() {
    return refreshState == 2 || refreshState == 3;
  }

  /**
   * Tests if the current view is scrolled to the top of its content area.
   * 
   * @return true if so, false otherwise.
   */
  protected abstract boolean isAtTop();

  /**
   * Tests if the current view is scrolled to the bottom of its content area.
   * 
   * @return true if so, false otherwise.
   */
  protected abstract boolean isAtBottom();

  /**
   * Returns true if pulling should start. If the current view is at the top for example, you would want pulling to
   * start if they were pulling down.
   * 
   * @return true if pulling should start, false otherwise.
   */
  private boolean canStartPull() {
    switch (mode) {
      case 1:
        return isAtTop();
      case 2:
        return isAtBottom();
      case 3:
        return isAtBottom() || isAtTop();
    }
    // Any mode value other than 1, 2 or 3 never starts a pull.
    return false;
  }

  public final View getContentView() {
    return contentView;
  }

  protected abstract View createContentView(Context context, AttributeSet attrs);

  /**
   * Wrapper to {@link View#scrollTo(int, int) scrollTo(0, y)}.
   */
  protected final void scrollContentTo(int y) {
    scrollTo(0, y);
  }

  public final void setOnRefreshListener(RefreshListener listener) {
    refreshListener = listener;
  }

  public final void reset() {
    // When already idle this does nothing, so repeated calls do not restart the scroll back to 0.
    if (refreshState != 0) {
      refreshState = 0;
      isPulling = false;
      if (headerLayout != null) {
        headerLayout.reset();
      }
      if (footerLayout != null) {
        footerLayout.reset();
      }
      animateScrollTo(0);
    }
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    boolean rs = false;
    if (interceptEnabled && pullEnabled) {
      // While refreshing, every event is taken from the content, so the content cannot scroll
      // until reset().
      if (isRefreshingOrLoading() && consumeAtEdge) {
        rs = true;
      } else {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL
            || action == MotionEvent.ACTION_UP) {
          // A lifted or cancelled finger ends any pull and lets the event pass through.
          isPulling = false;
        } else if (action != MotionEvent.ACTION_DOWN && isPulling) {
          // Once a pull has started, every later move in the gesture is intercepted.
          rs = true;
        } else {
          switch (action) {
            case MotionEvent.ACTION_DOWN:
              if (canStartPull()) {
                // DOWN only records the start point and never intercepts, so taps still reach the
                // content.
                initialY = event.getY();
                initialX = event.getX();
                lastY = initialY;
                isPulling = false;
              }
              break;
            case MotionEvent.ACTION_MOVE:
              if (canStartPull()) {
                float currentY = event.getY();
                float diff = currentY - lastY;
                float absDiff = Math.abs(diff);
                float initXDiff = Math.abs(event.getX() - initialX);
                // A pull starts when the vertical move since lastY passes the touch slop and is
                // larger than the horizontal drift. Example: with a slop of 8, a finger moving
                // from y 100 to 112 while x moves 3 gives 12, which beats both 8 and 3, so a
                // downward move at the top starts a header pull.
                if (absDiff > touchSlop && absDiff > initXDiff) {
                  if ((mode == 1 || mode == 3)
                      && diff >= 1e-4f && isAtTop()) {
                    // We're pulling Down, start pulling!
                    lastY = currentY;
                    isPulling = true;
                    if (mode == 3) {
                      direction = 1;
                    }
                  } else if ((mode == 2 || mode == 3)
                      && diff <= 1e-4f && isAtBottom()) {
                    // We're pulling Up, start pulling!
                    lastY = currentY;
                    isPulling = true;
                    if (mode == 3) {
                      direction = 2;
                    }
                  }
                }
              }
              break;
            default:
              break;
          }
          rs = isPulling;
        }
      }
    }
    return rs;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    if (!pullEnabled) {
      return false;
    }
    if (isRefreshingOrLoading() && consumeAtEdge) {
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN
        && event.getEdgeFlags() != 0) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (canStartPull()) {
          initialY = event.getY();
          lastY = initialY;
          // Returning true on DOWN keeps the later events of this gesture coming here.
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE: {
        if (isPulling) {
          lastY = event.getY();
          int p = 0;
          switch (direction) {
            case 2:
              // The scroll is half the drag, clamped to the pull's side: positive for the footer
              // and negative for the header. Example: initialY 100 with the finger at 260 gives
              // min(-160, 0) / 2 = -80.
              p = Math.round(Math.max(initialY - lastY, 0.0f) / 2f);
              break;
            default:
              p = Math.round(Math.min(initialY - lastY, 0.0f) / 2f);
              break;
          }
          scrollTo(0, p);
          if (p != 0) {
            // Crossing headerHeight in either direction switches between release-to-refresh and
            // pull-to-refresh. With headerHeight 60, a scroll of -80 arms the refresh and -50
            // disarms it again.
            if (refreshState == 0 && headerHeight < Math.abs(p)) {
              refreshState = 1;
              switch (direction) {
                case 1:
                  headerLayout.releaseToRefresh();
                  break;
                case 2:
                  footerLayout.releaseToRefresh();
                  break;
              }
            } else if (refreshState == 1 && headerHeight >= Math.abs(p)) {
              refreshState = 0;
              switch (direction) {
                case 1:
                  headerLayout.pullToRefresh();
                  break;
                case 2:
                  footerLayout.pullToRefresh();
                  break;
              }
            }
          }
          return true;
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        if (isPulling) {
          isPulling = false;
          // Releasing while armed, with a listener set, enters refreshing, parks the scroll at
          // plus or minus headerHeight so the indicator stays visible, and then calls onRefresh;
          // otherwise the view scrolls back to 0.
          if (refreshState == 1 && refreshListener != null) {
            refreshState = 2;
            if (headerLayout != null) {
              // Both indicators switch to refreshing, whichever one was pulled.
              headerLayout.refreshing();
            }
            if (footerLayout != null) {
              footerLayout.refreshing();
            }
            animateScrollTo(direction == 1 ? -headerHeight
                : headerHeight);
            refreshListener.onRefresh();
          } else {
            animateScrollTo(0);
          }
          return true;
        }
        break;
      }
    }
    return false;
  }

  @Override
  public void setLongClickable(boolean longClickable) {
    // Long-click handling goes to the content view, and this layout's own flag is left unchanged.
    contentView.setLongClickable(longClickable);
  }
}
