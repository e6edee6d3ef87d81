/*
 * Tests ImageLoader's DisplayImage with the DealsProxy rule in place. A URL that yields an image
 * must end with a BitmapDrawable in the view. One that yields none must leave the placeholder
 * drawable in place. The result arrives after DisplayImage returns, so both tests sleep and idle
 * the main looper before checking.
 */
package com.ixmerex.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixmerex.tdz.Idle;
import com.ixmerex.dazhe.R;
import com.ixmerex.tdz.DealsProxy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Rule
	public DealsProxy deals = new DealsProxy();
	Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper until the view shows a bitmap, or ten seconds pass. */
	static Drawable awaitBitmap(ImageView view) throws InterruptedException {
		Idle.until(() -> view.getDrawable() instanceof BitmapDrawable);
		return view.getDrawable();
	}

	@Test
	public void putsTheServersImageIntoTheView() throws Exception {
		ImageView view = new ImageView(activity);
		// R.drawable.icon fills the placeholder argument, the drawable shown until the bitmap
		// arrives.
		new ImageLoader(activity).DisplayImage("http://img.dealshop.example/item/1.jpg", activity, view, 150,
				R.drawable.icon);
		Drawable shown = awaitBitmap(view);
		assertTrue(shown instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) shown).getBitmap());
	}

	@Test
	public void keepsThePlaceholderWhenTheImageCannotBeHad() throws Exception {
		ImageView view = new ImageView(activity);
		new ImageLoader(activity).DisplayImage("http://img.dealshop.example/none", activity, view, 150,
				R.drawable.back);
		// The placeholder is in the view at once, before any loading, and is kept here to compare
		// by identity afterwards.
		Drawable placeholder = view.getDrawable();
		assertNotNull(placeholder);
		awaitBitmapOrTimeout(view);
		assertSame(placeholder, view.getDrawable());
	}

	/**
	 * Twenty rounds of a 50 ms sleep and a looper idle give the load about a second. Unlike
	 * awaitBitmap it never stops early, since no bitmap is expected.
	 */
	private static void awaitBitmapOrTimeout(ImageView view) throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
