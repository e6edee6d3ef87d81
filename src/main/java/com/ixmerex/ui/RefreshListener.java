/*
 * Single callback; the implementation decides what a refresh does, such as reloading a page.
 */
package com.ixmerex.ui;

/**
 * Told by PullToRefreshBase when a pull has been released past the indicator's height.
 */
public interface RefreshListener {

  void onRefresh();
}
