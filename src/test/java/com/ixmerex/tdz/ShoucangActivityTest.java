/*
 * Opens the favourites screen with two ShoucangBean objects in its start intent. It checks that
 * the grid shows both and that a cell's picture arrives over HTTP through DealsServer. It also
 * checks that tapping the second cell opens the goods page with that bean's id and picture link,
 * and that back closes the screen.
 */
package com.ixmerex.tdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.ShoucangBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShoucangActivityTest {
	/**
	 * With the proxy up for the test, the cell's picture download reaches DealsServer.
	 */
	@Rule
	public DealsProxy deals = new DealsProxy();

	@Test
	public void showsTheGivenFavouritesAndATapOpensTheGoodsPage() throws Exception {
		// The beans are passed as an Object array extra under the ProductList key.
		Object[] beans = { new ShoucangBean("11", "http://img.dealshop.example/11.jpg", "http://m.example/11"),
				new ShoucangBean("12", "http://img.dealshop.example/12.jpg", "http://m.example/12") };
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ShoucangActivity.class)
				.putExtra("ProductList", beans);
		ShoucangActivity a = Robolectric.buildActivity(ShoucangActivity.class, start).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Gets a fresh cell for position 1 from the adapter; its picture loads off the main
		// thread, so the test waits until the cell's drawable is a BitmapDrawable.
		ImageView cell = (ImageView) grid.getAdapter().getView(1, null, grid);
		Idle.until(() -> cell.getDrawable() instanceof BitmapDrawable);
		assertTrue(cell.getDrawable() instanceof BitmapDrawable);

		// Position 1 and id 1 select the second bean, whose id is 12.
		grid.performItemClick(cell, 1, 1);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("12", it.getStringExtra("id"));
		assertEquals("http://img.dealshop.example/12.jpg", it.getStringExtra("pic_url"));

		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}
}
