/*
 * Measures and empties the app's internal cache directory and also its external cache directory,
 * but only when external storage is mounted. Sizes are summed recursively and turned into text
 * with two decimals. Clearing deletes everything inside each directory but keeps the directory
 * itself.
 */
package com.brameria.mall.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存清理: 内部缓存目录和外部缓存目录
 */
public class DataCleanManager {

	/**
	 * 缓存大小的文字, 如 "0K"、"1.25MB"
	 */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (isExternalMounted()) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	/**
	 * 清除全部缓存
	 */
	public static void clearAllCache(Context context) {
		deleteDirContent(context.getCacheDir());
		if (isExternalMounted()) {
			deleteDirContent(context.getExternalCacheDir());
		}
	}

	private static boolean isExternalMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 删除目录下的全部内容, 目录本身保留
	 */
	private static void deleteDirContent(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are deleted first because File.delete cannot remove a non-empty directory;
			// its result is ignored, so failures pass silently.
			if (child.isDirectory()) {
				deleteDirContent(child);
			}
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static String getFormatSize(long size) {
		// 1,536,000 bytes is 1500 KB, which is divided once to 1.46484375 and printed as 1.46MB;
		// anything under 1024 bytes prints 0K.
		double kb = size / 1024.0;
		if (kb < 1) {
			return "0K";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = kb;
		int i = 0;
		// Stops at TB, so larger sizes stay in TB.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
	}
}
