package brivelin.app.media;

import android.content.Context;

import app.util.StorageUtils;

/**
 * The app's helper statics under the name most files use: AppHelper's members (through
 * StorageUtils, which adds the file-browser ones) plus the few below that AppHelper lacks.
 */
public abstract class AppUtils extends StorageUtils {

	/** True once the remove-ads purchase went through (the flag restore/purchase store). */
	public static boolean isAdsRemoved(Context context) {
		return "ph_ads_removed_ok".equals(AppHelper.prefString(context, "sp_ads_remove", null));
	}

	/** Key of a file's cached thumbnail/media info: its name and its length in bytes. */
	public static String buildCacheKey(String name, long length) {
		return name + "_" + length;
	}
}
