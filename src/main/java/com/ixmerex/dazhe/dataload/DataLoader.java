/*
 * Fetches a URL with HttpURLConnection and reads the whole body into memory through
 * StreamTool.read. getData writes each fresh body to the data cache folder before returning it,
 * and reads that file back when the fetch or the write throws.
 */
package com.ixmerex.dazhe.dataload;

import android.content.Context;

import com.ixmerex.dazhe.util.StreamTool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a URL's body. getData keeps each body in the cache dir and falls back on it when the
 * network fails; getDataNoCacahe reads only fresh. Both give null when nothing could be read.
 */
public class DataLoader {
	private File cacheDir;

	public DataLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "data");
		cacheDir.mkdirs();
	}

	public InputStream getData(String url) {
		// Named by String.hashCode, so two URLs with equal hashes share one cache file.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			byte[] data = load(url);
			FileOutputStream os = new FileOutputStream(file);
			os.write(data);
			os.close();
			return new ByteArrayInputStream(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Reached only after an exception; a file left by an earlier success is returned,
			// possibly stale.
			return file.exists() ? new FileInputStream(file) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public InputStream getDataNoCacahe(String url) {
		try {
			return new ByteArrayInputStream(load(url));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private byte[] load(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting gives up after 6 seconds and each read after 10; the exceptions reach the
		// callers' catch blocks.
		conn.setConnectTimeout(6000);
		conn.setReadTimeout(10000);
		return StreamTool.read(conn.getInputStream());
	}
}
