package gallatia.orig;

import java.io.File;

/**
 * Keeps the app's cache folder from growing without end: once it holds more than
 * MAX_CACHE_SIZE_BYTES, everything in it is deleted.
 */
public class DataCleaner {
	static final long MAX_CACHE_SIZE_BYTES = 10L * 1024 * 1024;

	private static DataCleaner sInstance;

	public static synchronized DataCleaner getInstance() {
		if (sInstance == null) {
			sInstance = new DataCleaner();
		}
		return sInstance;
	}

	public void checkCacheSize() {
		File cacheDir = GallaTiaOriginal._activity.getCacheDir();
		if (sizeOf(cacheDir) > MAX_CACHE_SIZE_BYTES) {
			deleteContents(cacheDir);
		}
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteContents(child);
			child.delete();
		}
	}
}
