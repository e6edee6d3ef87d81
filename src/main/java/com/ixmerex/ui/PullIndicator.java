/*
 * A one-line TextView whose text is switched among the three labels given at construction as the
 * pull changes state; reset and pullToRefresh show the same label.
 */
package com.ixmerex.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header (direction 1) or footer (direction 2) of a PullToRefreshBase: one line telling the
 * pull's state.
 */
final class PullIndicator extends TextView {
  private final String releaseLabel;
  private final String pullLabel;
  private final String refreshingLabel;

  PullIndicator(Context context, int direction, String releaseLabel,
      String pullLabel, String refreshingLabel) {
    super(context);
    this.releaseLabel = releaseLabel;
    this.pullLabel = pullLabel;
    this.refreshingLabel = refreshingLabel;
    // The text sits on the side next to the content, so it shows first as the pull begins.
    setGravity(Gravity.CENTER_HORIZONTAL
        | (direction == 1 ? Gravity.BOTTOM : Gravity.TOP));
    // 16 dp turned into pixels: at density 2 the padding is 32 px above and below.
    int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
    setPadding(0, padding, 0, padding);
    // So a new indicator shows the pull label before any state change.
    reset();
  }

  void reset() {
    setText(pullLabel);
  }

  void pullToRefresh() {
    setText(pullLabel);
  }

  void releaseToRefresh() {
    setText(releaseLabel);
  }

  void refreshing() {
    setText(refreshingLabel);
  }
}
