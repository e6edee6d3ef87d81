/*
 * Keeps its state per instance.
 */
package com.ixmerex.dazhe.vo;

/**
 * Tells a second tap that comes too soon after the one before it.
 */
public class ViewFastClickUtil {
	private long lastClickTime = 0;

	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// 两次点击间隔不到一秒算作连击
		if (time - lastClickTime < 1000) {
			return true;
		}
		// Only accepted taps move the mark: taps at t, t+500 and t+1200 ms give false, true,
		// false.
		lastClickTime = time;
		return false;
	}
}
