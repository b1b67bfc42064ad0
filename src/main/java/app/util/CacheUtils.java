/*
 * Clears and measures the app's cache directories. clearCache recursively deletes the internal
 * cache, the image library's photo cache and, when external storage is mounted, the external
 * cache. getCacheSizeText sums the byte sizes of the same directories through getDirSize and
 * renders the total with formatSize. Each method checks the external storage state at the moment
 * it is called.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
	/** 
     * 清除应用程序缓存
     */  
    public static void clearCache(Context context) {  
    	// deleteDirectory removes each directory itself as well as its contents.
    	deleteDirectory(context.getCacheDir());
    	deleteDirectory(Glide.getPhotoCacheDir(context));
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			deleteDirectory(context.getExternalCacheDir());
    	}
    }  
    
	/**
	 * Deletes children depth-first and stops at the first child that cannot be deleted, returning
	 * false and leaving the rest in place. A plain file skips the loop and is deleted directly,
	 * and a null argument yields false.
	 */
	private static boolean deleteDirectory(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirectory(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}

	public static long getDirSize(File dir) {
		long size = 0;
		// A null directory or a failed listing throws inside the try, so the size gathered so far,
		// possibly 0, is returned.
		try {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					size += getDirSize(files[i]);
				} else {
					size += files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Divides by 1024 for each unit and rounds half up to two decimal places, and anything below
	 * 1024 bytes gives "0K". Example: 1536 bytes is 1.5 kilobytes, which is shown as "1.50K".
	 */
	public static String formatSize(double size2) {
		double kiloByte = size2 / 1024;
		if (kiloByte < 1) {
			return "0K";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			java.math.BigDecimal result1 = new java.math.BigDecimal(
					Double.toString(kiloByte));
			return result1.setScale(2, java.math.BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "K";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			java.math.BigDecimal result2 = new java.math.BigDecimal(
					Double.toString(megaByte));
			return result2.setScale(2, java.math.BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "M";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			java.math.BigDecimal result3 = new java.math.BigDecimal(
					Double.toString(gigaByte));
			return result3.setScale(2, java.math.BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}

		java.math.BigDecimal result4 = new java.math.BigDecimal(teraBytes);
		return result4.setScale(2, java.math.BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "TB";
	}
    
	public static String getCacheSizeText(Context context) {
		long cacheFiles = getDirSize(context.getCacheDir());
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			cacheFiles = cacheFiles + getDirSize(context.getExternalCacheDir());
		}
		// Sums the internal cache, the external cache when mounted, and Glide's photo cache when it
		// lies outside the internal cache. These are the same directories clearCache deletes.
		File photoCacheDir = Glide.getPhotoCacheDir(context);
		// The trailing separator stops a sibling such as cache2 from counting as nested inside
		// cache. A photo cache that already sits within the internal cache is therefore not added
		// twice.
		if (photoCacheDir != null && !photoCacheDir.getPath().startsWith(
				context.getCacheDir().getPath() + File.separator)) {
			cacheFiles = cacheFiles + getDirSize(photoCacheDir);
		}
		String cacheSize = formatSize(cacheFiles);
		return cacheSize;
	}
}
