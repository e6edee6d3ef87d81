/*
 * Finishes Taobao_Activity from its network dialog, whichever button value comes in as which.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;

/**
 * The back button of Taobao_Activity's network dialog: the screen closes.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
  private final Taobao_Activity activity;

  CancelClickListener(Taobao_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
