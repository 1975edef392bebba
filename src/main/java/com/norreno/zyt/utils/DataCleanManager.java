/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums a
 * recursive walk of both and formats the total with getFormatSize. clearAllCache deletes each
 * directory's contents recursively but keeps the directories themselves.
 */
package com.norreno.zyt.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存的大小与清理（内部缓存和外部缓存目录）
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		// The external cache directory can be null, and null counts as zero bytes.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/**
	 * 删除目录下的内容，目录本身保留
	 */
	private static void deleteDir(File dir) {
		// listFiles returns null for a plain file or an unreadable directory, and that ends the
		// recursion.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Children are removed first because File.delete fails on a directory that is not
			// empty.
			deleteDir(f);
			f.delete();
		}
	}

	public static String getFormatSize(long size) {
		String[] units = { "B", "KB", "MB", "GB" };
		double value = size;
		int i = 0;
		// Example: 1536 bytes divides once to 1.5, giving 1.50KB, while 500 stays 500B with no
		// decimals. GB is the largest unit, so bigger sizes are shown as a large number of GB.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return new BigDecimal(value).setScale(i == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
