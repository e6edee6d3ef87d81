/*
 * Checks the app's local store through DataHelper. The search-guess list keeps at most ten names
 * in insertion order and moves a repeated name to the end. Messages are kept and deleted by their
 * date key. Each test gets a new Robolectric application, so each starts from an empty store.
 */
package com.ixmerex.dazhe.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixmerex.dazhe.vo.CatBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	DataHelper db;

	@Before
	public void setUp() {
		db = new DataHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Collects the stored guess names in the order selectGuessAll gives them; it throws a
	 * NullPointerException on an empty store, since selectGuessAll then gives null.
	 */
	List<String> guesses() {
		List<String> names = new ArrayList<String>();
		for (CatBean c : db.selectGuessAll()) {
			names.add(c.getName());
		}
		return names;
	}

	@Test
	public void keepsTenGuessesAndMovesARepeatedOneToTheEnd() {
		// An empty store gives null, not an empty list.
		assertNull(db.selectGuessAll());
		// Eleven inserts, g0 to g10, one more than the limit, so g0, the oldest, is dropped.
		for (int i = 0; i <= 10; i++) {
			db.inertGuessForTen("g" + i);
		}
		assertEquals(Arrays.asList("g1", "g2", "g3", "g4", "g5", "g6", "g7", "g8", "g9", "g10"), guesses());
		// A name already stored is not added twice; it moves to the newest end and the count stays
		// ten.
		db.inertGuessForTen("g3");
		assertEquals(Arrays.asList("g1", "g2", "g4", "g5", "g6", "g7", "g8", "g9", "g10", "g3"), guesses());
	}

	@Test
	public void messagesAreStoredAndDeletedByDate() {
		assertNull(db.selectMessage());
		db.insertMessage("2014-05-01", "a");
		db.insertMessage("2014-05-02", "b");
		db.insertMessage("2014-05-01", "c");
		assertEquals(3, db.selectMessage().size());
		// Deleting by a date key removes both rows stored under it, which leaves only b.
		db.deleteMessage("2014-05-01");
		assertEquals(1, db.selectMessage().size());
		db.deleteMessageAllRows();
		// Once every row is gone, the select is back to null rather than an empty list.
		assertNull(db.selectMessage());
	}
}
