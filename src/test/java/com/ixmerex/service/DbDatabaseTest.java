/*
 * Checks DbDatabase, the favourites store. Rows go in as an id, a picture link and an item link,
 * and are removed by id or all at once. They come back in insertion order, both as a raw cursor
 * and as ShoucangBean objects.
 */
package com.ixmerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.ixmerex.entity.ShoucangBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbDatabaseTest {

	@Test
	public void insertQueryAndDelete() {
		DbDatabase db = new DbDatabase(RuntimeEnvironment.getApplication());
		db.insert("1", "http://img/1.jpg", "http://item/1");
		db.insert("2", "http://img/2.jpg", "http://item/2");
		db.insert("3", "http://img/3.jpg", "http://item/3");

		// Removing the middle row shows that delete matches by id and leaves the other rows in
		// order.
		db.delete("2");
		Cursor rows = db.select();
		assertTrue(rows.moveToLast());
		// Column 2 of the cursor holds the item link, which is the third insert argument.
		assertEquals("http://item/3", rows.getString(2));
		rows.close();
		List<ShoucangBean> all = db.queryAll();
		assertEquals(2, all.size());
		assertEquals("1", all.get(0).getId());
		assertEquals("http://img/3.jpg", all.get(1).getPic_url());

		db.deleteAllRows();
		// Unlike DataHelper's selects, an empty store gives an empty list here, not null.
		assertEquals(0, db.queryAll().size());
	}
}
