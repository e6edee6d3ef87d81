/*
 * Deletes everything under getCacheDir, depth first, and keeps the cache folder itself. As a
 * Runnable it runs on whatever thread the caller chooses.
 */
package com.ixmerex.dazhe;

import java.io.File;

/**
 * Clears the app's cache folder, the web views' cache among it (TaoBaoDaZheActivity's
 * "ixmerex://clearCache/").
 */
final class CacheClearTask implements Runnable {
	private final TaoBaoDaZheActivity activity;

	CacheClearTask(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		delete(activity.getCacheDir());
	}

	private static void delete(File dir) {
		// listFiles returns null for a plain file or a folder that cannot be read, which ends the
		// recursion there.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Children go first because a folder only deletes once it is empty; failed
				// deletions are ignored.
				delete(f);
				f.delete();
			}
		}
	}
}
