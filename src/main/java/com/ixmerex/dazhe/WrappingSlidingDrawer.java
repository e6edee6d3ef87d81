/*
 * Lets a sliding drawer size itself to its handle plus its content instead of taking all the space
 * it is offered. Both constructors read the raw orientation attribute from the Android namespace
 * and the topOffset dimension. onMeasure uses these to give the content whatever length the handle
 * and offset leave. It then reports the sum of handle, offset and content along the drawer's axis,
 * and the larger of handle and content across it.
 */
package com.ixmerex.dazhe;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A special SlidingDrawer which grows to accomodate the currently-visible contents.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {
  /**
   * Namespace URI used to read the raw "orientation" attribute from the layout XML.
   */
  private static final String ANDROID = "http://schemas.android.com/apk/res/android";
  private boolean vertical;
  /**
   * Pixels reserved before the handle along the drawer's axis, added to the handle's length when
   * measuring.
   */
  private int topOffset;

  public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Missing attributes default to orientation 1 (vertical) and topOffset 0. The offset is a
    // dimension, so it is read as one, in pixels.
    final int orientation = attrs.getAttributeIntValue(ANDROID, "orientation", ORIENTATION_VERTICAL);
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset });
    topOffset = (int) a.getDimension(0, 0);
    a.recycle();
    vertical = (orientation == ORIENTATION_VERTICAL);
  }

  public WrappingSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    final int orientation = attrs.getAttributeIntValue(ANDROID, "orientation", ORIENTATION_VERTICAL);
    // Unlike the two-argument constructor, this one passes defStyle, so a style can supply
    // topOffset when the layout does not.
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset }, defStyle, 0);
    topOffset = (int) a.getDimension(0, 0);
    a.recycle();
    vertical = (orientation == ORIENTATION_VERTICAL);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

    final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

    // The content gets what is left of one of the specs, so both must be real limits; a parent
    // that offers unbounded space, as a scrolling container does, raises this error.
    if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
      throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
    }

    final View handle = getHandle();
    final View content = getContent();
    measureChild(handle, widthMeasureSpec, heightMeasureSpec);

    int height;
    int width;
    if (vertical) {
      final int handleHeight = handle.getMeasuredHeight() + topOffset;
      // The content is offered the length left after the handle and offset, in the parent's mode.
      // Example: AT_MOST 800 with a 60-pixel handle and offset 20 gives the content AT_MOST 720;
      // if the content measures 300, the drawer reports 60 + 20 + 300 = 380.
      content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSpecSize
          - handle.getMeasuredHeight() - topOffset, heightSpecMode));
      height = handleHeight + content.getMeasuredHeight();
      width = content.getMeasuredWidth();
      // Across the axis the drawer takes whichever is wider, content or handle.
      if (handle.getMeasuredWidth() > width) {
        width = handle.getMeasuredWidth();
      }
    } else {
      final int handleWidth = handle.getMeasuredWidth() + topOffset;
      getContent().measure(
          MeasureSpec.makeMeasureSpec(widthSpecSize - handle.getMeasuredWidth() - topOffset,
              widthSpecMode), heightMeasureSpec);
      width = handleWidth + content.getMeasuredWidth();
      height = content.getMeasuredHeight();
      if (handle.getMeasuredHeight() > height) {
        height = handle.getMeasuredHeight();
      }
    }
    // Overrides the size that super.onMeasure recorded above with the wrapped size.
    setMeasuredDimension(width, height);
  }
}
