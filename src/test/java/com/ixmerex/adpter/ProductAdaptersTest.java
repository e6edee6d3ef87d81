/*
 * Feeds rows of products through the getView methods of ShouyeAdapter, ShouyeAdapter2 and
 * ChaozhigouAdapter, with a ListView as the parent. rows() holds rows of three, two and one items.
 * The tests check that slots past a row's item count are hidden, including when a fuller row's
 * view is recycled, how discount and price text is formatted, and that tapping a slot starts
 * GoodsDetailActivity with that product's id and picture.
 */
package com.ixmerex.adpter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.dazhe.R;
import com.ixmerex.entity.Product3Bean;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.tdz.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed's two row adapters and the 超值购 list's, through getView as a list calls it. */
@RunWith(RobolectricTestRunner.class)
public class ProductAdaptersTest {
	/**
	 * Both fields are rebuilt in setUp before each test, so a started intent never carries over
	 * from another test.
	 */
	Activity activity;
	ListView parent;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The ListView is used only as getView's parent and is never given an adapter.
		parent = new ListView(activity);
	}

	/**
	 * Only the id and the discount vary between products. The picture URL and the title 宝贝+id come
	 * from the id, so id "5" gives the expected "宝贝5" and the 5.jpg pic_url. Every product has
	 * price 19.9 and old price 39.8.
	 */
	static ProductBean product(String id, String discount) {
		return new ProductBean(id, "http://img.dealshop.example/" + id + ".jpg", "宝贝" + id, "19.9",
				discount, "5", "39.8", "12");
	}

	/** Rows of three, two and one items, as the feed's last page may end. */
	static List<Product3Bean> rows() {
		List<Product3Bean> rows = new ArrayList<Product3Bean>();
		// Row 0 is full: products 1 to 3 fill all three slots.
		rows.add(new Product3Bean(0, Arrays.asList(product("1", "8"), product("2", "7.5"), product("3", "5"))));
		rows.add(new Product3Bean(0, Arrays.asList(product("4", "6"), product("5", "9.5"))));
		rows.add(new Product3Bean(0, Arrays.asList(product("6", "3.3"))));
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void shouyeRowsShowTheirSlotsAndDiscountsAndASlotOpensItsGoods() {
		ShouyeAdapter adapter = new ShouyeAdapter(activity, rows(), 0);
		View row = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll2_1).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll3_1).getVisibility());
		// The bare discount "8" comes back as "8.0折" while "7.5" stays as it is, so the adapter
		// formats the number instead of copying the text.
		assertEquals("8.0折", text(row, R.id.zhekou1));
		assertEquals("7.5折", text(row, R.id.zhekou2));

		// the same view recycled for the shorter rows
		assertEquals(row, adapter.getView(2, row, parent));
		// Row 0 is recycled for the one-item row 2, so both extra slots must be switched to GONE
		// explicitly; otherwise they would keep row 0's VISIBLE.
		assertEquals(View.GONE, row.findViewById(R.id.ll2_1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.ll3_1).getVisibility());
		assertEquals("3.3折", text(row, R.id.zhekou1));
		// Row 1 has two items. Recycling the same view again must bring slot 2 back to VISIBLE and
		// leave slot 3 GONE, which shows visibility is set both ways on every call.
		adapter.getView(1, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll2_1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.ll3_1).getVisibility());

		// The view now shows row 1, so the second slot ll2 holds product 5. Its id and its picture
		// URL travel as extras.
		row.findViewById(R.id.ll2).performClick();
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("5", it.getStringExtra("id"));
		assertEquals("http://img.dealshop.example/5.jpg", it.getStringExtra("pic_url"));
	}

	@Test
	public void shouye2ShowsEachItemsTitlePricesAndDiscount() {
		ShouyeAdapter2 adapter = new ShouyeAdapter2(activity, rows(), 0);
		View row = adapter.getView(1, null, parent);
		assertEquals("宝贝5", text(row, R.id.miaoshu2));
		// This adapter prefixes the current price with 折扣价：￥, puts the discount in parentheses,
		// and shows the old price with a ￥ sign.
		assertEquals("折扣价：￥19.9", text(row, R.id.nowprice2));
		assertEquals("(9.5折)", text(row, R.id.zhekou2));
		assertEquals("￥39.8", text(row, R.id.oldprice2));
		// Row 1 has only two items, so the third slot lv3 is hidden.
		assertEquals(View.GONE, row.findViewById(R.id.lv3).getVisibility());

		// lv1 is the first slot of row 1, which holds product 4.
		row.findViewById(R.id.lv1).performClick();
		assertEquals("4", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void chaozhigouShowsTitlePricesAndDiscount() {
		View row = new ChaozhigouAdapter(activity, Arrays.asList(product("7", "4.5"))).getView(0, null, parent);
		assertEquals("宝贝7", text(row, R.id.miaoshu1));
		assertEquals("折扣价：￥19.9", text(row, R.id.nowprice1));
		assertEquals("(4.5折)", text(row, R.id.zhekou1));
		// Unlike ShouyeAdapter2, this adapter shows the old price without a currency sign.
		assertEquals("39.8", text(row, R.id.oldprice1));
	}
}
