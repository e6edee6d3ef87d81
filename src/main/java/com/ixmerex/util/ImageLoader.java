/*
 * A request first records the URL against the view, then tries the memory cache, and on a miss
 * hands the work to a three-thread pool. A worker reads the cached file or downloads it, decodes
 * it sampled to the size asked, stores it in memory and posts it to the activity's UI thread. The
 * disk file holds the full image and serves every size.
 */
package com.ixmerex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ixmerex.dazhe.util.StreamTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView off the main thread, sampled down to the size asked. Images
 * are kept in memory and in the cache dir; the bitmap is set on the main thread, and only if the
 * view still waits for that URL. A failed load leaves the view as it was.
 */
public class ImageLoader {
	/**
	 * Static, so every ImageLoader shares it; keys are url + "#" + size, so one URL at two sizes
	 * makes two entries, and nothing here removes them.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Latest URL asked for each view, with weak keys; a reused view gets its new URL here, so an
	 * older load is not shown.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView, int requiredSize) {
		// Recorded before the cache check, so a cache hit also supersedes any load still pending
		// for this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url + "#" + requiredSize);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			executorService.submit(new PhotoLoader(url, activity, imageView, requiredSize));
		}
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView, int requiredSize,
			int placeholder) {
		// The placeholder goes on first; a cache hit then replaces it at once.
		imageView.setImageResource(placeholder);
		DisplayImage(url, activity, imageView, requiredSize);
	}

	private Bitmap getBitmap(String url, int requiredSize) {
		// The file name is the URL's hash code, and the file holds the image at full size.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap bitmap = decodeFile(file, requiredSize);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			StreamTool.copyStream(is, os);
			os.close();
			is.close();
			return decodeFile(file, requiredSize);
		} catch (Exception e) {
			// A partly written file is removed so the next request downloads again instead of
			// decoding it.
			file.delete();
			return null;
		}
	}

	/** Decodes with the largest power-of-two sample that keeps both sides at requiredSize or more. */
	private Bitmap decodeFile(File file, int requiredSize) {
		if (!file.exists()) {
			return null;
		}
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(file);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int width = bounds.outWidth, height = bounds.outHeight, scale = 1;
			// Example: 800x600 asked at 100 goes to 400x300 (scale 2), then 200x150 (scale 4), and
			// stops because 75 is under 100.
			while (width / 2 >= requiredSize && height / 2 >= requiredSize) {
				width /= 2;
				height /= 2;
				scale *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			in = new FileInputStream(file);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private class PhotoLoader implements Runnable {
		private final String url;
		private final Activity activity;
		private final ImageView imageView;
		private final int requiredSize;

		PhotoLoader(String url, Activity activity, ImageView imageView, int requiredSize) {
			this.url = url;
			this.activity = activity;
			this.imageView = imageView;
			this.requiredSize = requiredSize;
		}

		@Override
		public void run() {
			final Bitmap bitmap = getBitmap(url, requiredSize);
			if (bitmap == null) {
				return;
			}
			// Cached before the UI post, so later requests hit memory even when this view now
			// wants another URL.
			memoryCache.put(url + "#" + requiredSize, bitmap);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (url.equals(imageViews.get(imageView))) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
