/*
 * Closes Taobao_Activity with a slide-right transition.
 */
package com.ixmerex.dazhe;

import android.view.View;

/**
 * The left button of Taobao_Activity's title bar: the screen closes, sliding right.
 */
final class LeftClickListener implements View.OnClickListener {
  private final Taobao_Activity activity;

  LeftClickListener(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
    // Called straight after finish, so this pair of animations replaces the default exit
    // transition.
    activity.overridePendingTransition(R.anim.push_right_in_noalpha,
        R.anim.push_right_out_noalpha);
  }
}
