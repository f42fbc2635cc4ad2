package brivelin.app.media;

import android.content.Context;

import app.util.StorageUtils;
import brivelin.app.lee.dlqwert.DownloadInfo;
import download.DownloadNotifier;

/**
 * The app's helper statics under the name most files use: AppHelper's members (through
 * StorageUtils, which adds the file-browser ones) plus the few below that AppHelper lacks.
 */
public abstract class AppUtils extends StorageUtils {

	/**
	 * The ad start's guard (AdConfigTask kind 1, posted after consent): true while the remove-ads
	 * flag is stored. The purchase check on start that finds no purchase clears the flag before it
	 * starts the ads (DispatchTask kind 2), so an expired purchase stops counting.
	 */
	public static boolean isAdsRemoved(Context context) {
		return "ph_ads_removed_ok".equals(AppHelper.prefString(context, "sp_ads_remove", null));
	}

	/** "m:ss" or "h:mm:ss" of a duration (see AppHelper.formatDuration). */
	public static String formatDuration(long millis) {
		StringBuilder builder = new StringBuilder();
		return formatDuration(builder, new java.util.Formatter(builder), millis);
	}

	/** Same as AppHelper.prefString (store or, with null, read a string preference). */
	public static String saveString(Context context, String key, String value) {
		return prefString(context, key, value);
	}

	/** Same as AppHelper.resolveAttrResource (resource id a theme attribute points at). */
	public static int resolveThemeAttr(Context context, int attr) {
		return resolveAttrResource(context, attr);
	}

	/** Same as AppHelper.populateExtraIcons (the config's site shortcuts into a row). */
	public static void populateAppIcons(android.app.Activity activity, android.widget.LinearLayout layout, org.json.JSONArray icons) {
		populateExtraIcons(activity, layout, icons);
	}

	/** Key of a file's cached thumbnail/media info: its name and its length in bytes. */
	public static String buildCacheKey(String name, long length) {
		return name + "_" + length;
	}

	/** Same as DownloadNotifier.loadDownloads (the stored downloads into the active list, once). */
	public static void loadDownloads(Context context) {
		DownloadNotifier.loadDownloads(context);
	}

	/** Same as DownloadNotifier.saveRecord (stores a download under its id). */
	public static void saveDownload(Context context, DownloadInfo info) {
		DownloadNotifier.saveRecord(context, info);
	}

	/** Same as DownloadNotifier.sizeKey (pref key of a download's stored size). */
	public static String toDownloadKey(long id) {
		return DownloadNotifier.sizeKey(id);
	}
}
