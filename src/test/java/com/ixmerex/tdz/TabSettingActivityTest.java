/*
 * Checks the settings tab's links under Robolectric: a tap on the right-hand image starts
 * ShezhiActivity. Each of five link views starts MytaobaoActivity with its page address in the
 * "url" extra.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixmerex.dazhe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabSettingActivityTest {

	@Test
	public void linksOpenSettingsAndTheTaobaoPages() {
		TabSettingActivity tab = Robolectric.buildActivity(TabSettingActivity.class).setup().get();
		tab.findViewById(R.id.rightimg).performClick();
		assertEquals(ShezhiActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		// links and urls are parallel arrays: the view at index i must start a screen whose url
		// extra equals urls[i], so a new link needs an entry in both at the same index.
		int[] links = { R.id.mytaobao, R.id.dingdan, R.id.wuliu, R.id.lishi, R.id.gouwuche };
		String[] urls = { "http://h5.m.taobao.com/my/index.htm#!myTaobao",
				"http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1",
				"http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1",
				"http://my.m.taobao.com/view_items.htm?pds=viewItems%23h%23mytb",
				"http://h5.m.taobao.com/awp/base/cart.htm?pds=gotocart%23h%23mytb#!/awp/base/cart.htm" };
		for (int i = 0; i < links.length; i++) {
			tab.findViewById(links[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// start caused by its own click.
			Intent it = shadowOf(tab).getNextStartedActivity();
			assertEquals(MytaobaoActivity.class.getName(), it.getComponent().getClassName());
			assertEquals(urls[i], it.getStringExtra("url"));
		}
	}
}
