/*
 * Static helpers shared by the app's screens and its local file-receiving server: lazily built
 * thread pools, SharedPreferences accessors with sentinel values, permission prompts, promotion,
 * ad and consent dialogs, and Glide image loads. applyRemoteConfig is the hub: it parses one JSON
 * config, writes many static settings on other classes, prepares promotion dialogs in the
 * TaskState fields and, based on stored ids, shows some dialogs at once. handleChunkUpload takes
 * one chunk of a POSTed file and writes it into a "<id>_<size>.recv" file. It tracks the transfer
 * in DlqwertActivityRe.receivedList and in the persisted "sp_receiving" list, and renames the file
 * once its last chunk arrives. State lives in public static fields and preferences, so order
 * matters: readers of slowSpeedConfig, advancedDownload or the prepared dialogs see remote values
 * only after applyRemoteConfig has run.
 */
package brivelin.app.media;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.U4_2;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.consent_sdk.zzv;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.google.gson.JsonParseException;

import ads.ConsentManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import callbacks.ConsentUpdateListener;
import dialogs.CancelClickListener;
import consent.ConsentExecutor;
import consent.ConsentLoader;
import consentparams.ParamsBuilder;
import app.allevex.ConversionPanel;
import core.ConsentFailureListener;
import app.media.PurchaseHandler;
import core.ReviewCompleteListener;
import dialogs.AlertDialogBuilder;
import dialogs.ViewFilesClickListener;
import storage.DownloadConstants;
import ffmpeg.IdFormatter;
import storage.BitmapSaver;
import app.proxy.FileTreeWalker;
import text.TextJoiner;
import brivelin.app.lee.dlqwert.DialogHelper;
import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import brivelin.app.lee.dlqwert.DownloadAdapter2;
import brivelin.app.lee.dlqwert.DownloadItem;
import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.browser.BrowserChromeClient;
import brivelin.app.lee.browser.SuggestionManager;
import brivelin.app.lee.browser.TabWebViewClient;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.browser.fSwipeListener;
import com.google.gson.Gson;
import params.RequestParameters;
import androidx.media3.exoplayer.ExoPlayer;
import playcore.DebugSettings;
import playcore.PlayCoreLogger;
import progress.SpinnerDrawable;
import headers.HttpResponse;
import server.Response;
import review.ReviewManagerImpl;
import review.ReviewRequestCallback;
import reviewcodes.ReviewErrors;
import web.HttpRequest;
import services.PlayServicesWrapper;
import speed.SlowSpeedConfig;
import app.runnable.MultiTaskRunnable;
import tasks.SpaceFreeViews;
import text.Strings;
import app.dialog.listeners.CheckedChangeListener2;
import app.dialog.listeners.DialogButtonListener;
import app.dialog.listeners.FolderPickerDialog;
import v4.ReviewServiceClient;
import v4.ServiceRequestRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppHelper {
	/**
	 * Read by shouldShowFullscreenAd and showDownloadOptions; applyRemoteConfig overwrites it from
	 * "show_file_size_main", defaulting to true.
	 */
	public static boolean showFileSize = true;
	/**
	 * Milliseconds without a new chunk before a received file counts as paused; handleChunkUpload
	 * uses it as the pause timer's delay, and applyRemoteConfig resets it from "receive_paused"
	 * (default 10000 ms, that is 10 s).
	 */
	public static long receivePaused = 10000;
	public static boolean adsEnabled;
	/**
	 * Set only by applyRemoteConfig when "dl_settings" forces values or no thread count is saved;
	 * when non-null, showSpeedSettingsDialog starts from its values instead of the saved
	 * preferences.
	 */
	public static SlowSpeedConfig slowSpeedConfig;
	/**
	 * Holds the two optional texts "dyn_thr" and "dyn_ch" from "dl_settings";
	 * showSpeedSettingsDialog reads them back through owner and context as Strings.
	 */
	public static ControlsState dynamicSettings;
	/**
	 * Remote "advanced_download" object; when present, showDownloadOptions can show the advanced
	 * and more buttons under the names it configures.
	 */
	public static JSONObject advancedDownload;
	public static JSONObject tutorialDownload;
	public static String tutorialDesktop;
	public static String lastUrl;
	public static String jsParser;
	public static String jsFab;
	public static String jsInit;
	/**
	 * The four pools are created on the first call of their getters below and stay null until
	 * then.
	 */
	public static ThreadPoolExecutor primaryExecutor;
	public static ThreadPoolExecutor largeExecutor;
	public static ThreadPoolExecutor singleQueueExecutor;
	public static ThreadPoolExecutor secondaryExecutor;
	public static ThreadPoolExecutor themeLock;
	/**
	 * Promotion dialogs prepared by applyRemoteConfig and shown elsewhere; each stays null when
	 * the config lacks it or its id was already seen.
	 */
	public static TaskState rateExitDialog, fileVideoDialog, mismatchedDialog;
	/**
	 * Set only together with MainActivity.decryptedConfig, so a null value means the embedded
	 * config did not decrypt.
	 */
	public static String appVersion;
	/** The package check before the first page request ran (HttpRequestTask2). */
	public static boolean packageChecked;

	/**
	 * True on Android 11 (API 30) and later; it picks the permission path in
	 * initAndRequestPermissions and the folder in getDownloadDirectory.
	 */
	public static boolean isAndroidR() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
	}

	/**
	 * Decrypts an embedded Base64 AES/CBC blob, publishes it as MainActivity.decryptedConfig, then
	 * asks for the permissions that fit the OS level. Returns whether those permissions are held
	 * right now, not the user's later answer to the dialog.
	 */
	public static boolean initAndRequestPermissions(Activity activity) {
		String enKey = "X4v3l9V5nx8ykcv9rN3eiINzCkaDS7ndz0bDHUSEda1xeJxV6SIzgRpW+HBV0vcg";
		byte[] dekey = Base64.decode(enKey, Base64.DEFAULT);
		String keySource = "GdS-pXK42aPwNj{dv3RB4gd%Uwbkv:XnepSr24csDn5x7v";
		String keyStr = "";
		// The AES key is made from the characters at positions 0, 3, 6 and so on of keySource;
		// keyStr.getBytes() must come to 16, 24 or 32 bytes or cipher.init throws
		// InvalidKeyException.
		for(int i = 0; i< keySource.length(); i++){
			if((i%3)==0){
				keyStr = keyStr + keySource.charAt(i);
			}
		}

		SecretKeySpec secretKey = new SecretKeySpec(keyStr.getBytes(), "AES");
		String decryptedString = null;

		// Each crypto failure is only printed; decryptedString stays null and nothing is
		// published.
		try {
			byte[] iv = new byte[16];
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
			//decrypting the original data
			decryptedString = new String(cipher.doFinal(dekey));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}

		if (decryptedString != null) {
			MainActivity.decryptedConfig = decryptedString;
			appVersion = "9.0.12";
		}

		// From Android 11 the request goes through requestDownloadPermissions (notifications or
		// read storage); before it, WRITE_EXTERNAL_STORAGE is asked for.
		if(AppHelper.isAndroidR()){
			return AppHelper.requestDownloadPermissions(activity);
		}else{
			return requestWriteStoragePermission(activity);
		}
	}

	/**
	 * Pool with 10 core threads, up to 50 threads, 60 s idle timeout for the extras and a 10-slot
	 * queue. ThreadPoolExecutor queues tasks once 10 threads are busy and adds threads only when
	 * the queue is full, so 25 tasks at once leave 10 waiting and 15 running; once 50 run and 10
	 * wait, a new task goes to DiscardRejectionHandler tagged 1.
	 */
	public static ExecutorService getPrimaryExecutor() {
		if(primaryExecutor == null) {
			primaryExecutor = new ThreadPoolExecutor(
				     10,
				     50,
				     60,
				     TimeUnit.SECONDS,
				     new ArrayBlockingQueue<>(10),
				     new DiscardRejectionHandler(1)
			);
		}
		return primaryExecutor;
	}
	/**
	 * Same sizing as the primary pool but with its own threads, so work here does not wait behind
	 * primary tasks; rejections go to DiscardRejectionHandler tagged 2.
	 */
	public static ExecutorService getSecondaryExecutor() {
		if(secondaryExecutor == null) {
			secondaryExecutor = new ThreadPoolExecutor(
					10,
					50,
					60,
					TimeUnit.SECONDS,
					new ArrayBlockingQueue<>(10),
					new DiscardRejectionHandler(2)
			);
		}
		return secondaryExecutor;
	}
	/**
	 * Up to 150 threads with the same 10-slot queue, so up to 160 tasks can be held at once before
	 * DiscardRejectionHandler tagged 3 gets one.
	 */
	public static ExecutorService getLargeExecutor() {
		if(largeExecutor == null) {
			largeExecutor = new ThreadPoolExecutor(
					10,
					150,
					60,
					TimeUnit.SECONDS,
					new ArrayBlockingQueue<>(10),
					new DiscardRejectionHandler(3)
			);
		}
		return largeExecutor;
	}
	/**
	 * Queue of one: after 10 busy threads a single task waits and each further task starts a new
	 * thread, up to 50; past 51 at once, tasks go to DiscardRejectionHandler tagged 4.
	 * startDownloadTasks submits every download job here.
	 */
	public static ExecutorService getSingleQueueExecutor() {
		if(singleQueueExecutor == null) {
			singleQueueExecutor = new ThreadPoolExecutor(
					10,
					50,
					60,
					TimeUnit.SECONDS,
					new ArrayBlockingQueue<>(1),
					new DiscardRejectionHandler(4)
			);
		}
		return singleQueueExecutor;
	}

	/**
	 * Loads target.url into target.imageView as a square of target.size pixels, showing a spinning
	 * placeholder until Glide finishes and reporting the outcome to ImageLoadRunnable.
	 */
	public static void loadThumbnail(ImageLoadTarget target) {
		Context context = target.imageView.getContext();
		int size = target.size;
		SpinnerDrawable spinner = new SpinnerDrawable(context);
		spinner.setStrokeWidth(5f);
		spinner.applyCenterRadius();
		spinner.start();
		RequestBuilder<Drawable> request = Glide.with(context).asDrawable().centerCrop();
		com.bumptech.glide.load.Key imageURI;
		// The cache key is the caller's signature when given, else the URL itself, so the same URL
		// with another signature is fetched again.
		if(target.signature != null){
			imageURI = target.signature;
		}else{
			imageURI = new ObjectKey(target.url);
		}
		RequestBuilder<Drawable> sized = request.signature(imageURI)
				.listener(new ImageLoadRunnable(context, target, target.imageView))
				.override(size, size);
		// cacheAll decides whether Glide keeps both source and resized data on disk (ALL) or
		// nothing at all (NONE).
		sized.load(target.url).placeholder(spinner).dontAnimate().diskCacheStrategy(target.cacheAll ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE).into(target.imageView);
	}

	/**
	 * Returns whether WRITE_EXTERNAL_STORAGE is held now; when it is not, shows a dialog whose
	 * Grant button runs PermissionRequestCallable with request type 1.
	 */
	public static boolean requestWriteStoragePermission(Activity activity) {
		boolean granted = HttpRequest.checkPermissionCompat(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if(!granted) {
			showPermissionDialog(activity, "Storage Permission Required", "Please grant access to \"STORAGE\" permission in order to be able to download videos to your phone.", "Grant Permission", new PermissionRequestCallable(activity, 1));
		}
		return granted;
	}

	/**
	 * Fills and shows the promotion banner from the remote "app_promotion" object; the HTML
	 * description, when present, wins over the plain one.
	 */
	public static void showAppPromotion(MainActivity activity, JSONObject promotion, int id) {
		View apl = activity.findViewById(R.id.app_promotion_layout);
		apl.setVisibility(View.VISIBLE);
		TextView t = apl.findViewById(R.id.app_text);
		ImageView img = apl.findViewById(R.id.app_promotion_img);
		TextView d = apl.findViewById(R.id.app_desc);
		
		String targetPackage = promotion.optString("app_url");
		t.setText(promotion.optString("app_title"));
		
		CharSequence desc = promotion.optString("app_desc", null);
		String descH = promotion.optString("app_desc_html", null);
		d.setText(descH!=null?Html.fromHtml(descH, Html.FROM_HTML_MODE_COMPACT):desc);
		
		String icon = promotion.optString("app_icon");
		int w = activity.getResources().getDimensionPixelSize(R.dimen.icon_prev_size);
		SpinnerDrawable spinner = new SpinnerDrawable(activity);
		spinner.setStrokeWidth(5f);
		spinner.applyCenterRadius();
		spinner.start();
		
		Glide.with(activity).asDrawable().centerCrop()
				.override(w, w).load(icon).placeholder(spinner).dontAnimate().into(img);
		
		// Clicks go to BrowseClickListener with the target, the promotion id and the banner view.
		if(targetPackage != null) apl.setOnClickListener(new BrowseClickListener(targetPackage, activity, id, apl));
	}

	/**
	 * Shows a remote greeting or promotion dialog from a TaskState built by buildPromoDialog; the
	 * image row is filled only when imageUrl is set.
	 */
	public static void showGreetingDialog(Context c, TaskState state) {
		int w;
		SpinnerDrawable spinner;
		View customView = LayoutInflater.from(c).inflate(R.layout.custom_greeting, null);
		if(state.imageUrl != null){
			w = c.getResources().getDimensionPixelSize(R.dimen.icon_prev_dialog_size);
			ImageView img = customView.findViewById(R.id.greetings_img);
			spinner = new SpinnerDrawable(c);
			spinner.setStrokeWidth(5f);
			spinner.applyCenterRadius();
			spinner.start();
			Glide.with(c).asDrawable()
					.centerCrop().override(w, w).load(state.imageUrl)
					.placeholder(spinner).dontAnimate().into(img);
		}

		CheckBox ads = customView.findViewById(R.id.greetings_check);
		// The checkbox appears only for positive ids; ids of 0 or less, like the -2 greeting shown
		// on every config load, get none.
		if(state.id > 0){
			ads.setVisibility(View.VISIBLE);
		}

		TextView title = customView.findViewById(R.id.greetings_title);
		// showAds is copied from the greeting's "ads" flag and only changes the title's background
		// colour here.
		if(state.showAds){
			title.setBackgroundColor(c.getColor(R.color.purple_xx_200));
		}
		TextView msg = customView.findViewById(R.id.greetings_msg);
		title.setText(state.title);
		msg.setText(state.message);

		String cancel = state.cancelText == null?"Cancel":state.cancelText;
		String ok = state.okText == null?"Ok":state.okText;
		AlertDialogBuilder builder = new AlertDialogBuilder(c).setView(customView);
		// Both buttons share the checkbox through TagClickListener, tagged 1 for cancel and 0 for
		// ok; DialogDismissAction gets the checkbox, context and state when the dialog closes.
		builder.setNegativeButton(cancel, new TagClickListener(ads, 1));
		builder.setPositiveButton(ok, new TagClickListener(ads, 0));
		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogDismissAction(ads, c, state));
		// Touching outside does not close it, so it closes only through its buttons or back.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Shows a one-button dialog with a video (uri ending in ".mp4") or an image. With a key, a
	 * stored 1 under that key suppresses the dialog, and the checkbox is shown so
	 * ActionClickListener3 receives it together with the key and url.
	 */
	public static void showMediaDialog(Context c, String key, String title, String msg, String uri, String url, String btn1) {
		Object source = uri;
		if(key != null && AppHelper.prefInt(c, key, -1) == 1){
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(c);
		Drawable error = null;
		View customView = inflater.inflate(R.layout.custom_greeting_ex, null);
		TextView titleTextView = customView.findViewById(R.id.dl_media_title);
		TextView messageTextView = customView.findViewById(R.id.dl_media_msg);
		ProgressBar progressBar = customView.findViewById(R.id.dl_media_pro);
		PlayerView playerView = customView.findViewById(R.id.player_view);
		ImageView imageView = customView.findViewById(R.id.webcam_surface2);
		View checkBox = (CheckBox) customView.findViewById(R.id.prev_greetings_check);

		// The player is created on every call, even when an image is shown; PlayerDismissListener
		// receives it with the view when the dialog closes.
		ExoPlayer player = NewExoAct.createPlayer(c);
		if(uri.endsWith(".mp4")){
			imageView.setVisibility(View.GONE);
			playerView.setVisibility(View.VISIBLE);
			player.setPlayWhenReady(true);
			playerView.setPlayer(player);
			playerView.requestFocus();
			playerView.setKeepScreenOn(true);
			PlayerListener l = new PlayerListener(progressBar, playerView);
			player.addListener(l);
			// Loading is posted to the view's queue through DispatchTask case 9, after the player
			// has been attached to the view.
			playerView.post(new DispatchTask(uri, player, 9, false));
		}else{
			progressBar.setVisibility(View.GONE);
			int size = c.getResources().getDimensionPixelSize(R.dimen.icon_prev_dialog_size);
			// The value "new_dl_info" selects a built-in download icon instead of loading uri as
			// an image.
			if(uri.equals("new_dl_info")){
				error = c.getDrawable(R.drawable.ic_baseline_download_for_offline_24);
			}

			imageView.setVisibility(View.VISIBLE);
			playerView.setVisibility(View.GONE);
			Glide.with(c).asDrawable().centerCrop()
					.override(size, size)
					.load(error != null?error:source)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(imageView);
		}
		if(key != null) { checkBox.setVisibility(View.VISIBLE); }
		else { checkBox.setVisibility(View.GONE);}

		titleTextView.setText(title);
		messageTextView.setText(msg);
		AlertDialogBuilder builder = new AlertDialogBuilder(c).setView(customView);
		builder.setPositiveButton(btn1!=null?btn1:"OK", new ActionClickListener3(checkBox, c, key, url, 0));
		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new PlayerDismissListener(playerView, player));
		dialog.show();
	}

	/**
	 * Reads when val is null, removes when val is "__remove__", writes otherwise; the key still
	 * gets the "brivelin.app.lee" prefix. Reads return the stored string or null, writes return
	 * null.
	 */
	public static String prefStringRaw(Context c, String key, String val) {
		SharedPreferences sharedPref = c.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
		if(val == null){
			return sharedPref.getString("brivelin.app.lee".concat(key), null);
			
		}else{
			SharedPreferences.Editor editor = sharedPref.edit();
			if(val.equals("__remove__")) editor.remove("brivelin.app.lee".concat(key));
			else editor.putString("brivelin.app.lee".concat(key), val);
			editor.apply();
			return null;
		}
	}

	/**
	 * Returns 0 for any text Long.parseLong rejects, null included, so a missing or malformed
	 * upload header reads as 0.
	 */
	public static long parseLongSafe(String val) {
		try {
			return Long.parseLong(val);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	/**
	 * Linear search of DlqwertActivityRe.receivedList by DownloadItem.key; -1 when the list does
	 * not exist yet or has no match.
	 */
	public static int indexOfUpload(String fileId) {
		ArrayList list = DlqwertActivityRe.receivedList;
		if(list == null) return -1;
		int size = list.size();
		for(int index = 0; index < size; index++){
			if(((DownloadItem) DlqwertActivityRe.receivedList.get(index)).key.equals(fileId)) return index;
		}
		return -1;
	}

	/**
	 * From Android 11 the first app-specific external files directory, before it the shared
	 * external storage root.
	 */
	public static File getDownloadDirectory(InstafbAppSettingsActivityQw activity) {
		File dir;
		if(AppHelper.isAndroidR()){
			dir = activity.getExternalFilesDirs(null)[0];
		}else{
			dir = Environment.getExternalStorageDirectory();
		}
		return dir;
	}

	/**
	 * Partial file of an incoming transfer, named from the id and the full size: id "a1" with 2048
	 * bytes gives "a1_2048.recv". A resumed transfer finds the same file only while both stay the
	 * same.
	 */
	public static File getReceiveFile(Context context, String fileId, long fileSize) {
		return new File(MainActivity.getSaveLocation(context), fileId+"_"+ fileSize +".recv");
	}

	/**
	 * Builds DlqwertActivityRe.receivedList once from the persisted "sp_receiving" entries; later
	 * calls do nothing while the list exists. Each entry's progress comes from the bytes already
	 * in its .recv file.
	 */
	public static void loadReceivingUploads(Context c) {
		if(DlqwertActivityRe.receivedList == null) {
			DlqwertActivityRe.receivedList = new ArrayList<>();
			ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> entries = loadReceivingList(c);
			for(RemoteTransferUpload$SP_RECEIVING_CLASS entry: entries){
				String fileId = entry.id;
				int index = indexOfUpload(fileId);
				if(index == -1){
					String fileName = entry.name;
					long fileSize = entry.fileSize;
					DownloadItem item = new DownloadItem(fileSize, fileId, fileName);
					long fileSize2 = entry.fileSize;
					File file = getReceiveFile(c, fileId, fileSize2);
					long size = file.length();
					item.statusHtml = DownloadAdapter2.formatProgress(c, size, fileSize2);
					// E.g. 512 KB on disk of a 2 MB file gives 25. With a size of 0 the float
					// division gives NaN or infinity, which rounds to 0 or Integer.MAX_VALUE and
					// is then capped at 100.
					int progress = Math.round((size * 1f / fileSize2) * 100f);
					item.percent = progress;
					if (progress > 100) {
						item.percent = 100;
					}
					DlqwertActivityRe.receivedList.add(item);
				}
			}
		}
	}

	/**
	 * True only while showFileSize is on and "sp_show_fs" holds no value;
	 * setFullscreenAdsEnabled(false) stores a value and makes it false.
	 */
	public static boolean shouldShowFullscreenAd(Context c) {
		if(!AppHelper.showFileSize) return false;
		String sp_show_fs_key = "sp_show_fs";
		String load = AppHelper.prefString(c, sp_show_fs_key, null);
		return load == null;
	}

	/**
	 * Builds the quality picker for the JSON describing one media item; QualityAdapter2 holds the
	 * choices, and DialogShowListener3 wires the list and the Download button once the dialog is
	 * shown.
	 */
	public static void showDownloadOptions(Activity activity, JSONObject data) {
		boolean sizeSet = data.optBoolean("size_set", false);
		// The size toggle starts on only when the stored preference allows it and the item does
		// not already carry sizes ("size_set").
		boolean showSize = shouldShowFullscreenAd(activity) && !sizeSet;
		QualityAdapter2 d = new QualityAdapter2(data, showSize, null);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View customView = inflater.inflate(R.layout.custom_dialog, null);
		TextView titleTextView = customView.findViewById(R.id.cst_title);
		Button btn1 = customView.findViewById(R.id.cst_advanced);
		Button btn_more = customView.findViewById(R.id.cst_more);
		btn_more.setVisibility(View.GONE);
		TextView duration = customView.findViewById(R.id.cst_duration);
		btn1.setVisibility(View.GONE);
		duration.setVisibility(View.GONE);

		String title = data.optString("title", null);
		String dur = data.optString("duration", null);
		titleTextView.setText(title!=null?title: "Download Options");
		if(dur != null) {
			duration.setText("Duration: ".concat(dur));
			duration.setVisibility(View.VISIBLE);
		}

		// The switch is shown only while showFileSize is on; CheckedChangeListener2 case 1 handles
		// its changes.
		if (AppHelper.showFileSize) {
			SwitchCompat switchWidget = customView.findViewById(R.id.cst_switch_btn);
			switchWidget.setVisibility(View.VISIBLE);
			if(shouldShowFullscreenAd(activity)){
				switchWidget.setChecked(true);
			}
			switchWidget.setOnCheckedChangeListener(new CheckedChangeListener2(1, activity));
		}

		RecyclerView downList = customView.findViewById(R.id.dl_option_list_new);
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity).setView(customView);
		alertDialogBuilder.setNegativeButton("Cancel", new DialogButtonListener(12));
		// No listener here: DialogShowListener3 receives the dialog after show and handles the
		// button there.
		alertDialogBuilder.setPositiveButton("Download", null);
		androidx.appcompat.app.AlertDialog dialog = alertDialogBuilder.create();
		dialog.setOnDismissListener(new androidx.fragment.app.k_2(2, d));
		dialog.setOnShowListener(new DialogShowListener3(d, activity, downList, dialog, dur, data, sizeSet));
		// Extra buttons come only from the remote advanced_download config and stay hidden for
		// items already in advanced mode; each appears only if its name is configured.
		if(AppHelper.advancedDownload != null && !data.optBoolean("is_advanced_mode", false)) {
			String btn_name_advanced = AppHelper.advancedDownload.optString("btn_name_advanced", null);
			if(btn_name_advanced != null) {
				btn1.setText(btn_name_advanced);
				btn1.setVisibility(View.VISIBLE);
				btn1.setPaintFlags(btn1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				ActionClickListener lm = new ActionClickListener(activity, 0);
				btn1.setOnClickListener(lm);
			}
			String btn_name_more = AppHelper.advancedDownload.optString("btn_name_more", null);
			if(btn_name_more != null) {
				btn_more.setText(btn_name_more);
				btn_more.setVisibility(View.VISIBLE);
				btn_more.setOnClickListener(new ActionClickListener3(dialog, data, activity, 2));
			}
		}
		dialog.show();
	}

	/**
	 * Walks f with FileTreeWalker, reverses the collected list, and returns the first non-null
	 * value d_2.g gives, trying each entry's non-directory children before the entry itself; null
	 * when none gives one.
	 */
	public static String detectMimeType(File f) {
		String mime = null;
		ArrayList<File> files = new ArrayList<>();
		FileTreeWalker.walk(f, files, null);
		Collections.reverse(files);
		for (File file : files) {
			File[] listFiles = file.listFiles();
			if (listFiles != null) {
				// Later children overwrite earlier results, so within one folder the last
				// non-directory child decides.
				for (File f2 : listFiles) {
					if(f2 != null && !f2.isDirectory()) mime = com.bumptech.glide.d_2.g(f2);
				}
			}
			if (mime == null) mime = com.bumptech.glide.d_2.g(file);
			if (mime != null) {
				break;
			}
		}
		return mime;
	}

	/**
	 * Turns the adapter's items into jobs and submits each to the single-queue executor; every
	 * MultiTaskRunnable also receives the full jobs list.
	 */
	public static void startDownloadTasks(Activity activity, QualityAdapter2 d) {
		String title = null;
		ArrayList<ItemProgressUpdater> jobs = new ArrayList<>();
		int l = d.items.length;
		boolean skip = false;
		for(int ita = 0; ita<l; ita++){
			AdFlags flags = d.items[ita];
			AdConfig adConfig = flags.owner;
			// Items with an error, or playlist URLs without the extra URL, get no job.
			if(adConfig.error != null || (M3u8Downloader.isPlaylistUrl(adConfig.url) &&
					adConfig.urlExtra == null)) continue;
			jobs.add(new ItemProgressUpdater(flags, ita));
			// skip turns true once any usable item is selected and then stays true.
			if(!skip) skip = flags.selected;
			if(title == null){
				AdConfig config = flags.owner;
				// Title of the first usable item: its file name when set, else its title.
				title = config.fileName == null?config.title:config.fileName;
			}
		}
		// no selected job: add a fallback job built from the first usable title
		if(!skip && title != null){
			String hidden = title;
			// The fallback config carries only the title, and its job gets index -1 instead of an
			// adapter position.
			AdConfig key = new AdConfig(hidden, null, null);
			AdFlags flags = new AdFlags(key, true);
			flags.selected = true;
			jobs.add(new ItemProgressUpdater(flags, -1));
		}

		for(ItemProgressUpdater job: jobs){
			AdFlags value = job.holder;
			ExecutorService e = AppHelper.getSingleQueueExecutor();
			e.execute(new MultiTaskRunnable(value, d, activity, job, jobs));
		}
	}

	/**
	 * Shows the thread and chunk-size sliders. Starting values come from the remote
	 * slowSpeedConfig when set; otherwise they come from saved preferences, where a missing thread
	 * count becomes 1 and a missing chunk size 0.
	 */
	public static void showSpeedSettingsDialog(Context c) {
		LayoutInflater inflater = LayoutInflater.from(c);
		View customView = inflater.inflate(R.layout.custom_dialog_threads, null);

		SeekBar threadsSeekBar = customView.findViewById(R.id.seekBarThreads);
		SeekBar chunkSizeSeekBar = customView.findViewById(R.id.seekBarChunkSize);

		TextView threadsTextView = customView.findViewById(R.id.textViewThreads);
		TextView chunkSizeTextView = customView.findViewById(R.id.textViewChunkSize);

		SlowSpeedConfig config = slowSpeedConfig;
		int progressThreads;
		int progressChunk;
		if(config != null){
			progressThreads = config.threads;
			// chunkSize is in bytes and the slider in KB: 262144 bytes show as 256.
			progressChunk = config.chunkSize / 1024;
		}else{
			int prevSaved = AppHelper.prefInt(c, "sp_slow_speed_threads", -1);
			progressThreads = prevSaved < 1? 1:prevSaved;
			progressChunk = Math.max(AppHelper.prefInt(c, "sp_slow_speed_chunks", -1), 0);
		}

		threadsSeekBar.setProgress(progressThreads);
		chunkSizeSeekBar.setProgress(progressChunk);

		threadsTextView.setText("No. of threads: " + progressThreads);
		String textChunkSize = "Download chunks size: ";
		// Any value of 50 KB or less is shown as the infinity sign.
		textChunkSize += progressChunk <= 50?"\u221E":progressChunk+" KB";
		chunkSizeTextView.setText(textChunkSize);

		ControlsState settings = dynamicSettings;
		if(settings != null){
			// owner and context carry the remote "dyn_thr" and "dyn_ch" texts set by
			// applyRemoteConfig.
			String textThreadList = (String) settings.owner;
			if(textThreadList != null) {
				TextView textViewThreadList = customView.findViewById(R.id.textViewThreadList);
				textViewThreadList.setText(textThreadList);
			}

			String textChunkList = (String) dynamicSettings.context;
			if(textChunkList != null) {
				TextView textViewChunkList = customView.findViewById(R.id.textViewChunkList);
				textViewChunkList.setText(textChunkList);
			}
		}

		SeekBar.OnSeekBarChangeListener progressChangeListener = new ThreadSeekListener(threadsTextView, chunkSizeSeekBar);
		threadsSeekBar.setOnSeekBarChangeListener(progressChangeListener);
		chunkSizeSeekBar.setOnSeekBarChangeListener(new ChunkSizeSeekListener(chunkSizeTextView));
		AlertDialogBuilder builder = new AlertDialogBuilder(c).setView(customView);
		// Apply has no listener here; DialogShowListener gets the dialog, both sliders and the
		// context once shown.
		builder.setPositiveButton("Apply", null);
		builder.setNegativeButton("Cancel", new DialogButtonListener(15));
		androidx.appcompat.app.AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DialogShowListener(dialog, threadsSeekBar, c, chunkSizeSeekBar));
		dialog.show();
	}

	/**
	 * Packs a remote promo object into a TaskState with text defaults ("Title", "Message",
	 * "Cancel", "Ok"). value becomes the id compared with stored ids, and normal_popup the type
	 * (applyRemoteConfig passes 1 rate-exit, 2 greeting, 3 file-video, 4 mismatched).
	 */
	public static TaskState buildPromoDialog(JSONObject obj, int value, int normal_popup) {
		String greetings = obj.optString("title", "Title");
		String message = obj.optString("text", "Message");
		String url = obj.optString("url", null);
		String cancel = obj.optString("cancel", "Cancel");
		String ok = obj.optString("ok", "Ok");
		String img = obj.optString("img", null);
		TaskState s = new TaskState();
		s.action = 0;

		s.id = value; s.title = greetings; s.message = message;
		s.cancelText = cancel; s.okText = ok; s.url = url;
		s.imageUrl = img;
		s.type = normal_popup;
		return s;
	}

	/**
	 * Returns the loading dialog without showing it; showing and dismissing are left to the
	 * caller.
	 */
	public static androidx.appcompat.app.AlertDialog createLoadingDialog(Context c) {
		View customView = LayoutInflater.from(c).inflate(R.layout.custom_loading_dialog, null);
		androidx.appcompat.app.AlertDialog dialog = new AlertDialogBuilder(c).setView(customView).create();
		return dialog;
	}

	/**
	 * Applies the theme choice (1 light, 2 dark, anything else follows the system) and saves it
	 * under "sp_mode".
	 */
	public static void applyNightMode(MainActivity activity, int state) {
		// Before Android 12 through AppCompatDelegate (2 yes, 1 no, -1 follow system); from 12 on
		// through UiModeManager's app-level night mode.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			int mode;
			switch (state) {
				case 2:
					mode = 2;
					break;
				case 1:
					mode = 1;
					break;
				default:
					mode = -1;
					break;
			}
			AppCompatDelegate.setDefaultNightMode(mode);
		} else {
			int q_mode;
			switch (state){
				case 2: q_mode = UiModeManager.MODE_NIGHT_YES; break;
				case 1: q_mode = UiModeManager.MODE_NIGHT_NO; break;
				default: q_mode = UiModeManager.MODE_NIGHT_AUTO; break;
			}
			UiModeManager uiManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
			uiManager.setApplicationNightMode(q_mode);
		}

		// Values below 1 remove "sp_mode" through the -918383 sentinel; passing -1 straight to
		// prefInt would only read and change nothing.
		if(state < 1){
			AppHelper.prefInt(activity, "sp_mode", -918383);
		}else{
			AppHelper.prefInt(activity, "sp_mode", state);
		}
	}

	/**
	 * Parses the remote config and copies its values into static settings of the browser,
	 * downloader, player and ad classes, mostly keeping the current value when a key is missing.
	 * It then picks the promotions, ads and consent flows to start, using stored ids so each id is
	 * shown once. A JSONException stops the rest and shows a "JSONPARSE" alert; settings applied
	 * before that point stay.
	 */
	public static void applyRemoteConfig(MainActivity activity, String s) {
		try {
			JSONObject jo = new JSONObject(s);
			JSONObject block_sites = jo.optJSONObject("block_sites");
			// block_sites maps a lowercase site title to country codes; populateExtraIcons hides
			// that icon in those countries.
			MainActivity.sharedParams = block_sites != null?(HashMap) new Gson().fromJson(block_sites.toString(), new StringListMapType().getType()): MainActivity.sharedParams;

			String sug_delay = jo.optString("sug_delay");
			// Numeric strings are parsed only when non-empty, so a missing key keeps the current
			// delay.
			if(!sug_delay.isEmpty()) SuggestionManager.debounceMillis = Long.parseLong(sug_delay);
			SuggestionManager.suppressed = jo.optBoolean("sug_dis", SuggestionManager.suppressed);
			SuggestionManager.lastQuery = jo.optString("sug_uri");

			AdHolder.closeAfterDownload = jo.optBoolean("dl_close", AdHolder.closeAfterDownload);
			WvqwertActivityQw.isFirstRun = jo.optBoolean("select_download", WvqwertActivityQw.isFirstRun);
			WvqwertActivityQw.isAnimating = jo.optBoolean("open_from_youtube", WvqwertActivityQw.isAnimating);
			M3u8Downloader.maxRetries = jo.optInt("max_retries", M3u8Downloader.maxRetries);
			M3u8Downloader.verbose = jo.optBoolean("force_complete_skip", M3u8Downloader.verbose);
			M3u8Downloader.useCache = jo.optBoolean("force_complete", M3u8Downloader.useCache);
			M3u8Downloader.resetOnAdd = jo.optBoolean("reset_retries", M3u8Downloader.resetOnAdd);

			String wv_destroy_timer = jo.optString("wv_destroy_timer");
			if(!wv_destroy_timer.isEmpty()) WvqwertActivityQw.retryDelayMs = Long.parseLong(wv_destroy_timer);

			String min_vid_dur = jo.optString("min_vid_dur");
			if(!min_vid_dur.isEmpty()) WvqwertActivityQw.timeoutMs = Long.parseLong(min_vid_dur);

			WvqwertActivityQw.maxHistorySize = jo.optInt("min_vid_dimen", WvqwertActivityQw.maxHistorySize);
			WvqwertActivityQw.searchUrlPrefix = jo.optString("search_engine", WvqwertActivityQw.searchUrlPrefix);
			WvqwertActivityQw.defaultUserAgent = jo.optString("desktop_ua", WvqwertActivityQw.defaultUserAgent);
			WvqwertActivityQw.isDesktopMode = jo.optBoolean("force_des_wv", WvqwertActivityQw.isDesktopMode);
			WvqwertActivityQw.destroyWebViewOnExit = jo.optBoolean("des_wv", WvqwertActivityQw.destroyWebViewOnExit);
			WvqwertActivityQw.maxTabs = jo.optInt("max_window", WvqwertActivityQw.maxTabs);
			WvqwertActivityQw.isLoadingImages = jo.optBoolean("handle_intent",WvqwertActivityQw.isLoadingImages);
			JSONArray arr = jo.optJSONArray("inter_uris");
			if(arr != null){
				// inter_uris replaces the whole saved list with its strings.
				WvqwertActivityQw.savedBookmarks = (ArrayList) new Gson().fromJson(arr.toString(), new ArrayListStringTypeToken().getType());
			}
			WvqwertActivityQw.isJsEnabled = jo.optBoolean("allow_mixed_content", WvqwertActivityQw.isJsEnabled);

			M3u8Downloader.useRange = jo.optBoolean("delete_on_complete", M3u8Downloader.useRange);
			M3u8Downloader.maxThreads = jo.optInt("m3u8_expiry", M3u8Downloader.maxThreads);
			M3u8Downloader.keepPartials = jo.optBoolean("ffmpeg_merge", M3u8Downloader.keepPartials);

			String clicked_delay = jo.optString("clicked_delay");
			if(!clicked_delay.isEmpty()) PlayerFragment.hideDelayMs = Long.parseLong(clicked_delay);
			fSwipeListener.movedThreshold = jo.optInt("moved_threshold", fSwipeListener.movedThreshold);

			WvqwertActivityQw.extraMargin = jo.optInt("fab_adjust", WvqwertActivityQw.extraMargin);

			// extra_dia comes first: extra_icons items are appended to it and the merged array
			// replaces appInitArray, with extra_whatsapp appended last. None of this happens
			// without extra_icons.
			JSONArray dia = jo.optJSONArray("extra_dia");
			JSONObject jsonObjectExtraWhatsapp = jo.optJSONObject("extra_whatsapp");
			dia = jo.optJSONArray("extra_dia");
			MainActivity.appInitArray = jo.optJSONArray("extra_icons");
			if(MainActivity.appInitArray != null) {
				if(dia != null){
					int length = MainActivity.appInitArray.length();
					for (int i = 0; i < length; i++) dia.put(MainActivity.appInitArray.get(i));
					MainActivity.appInitArray = dia;
				}

				if(jsonObjectExtraWhatsapp != null){
					MainActivity.appInitArray.put(jsonObjectExtraWhatsapp);
				}

				// StartupTask case 1 runs on the UI thread once appInitArray holds the merged
				// array.
				activity.runOnUiThread(new StartupTask(activity, 1));
			}

			JSONArray arrRef = jo.optJSONArray("fab_visibility");
			if(arrRef != null){
				// fab_visibility replaces tabHistory entirely rather than adding to it.
				WvqwertActivityQw.tabHistory = new ArrayList<>();
				int length = arrRef.length();
				for(int index = 0; index < length; index++) WvqwertActivityQw.tabHistory.add(arrRef.optString(index));
			}

			WvqwertActivityQw.isRestoring = jo.optBoolean("auto_js", WvqwertActivityQw.isRestoring);
			WvqwertActivityQw.isClosing = jo.optBoolean("auto_js_intercept", WvqwertActivityQw.isClosing);
			WvqwertActivityQw.animationDurationMs = jo.optLong("timer_js", WvqwertActivityQw.animationDurationMs);
			WvqwertActivityQw.isPaused = jo.optBoolean("hide_fab", WvqwertActivityQw.isPaused);

			JSONObject jUaRules = jo.optJSONObject("ua_filter");
			if(jUaRules != null){
				WvqwertActivityQw.userAgentRules = (HashMap) new Gson().fromJson(jUaRules.toString(), new MapTypeToken().getType());
			}
			JSONArray jFullSites = jo.optJSONArray("dis_full_sites");
			if(jFullSites != null){
				BrowserChromeClient.fullscreenHosts = (ArrayList) new Gson().fromJson(jFullSites.toString(), new StringArrayListTypeToken().getType());
			}

			jo.optString("img_show_more_qualities");
			ConversionPanel.HELP_TEXT = jo.optString("battery_optimization", ConversionPanel.HELP_TEXT);

			// Unlike most keys, these fall back to fixed defaults, not to the current values.
			receivePaused = jo.optLong("receive_paused", 10000);
			tutorialDesktop = jo.optString("tutorial_desktop");
			String powered_by = jo.optString("powered_by", "");
			if(!powered_by.isEmpty()) activity.runOnUiThread(new PoweredByRunnable(activity, powered_by, 0));

			WvqwertActivityQw.reloadDelayMs = jo.optLong("restart_timer", 0);

			AppHelper.advancedDownload = jo.optJSONObject("advanced_download");
			AppHelper.tutorialDownload = jo.optJSONObject("tutorial_download");
			jo.optJSONObject("tutorial_download_fb");

			WvqwertActivityQw.pendingJs = jo.optString("js_fragment_closed", null);
			WvqwertActivityQw.toastDurationMs = jo.optInt("wv_fullscreen_scroll_timer", WvqwertActivityQw.toastDurationMs);

			WvqwertActivityQw.isAdBlockOn = jo.optBoolean("fb_media_playback_gesture", WvqwertActivityQw.isAdBlockOn);
			WvqwertActivityQw.defaultHomeUrl = jo.optString("fb_default_uri", WvqwertActivityQw.defaultHomeUrl);
			WvqwertActivityQw.instagramReelsUrl = jo.optString("ig_default_uri", WvqwertActivityQw.instagramReelsUrl);
			WvqwertActivityQw.pendingUrl = jo.optString("games_url", null);

			IdFormatter.mp3Bitrate = jo.optInt("ffmpeg_mp3_size", 96);
			FolderPickerDialog.fileLimit = jo.optInt("max_file_name", 250);
			showFileSize = jo.optBoolean("show_file_size_main", true);

			String seek_param_sync = jo.optString("seek_param_sync", null);
			if(seek_param_sync != null){
				try{
					SeekTouchListener.maxDurationMs = Long.parseLong(seek_param_sync);
				}catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			}

			// The download scripts and user agent become null when their keys are missing; the
			// temp_* values below fall back to fixed defaults.
			DownloadConstants.jsOnStartInit = jo.optBoolean("js_onstart_init", DownloadConstants.jsOnStartInit);
			DownloadConstants.jsOnStart = jo.optString("js_onstart", null);
			DownloadConstants.jsReload = jo.optString("js_reload", null);
			DownloadConstants.jsOnLoad = jo.optString("js_onload", null);
			DownloadConstants.userAgent = jo.optString("user_agent", null);
			TabWebViewClient.tempJsEnabled = jo.optBoolean("temp_js_enable", true);
			TabWebViewClient.tempUserAgent = jo.optString("temp_user_agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.97 Safari/537.36");
			TabWebViewClient.tempBlockImage = jo.optBoolean("temp_block_image", true);
			TabWebViewClient.tempJsOnload = jo.optString("temp_js_onload", null);
			TabWebViewClient.tempJsOnstart = jo.optString("temp_js_onstart", null);
			TabWebViewClient.jsMainRun = jo.optBoolean("js_main_run", TabWebViewClient.jsMainRun);
			JSONArray arr3 = jo.optJSONArray("temp_block_arr");
			if(arr3 != null){
				TabWebViewClient.tempBlockList = new ArrayList<String>();
				int length = arr3.length();
				for(int index = 0; index < length; index++) TabWebViewClient.tempBlockList.add(arr3.getString(index));
			}

			SuggestionManager.rateConfig = jo.optJSONObject("inapp_review_new");
			if(SuggestionManager.rateConfig != null){
				String rate_on_show = SuggestionManager.rateConfig.optString("show_at");
				// Only "show_at" equal to "start" shows the feedback dialog now; other values
				// leave rateConfig set for later.
				if(rate_on_show.equals("start")){
					SuggestionManager.showFeedbackDialog(activity, SuggestionManager.rateConfig);
				}
			}

			String jInAppReview = jo.optString("inapp_review", null);
			// The value is the minimum number of milliseconds between review prompts, handed to
			// showInAppReview.
			if(jInAppReview != null) AppHelper.showInAppReview(activity, Long.parseLong(jInAppReview));

			JSONObject app_promotion = jo.optJSONObject("app_promotion");
			if(app_promotion != null){
				int id = app_promotion.optInt("id", -1);
				int sp_id = AppHelper.prefInt(activity, "promotion_sid", -1);
				// Id -1 always shows; otherwise only an id above the stored "promotion_sid" does,
				// e.g. stored 3 shows remote 4 but not remote 3.
				if(id == -1 || id > sp_id) {
					showAppPromotion(activity, app_promotion, id);
				}
			}

			JSONObject sponsored_ads = jo.optJSONObject("sponsored_ads");
			if(sponsored_ads != null){
				int id = sponsored_ads.optInt("sid", -1);
				int sponsored_sid = AppHelper.prefInt(activity, "sponsored_sid", -1);
				// Same rule with "sid" against the stored "sponsored_sid".
				if(id == -1 || id > sponsored_sid) {
					showSponsoredAd(activity, sponsored_ads);
				}
			}

			JSONObject jConfigurations = jo.optJSONObject("ads");

			// When the device's country is listed in "no_ads", the ads config is dropped so ads
			// and consent are skipped below; the match ignores case.
			JSONArray jsonArrayNoAds = jo.optJSONArray("no_ads");
			if(jsonArrayNoAds != null){
				String no_ads_which = jo.optString("no_ads_which", null);
				String countryCode = getCountryCode(activity);
				if(countryCode != null){
					int length = jsonArrayNoAds.length();
					for(int index = 0; index< length; index++){
						String noAdCode = jsonArrayNoAds.optString(index, null);
						if (countryCode.equalsIgnoreCase(noAdCode)) {
							jConfigurations = null;
							break;
						}
					}
				}
			}

			// Without an ads config every ad singleton is cleared and the stored app-open ad id
			// removed.
			if(jConfigurations == null) {
				PurchaseHandler.instance = null;
				AdHolder.instance = null;
				AppHelper.prefString(activity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
				AppOpenAdManager.instance = null;
			}
			if(jConfigurations != null){
				jConfigurations.optInt("reward_milestone", 40);
				long reward_duration = Long.parseLong(jConfigurations.optString("reward_duration", String.valueOf(1800000)));

				PurchaseHandler.instance = new PurchaseHandler(jConfigurations);
				AppHelper.updateAdsRemoveButton(activity);

				// A recorded remove-ads purchase clears the ads again, optionally rechecks
				// billing, and nulls the config so no consent flow starts.
				if ("ph_ads_removed_ok".equals(
						AppHelper.prefString(activity, "sp_ads_remove", null)
				)) {
					AppHelper.prefString(activity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
					AppOpenAdManager.instance = null;
					AdHolder.instance = null;

					boolean purchase_check = jConfigurations.optBoolean("purchase_check", true);
					if(purchase_check) PurchaseHandler.connectBillingClient(activity, jConfigurations, false, false, false);

					jConfigurations = null;
				}
			}

			// Consent runs only when ads survived both the country and the purchase checks.
			if (jConfigurations != null) {
				showGdprConsent(activity, jConfigurations);
			}

			JSONObject rateExit = jo.optJSONObject("rate_exit");
			if(rateExit != null) {
				int ratings_id = rateExit.optInt("id", -1);
				int prev_rt = AppHelper.prefInt(activity, "sp_ratings_id", -1);
				// Ids below 1 always prepare the rate-exit dialog; positive ids only when above
				// "sp_ratings_id".
				if(ratings_id < 1 || ratings_id > prev_rt){
					rateExitDialog = AppHelper.buildPromoDialog(rateExit, ratings_id, 1 );
				}
			}

			JSONObject file_video = jo.optJSONObject("file_video");
			if(file_video != null) {
				int file_video_id = file_video.optInt("id", -1);
				int prev_fid = AppHelper.prefInt(activity, "sp_file_video_id", -1);
				// Here only positive ids above "sp_file_video_id" count; "mime" limits the dialog
				// to those types via setMimeTypes.
				if(file_video_id > 0 && file_video_id > prev_fid){
					TaskState state = AppHelper.buildPromoDialog(file_video, file_video_id, 3 );
					boolean dl_show_instant = jo.optBoolean("dl_show", false);
					JSONArray jMimes = file_video.optJSONArray("mime");
					if(jMimes != null) state.setMimeTypes(jMimes);
					fileVideoDialog = state;
				}
			}

			JSONObject greetings = jo.optJSONObject("greetings");
			if(greetings != null) {
				int gid = greetings.optInt("id", -1);
				String ver_name = greetings.optString("ver_name");
				// A config naming this build's version sets gid to 0, which the test below never
				// shows.
				if(ver_name.equals("9.0.12")){
					gid = 0;
				}

				int prev_gid = AppHelper.prefInt(activity, "sp_greetings_id", -1);
				// -2 shows on every config load; positive ids show once each, when above
				// "sp_greetings_id".
				if(gid == -2 || (gid > 0 && gid > prev_gid)){
					TaskState state = AppHelper.buildPromoDialog(greetings, gid, 2 );
					boolean pAds = greetings.optBoolean("ads");
					state.showAds = pAds;
					AppHelper.showGreetingDialog(activity, state);
				}
			}

			JSONObject mismatched = jo.optJSONObject("mismatched");
			if(mismatched != null){
				int id = mismatched.optInt("id", -1);
				// The mismatched dialog is prepared whenever present, without an id check.
				TaskState state = AppHelper.buildPromoDialog(mismatched, id, 4);
				AppHelper.mismatchedDialog = state;
			}

			JSONObject dl_settings = jo.optJSONObject("dl_settings");
			if(dl_settings != null){
				DownloadConstants.downloadByGet = dl_settings.optString("dl_by_get", null);
				int reset_key = dl_settings.optInt("reset", -1);
				int prev_reset_key = AppHelper.prefInt(activity, "sp_reset_id", -1);
				// A higher "reset" id clears the saved thread and chunk settings once and stores
				// the id, so the same reset does not run again.
				if(reset_key > 0 && reset_key >  prev_reset_key){
					AppHelper.prefInt(activity, "sp_slow_speed_threads", -918383);
					AppHelper.prefInt(activity, "sp_slow_speed_chunks", -918383);
					AppHelper.prefInt(activity, "sp_reset_id", reset_key);
				}

				JSONObject jHeaders = dl_settings.optJSONObject("headers");
				if(jHeaders != null){
					// Replaces any earlier headers with this object's values read as strings.
					DownloadConstants.headers = new HashMap<>();
					Iterator<String> keys = jHeaders.keys();
					while (keys.hasNext()){
						String key = keys.next();
						String val = jHeaders.getString(key);
						DownloadConstants.headers.put(key, val);
					}
				}
				// Buffer size and the partial-mismatch compare and truncate sizes fall back to
				// fixed defaults (102400, 4, 102400) when missing.
				DownloadConstants.bufferSize = dl_settings.optInt("buffer_size", 100*1024);
				DownloadConstants.compareSize = dl_settings.optInt("partial_mismatched_compare_size", 4);
				DownloadConstants.truncateSize = dl_settings.optInt("partial_mismatched_truncate_size", 100*1024);

				String dyn_thr = dl_settings.optString("dyn_thr", null);
				String dyn_ch = dl_settings.optString("dyn_ch", null);
				AppHelper.dynamicSettings = new ControlsState(dyn_thr, dyn_ch);

				boolean force_set = dl_settings.optBoolean("force_set", false);
				// Remote thread defaults win only when forced or when no thread count was ever
				// saved (prefInt reads -1).
				if(force_set || AppHelper.prefInt(activity, "sp_slow_speed_threads", -1) ==-1){
					int threads_default = dl_settings.optInt("threads_default", 1);
					int partial_download_range = dl_settings.optInt("partial_download_range", -1);
					AppHelper.slowSpeedConfig = new SlowSpeedConfig(threads_default, partial_download_range, force_set);
				}
			}

			JSONObject dl_btn = jo.optJSONObject("dl_btn");
			if(dl_btn != null){
				// getString throws JSONException when a key is missing, which ends this method in
				// the catch below.
				String btn1 = dl_btn.getString("btn1");
				String btn2 = dl_btn.getString("btn2");
			}
			AppHelper.jsParser = jo.optString("js_parser", null);
			AppHelper.jsFab = jo.optString("js_fab", null);
			AppHelper.jsInit = jo.optString("js_init", null);
			String jsVideoCheck = jo.optString("js_video_check", null);
			String ffmpeg_extra = jo.optString("ffmpeg_extra", null);
			BitmapSaver.extraArgs = ffmpeg_extra;
		} catch (JSONException e) {
			e.printStackTrace();
			AppHelper.showAlertDialog(activity, "JSONPARSE", e.getMessage());
		}
	}

	/**
	 * Reads when val is -1, removes when val is -918383, stores otherwise, under keys prefixed
	 * "brivelin.app.lee". Reads return -1 when the key is missing, so -1 cannot be stored; writes
	 * return -1.
	 */
	public static int prefInt(Context c, String key, int val) {
		SharedPreferences sharedPref = c.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
		if(val != -1){
			SharedPreferences.Editor editor = sharedPref.edit();
			if(val == -918383) editor.remove("brivelin.app.lee"+key);
			else editor.putInt("brivelin.app.lee"+key, val);
			editor.apply();
			return -1;
		}
		return sharedPref.getInt("brivelin.app.lee"+key, -1);
	}
	/**
	 * Same as prefInt without the key prefix and with -19278 as the removal sentinel.
	 */
	public static int prefIntRaw(Context c, String key, int val) {
		SharedPreferences sharedPref = c.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
		if(val != -1){
			SharedPreferences.Editor editor = sharedPref.edit();
			if(val == -19278) editor.remove(key);
			else editor.putInt(key, val);
			editor.apply();
			return -1;
		}
		return sharedPref.getInt(key, -1);
	}

	/**
	 * Reads when val is null, removes when val is "_remove", stores otherwise, under the prefixed
	 * key; writes return null.
	 */
	public static String prefString(Context c, String key, String val) {
		SharedPreferences sharedPref = c.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
		if(val != null){
			SharedPreferences.Editor editor = sharedPref.edit();
			if(val.equals("_remove")) editor.remove("brivelin.app.lee"+key);
			else editor.putString("brivelin.app.lee"+key, val);
			editor.apply();
			return null;
		}
		return sharedPref.getString("brivelin.app.lee"+key, null);
	}

	/**
	 * Drops the alpha byte and formats the rest as six hex digits: 0xFF3366CC gives "#3366CC".
	 */
	public static String toHexColor(@ColorInt int gradientColor) {
		return '#'+String.format("%06X", 0xFFFFFF & gradientColor);
	}

	/**
	 * Shows a hint for "location", "wifi" or "hotspot" with the key words in the message colour;
	 * any other type leaves the message empty. The button passes type to SettingsClickListener2
	 * case 1.
	 */
	public static void showWifiHint(Context c, String type) {
		@ColorInt int gradientColor = c.getColor(R.color.message_color);
		String str = "";
		String fColor = toHexColor(gradientColor);
		if("location".equals(type)){
			str = TextJoiner.join("Please turn on the <font color='", fColor, "'><b>location</b></font> service, as it is needed to determine the location of nearby devices, in order to establish connection.");
		}else if("wifi".equals(type)){
			str = TextJoiner.join( "Please turn on <font color='", fColor, "'><b>Wi-Fi</b></font> in order to connect to nearby devices.");
		}else if("hotspot".equals(type)){
			str = TextJoiner.join( "Please turn <font color='", fColor, "'><b>off Wi-Fi Hotspot</b></font> in order to proceed.");
		}
		TextView m = new TextView(c);
		int padding = c.getResources().getDimensionPixelSize(R.dimen.content_padding);
		int dp = padding*2;
		m.setPadding(dp, padding, dp, padding);
		m.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
		AlertDialogBuilder builder = new AlertDialogBuilder(c).setTitle("Message").setView(m);
		builder.setPositiveButton("Go to settings page", new SettingsClickListener2(type, c, 1));
		builder.create().show();
	}

	/**
	 * Returns whether fine location is granted now; when not, shows a rationale whose button runs
	 * CancelClickListener case 3.
	 */
	public static boolean requestLocationPermission(Activity activity) {
		boolean granted = HttpRequest.checkPermissionCompat(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		if(!granted){
			AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle("Location permission");
			builder.setMessage("This permission is required in order to determine how far the connecting devices are located apart from each other.");
			builder.setPositiveButton("Grant Permission", new CancelClickListener(activity, 3));
			Dialog dialog = builder.create();
			dialog.setOnDismissListener(new NoopDismissListener());
			dialog.show();
		}
		return granted;
	}

	/**
	 * Labels the bottom text by purchase state: "Manage Subs" after a recorded purchase, "Restore"
	 * when purchases are not allowed, else "Remove Ads". Does nothing until applyRemoteConfig has
	 * created PurchaseHandler.instance.
	 */
	public static void updateAdsRemoveButton(MainActivity activity) {
		TextView r_ads = activity.bottomText;
		if(PurchaseHandler.instance == null || r_ads == null) return;
		String sp_ads_remove = AppHelper.prefString(activity, "sp_ads_remove", null);
		if("ph_ads_removed_ok".equals(sp_ads_remove)){
			r_ads.setText("Manage Subs");
		}else if(!PurchaseHandler.instance.purchaseAllowed){
			r_ads.setText("Restore");
		}else{
			r_ads.setText("Remove Ads");
		}
		r_ads.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends a HEAD request with 5 s timeouts and the headers found under headers.headers, and
	 * returns the final URL and Content-Length. contentLength stays -1 unless a 200 reply carries
	 * a parseable length, and each failure fills error.
	 */
	public static HeadResult probeContentLength(String url, JSONObject headers) {
		HeadResult result = new HeadResult();
		result.contentLength = -1L;
		HttpURLConnection urlConnection = null;
		try {
			URL decodedUrl = new URL(url);
			urlConnection = (HttpURLConnection) decodedUrl.openConnection();
			urlConnection.setReadTimeout(5000);
			urlConnection.setConnectTimeout(5000);
			if(headers != null){
				JSONObject hJson = headers.optJSONObject("headers");
				if(hJson != null){
					HashMap<String, String> map = (HashMap<String, String>) new Gson().fromJson(hJson.toString(), new StringMapTypeToken().getType());
					for (Map.Entry<String, String> stringStringEntry : map.entrySet()){
						String k = stringStringEntry.getKey();
						String v = stringStringEntry.getValue();
						urlConnection.addRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
					}
				}
				String.valueOf(headers.optJSONObject("headers"));
			}
			urlConnection.setRequestMethod("HEAD");
			int responseCode = urlConnection.getResponseCode();
			// getURL after the response reflects any redirects HttpURLConnection followed, so
			// finalUrl can differ from url.
			result.finalUrl = String.valueOf(urlConnection.getURL());
			if (responseCode == HttpURLConnection.HTTP_OK) {
				Objects.toString(urlConnection.getURL());
				String contentLength = urlConnection.getHeaderField("content-length");
				if(contentLength != null){
					try{
						result.contentLength = Long.parseLong(contentLength);
					}catch (NumberFormatException ex){
						ex.printStackTrace();
					}
				}
			}else{
				// Any code other than 200 counts as an error, 206 included.
				result.error = "Error : "+responseCode;
			}
		} catch (Exception ex) {
			result.error = "IOException on Http[" + "@HTTP_CALL" + "]";
		}finally {
			if (urlConnection != null) urlConnection.disconnect();
		}
		// A 200 without a usable length also sets error, so callers need only check error.
		if(result.contentLength == -1L && result.error == null){
			result.error = "Content Lenght parse error";
		}
		return result;
	}

	/**
	 * From Android 13 asks for POST_NOTIFICATIONS, before it READ_EXTERNAL_STORAGE, and stores the
	 * rationale in MainActivity.permissionRationale. Returns true only when nothing is missing;
	 * otherwise the dialog's button runs TaskCallable case 0 with the missing ones.
	 */
	public static boolean requestDownloadPermissions(Activity activity) {
		String[] permissions;
		if(isAndroidTiramisu()){
			MainActivity.permissionRationale = "Notification Permission is needed in order to be able to download the videos into your device, to run the foreground services like video editing, and know about the progress status of the downloads, etc.";
			permissions = new String[] { Manifest.permission.POST_NOTIFICATIONS };
		}else{
			MainActivity.permissionRationale = "Read Storage Permission is needed in order to be able to download the videos into your device, to run the foreground services like video editing, and know about the progress status of the downloads, etc.";
			permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
		}
		String[] deniedList = filterUngrantedPermissions(activity, permissions);
		if (deniedList.length > 0) {
			Callable callable = new TaskCallable(activity, deniedList, 0);
			showPermissionDialog(activity, "Permissions Required", MainActivity.permissionRationale , "Grant Permission(s)", callable);
		}
		return deniedList.length == 0;
	}

	public static boolean isAndroidTiramisu() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
	}

	/**
	 * Runs the checks a Wi-Fi connection needs, in order, and stops at the first failure with a
	 * dialog: permission (NEARBY_WIFI_DEVICES from API 33, else fine location), location on, Wi-Fi
	 * on, hotspot off. True only when all pass.
	 */
	public static boolean checkWifiDirectPermissions(RemoteDia dia) {
		boolean ok;
		if (Build.VERSION.SDK_INT >= 33) {
			ok = HttpRequest.checkPermissionCompat(dia, "android.permission.NEARBY_WIFI_DEVICES") == 0;
			if (!ok) {
				AlertDialogBuilder builder = new AlertDialogBuilder(dia).setTitle(" Wi-Fi Nearby Permission");
				builder.setMessage("This permission is required in order to determine how far the connecting devices are located apart from each other.");
				builder.setPositiveButton("Grant Permission", new SettingsClickListener2(dia, dia, 0));
				androidx.appcompat.app.AlertDialog d = builder.create();
				d.setOnDismissListener(new DismissAction(dia,2));
				d.show();
				// The dialog is stored on the activity so it can reach it after show.
				dia.permissionDialog = d;
			}
		} else {
			ok = requestLocationPermission(dia);
		}
		if(!ok) return false;

		if(!isLocationEnabled(dia)){
			showWifiHint(dia, "location");
			return false;
		}
		
		Context app = dia.getApplicationContext();
		WifiManager wi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		if(!wi.isWifiEnabled()){
			showWifiHint(dia, "wifi");
			return false;
		}
		
		if(isHotspotEnabled(dia)){
			showWifiHint(dia, "hotspot");
			return false;
		}
		
		return true;
	}

	/**
	 * Returns whether POST_NOTIFICATIONS is held now; when not, PermissionRequestCallable case 0
	 * runs from the dialog's button.
	 */
	public static boolean requestNotificationPermission(Activity activity) {
		boolean granted = true;
		if(HttpRequest.checkPermissionCompat(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
			granted = false;
		if(!granted)
			showPermissionDialog(activity, "Notification Permission Required", "Notification permission is required to run foreground service for jobs like editing videos such as trimming and cropping in the background.", "Grant Permission", new PermissionRequestCallable(activity, 0));
		return granted;
	}

    /**
     * Adds a persisted receiving entry unless one with the same id exists, then writes the whole
     * list back as JSON under "sp_receiving".
     */
    public static void addReceivingEntry(HttpMyService s,
                                          String fileId, String fileName, long fileSize) {
		ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> entries = loadReceivingList(s);
		int index = AppHelper.indexOfReceiving(fileId, entries);
		if(index == -1){
			RemoteTransferUpload$SP_RECEIVING_CLASS entry = new RemoteTransferUpload$SP_RECEIVING_CLASS(0);
			entry.id = fileId;
			entry.name = fileName;
			entry.fileSize = fileSize;
			entries.add(entry);
			AppHelper.prefString(s, "sp_receiving", new Gson().toJson(entries));
		}
	}

    /**
     * Calls WifiManager's isWifiApEnabled through reflection. If it cannot be called, a non-empty
     * local IP address from QrScannerUtils counts as a hotspot; a null result means false.
     */
    public static boolean isHotspotEnabled(Activity activity) {
		Context app = activity.getApplicationContext();
		WifiManager wm = (WifiManager)app.getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wm.getClass().getMethod("isWifiApEnabled");
			Object mResult = method.invoke(wm);
			if(mResult != null) return (Boolean)mResult;
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignore) {
			boolean hasHotspot = !QrScannerUtils.getLocalIpAddress().isEmpty();
			return hasHotspot;
		}
		return false;
	}

	/**
	 * Loads the persisted receiving list; a missing or unparsable value gives an empty list.
	 */
	public static ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> loadReceivingList(Context s) {
		String str = AppHelper.prefString(s, "sp_receiving", null);
		ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> glist = new ArrayList<>();
		if(str != null){
			try{
				glist = (ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS>) new Gson().fromJson(str, new ReceivingListTypeToken().getType());
			}catch(JsonParseException ex){
				ex.printStackTrace();
			}
		}
		return glist;
	}

	/**
	 * Index of the first entry whose id equals fileId, or -1.
	 */
	public static int indexOfReceiving(String fileId, ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> glist) {
		int indexC = -1, count = glist.size();
		RemoteTransferUpload$SP_RECEIVING_CLASS c;
		for(int index = 0; index < count; index++){
			c = glist.get(index);
			if(c.id.equals(fileId)){
				indexC = index;
				break;
			}
		}
		return indexC;
	}

	/**
	 * API 28 and later ask the location manager directly; older versions count location as on when
	 * the network or GPS provider is.
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		if(Build.VERSION.SDK_INT >= 28){
			return locationManager.isLocationEnabled();
		}
		return locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps");
	}

	/**
	 * Checks the Wi-Fi network, not mobile data: true when it is connected or connecting.
	 */
	public static boolean isMobileConnected(Context c) {
		ConnectivityManager manager = (ConnectivityManager)c.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * Handles the request a RemoteDia was opened for; mActionType selects one of four checks. On
	 * success pendingTask is cleared and the activity finishes with RESULT_OK; on failure it stays
	 * open with whatever dialog or hint the check showed.
	 */
	public static void handleIntentPermissions(RemoteDia dia, String mActionType, boolean mWifiDirectSupported) {
		boolean isForViewSsid = "intent_perm_ssid".equals(mActionType);
		boolean isForViewPerm = "intent_perm_is_perm_ok".equals(mActionType);
		boolean isForViewNearbyDevices = "intent_perm_nearby".equals(mActionType);
		if("intent_perm_media".equals(mActionType)){
			if(requestMediaPermissions(dia)){
				dia.pendingTask = null;
				dia.setResult(Activity.RESULT_OK);
				dia.finish();
			}
		}
		// The SSID request succeeds only on Wi-Fi with location permission and location on;
		// otherwise ssid stays null and nothing finishes.
		if(isForViewSsid){
			String ssid = null;
			if(!isMobileConnected(dia)){
			}else{
				if(requestLocationPermission(dia)){
					if(isLocationEnabled(dia)){
						WifiInfo info = getWifiManager(dia).getConnectionInfo();
						ssid = info.getSSID();
						// getSSID wraps a known name in double quotes, which this strips: the
						// quoted "HomeNet" becomes HomeNet.
						ssid = ssid.substring(1, ssid.length() - 1);
						Formatter.formatIpAddress(info.getIpAddress());
					}else{
						showWifiHint(dia, "location");
					}
				}
			}
			if(ssid != null){
				dia.pendingTask = null;
				dia.setResult(Activity.RESULT_OK);
				dia.finish();
			}
		}

		if(isForViewPerm){
			if(checkWifiDirectPermissions(dia)){
				dia.pendingTask = null;
				dia.setResult(Activity.RESULT_OK);
				dia.finish();
			}
		}

		if(isForViewNearbyDevices){
			boolean isFinish = false;
			String ssid = null;
			boolean isWifiConnected = isMobileConnected(dia);
			if(isWifiConnected){
				if(requestLocationPermission(dia)){
					if(isLocationEnabled(dia)){
						WifiInfo info = getWifiManager(dia).getConnectionInfo();
						ssid = info.getSSID();
						ssid = ssid.substring(1, ssid.length() - 1);
						Formatter.formatIpAddress(info.getIpAddress());
					}else{
						showWifiHint(dia, "location");
					}
				}
			}

			// On Android 13 and later notification permission is required too. Then Wi-Fi needs a
			// read SSID, while without Wi-Fi an enabled hotspot, Wi-Fi Direct support or passing
			// checkWifiDirectPermissions is enough.
			if(!isAndroidTiramisu() || requestNotificationPermission(dia)){
				if(isWifiConnected){
					if(ssid != null) isFinish = true;
				}else{
					boolean isHotspotEnabled = isHotspotEnabled(dia);
					if(isHotspotEnabled || mWifiDirectSupported){
						isFinish = true;
					}else{
						if(checkWifiDirectPermissions(dia)) isFinish = true;
					}
				}
			}
			if(isFinish){
				dia.pendingTask = null;
				dia.setResult(Activity.RESULT_OK);
				dia.finish();
			}
		}
	}

	/**
	 * Shows a non-cancelable sponsored card; each text replaces the layout's default only when its
	 * key is present. Ok goes to ViewFilesClickListener with "ok_url", and Later to
	 * DismissClickListener.
	 */
	public static void showSponsoredAd(MainActivity activity, JSONObject adObj) {
		View customView = LayoutInflater.from(activity).inflate(R.layout.custom_unlock_popup_layout, null);
		TextView title_txt = customView.findViewById(R.id.title_txt);
		TextView content = customView.findViewById(R.id.sub_neutral_msg);
		ImageView img = customView.findViewById(R.id.main_img);
		TextView title = customView.findViewById(R.id.main_title);
		TextView desc = customView.findViewById(R.id.main_desc);
		Button ok = customView.findViewById(R.id.btn_ok);
		View later = (Button) customView.findViewById(R.id.btn_later);

		String adTitleTxt = adObj.optString("title_txt", null);
		if(adTitleTxt != null){
			title_txt.setText(adTitleTxt);
		}
		String adContent = adObj.optString("content", null);
		if(adContent != null){
			content.setText(adContent);
		}

		String adImg = adObj.optString("img", null);
		if(adImg != null){
			int size = activity.getResources().getDimensionPixelSize(R.dimen.icon_prev_size);
			SpinnerDrawable spinner = new SpinnerDrawable(activity);
			spinner.setStrokeWidth(5f);
			spinner.applyCenterRadius();
			spinner.start();
			Glide.with(activity).asDrawable()
					.centerCrop().override(size, size).load(adImg)
					.placeholder(spinner).dontAnimate().into(img);
		}

		String adTitle = adObj.optString("title", null);
		if(adTitle != null){
			title.setText(adTitle);
		}
		String adDesc = adObj.optString("desc", null);
		if(adDesc != null){
			desc.setText(adDesc);
		}
		String adOk = adObj.optString("ok", null);
		if(adOk != null){
			ok.setText(adOk);
		}
		String adOkUrl = adObj.optString("ok_url", null);

		AlertDialogBuilder b = new AlertDialogBuilder(activity).setView(customView);
		b.setCancelable(false);
		androidx.appcompat.app.AlertDialog dialog = b.create();
		ok.setOnClickListener(new ViewFilesClickListener(adOkUrl, activity, adObj, dialog));
		later.setOnClickListener(new DismissClickListener(dialog, 1));
		dialog.show();
	}

	/**
	 * Network country first, then SIM country, both lowercased; if both are null, the first
	 * locale's country, which is not lowercased, so callers compare ignoring case or lowercase it.
	 */
	public static String getCountryCode(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String countryCode = null;
		if(tm != null){
			countryCode = tm.getNetworkCountryIso();
			if(countryCode != null){
				countryCode = countryCode.toLowerCase().trim();
			}else{
				countryCode = tm.getSimCountryIso();
				if (countryCode != null) {
					countryCode = countryCode.toLowerCase().trim();
				}
			}
		}
		if (countryCode == null) {
			countryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry().trim();
		}
		return countryCode;
	}

	/**
	 * Asks for the three Android 13 media permissions; true only when all are held, else
	 * TaskCallable case 1 receives the missing ones from the dialog.
	 */
	public static boolean requestMediaPermissions(Activity activity) {
		String[] permissions = { Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
			Manifest.permission.READ_MEDIA_AUDIO};
		
		String[] deniedList = filterUngrantedPermissions(activity, permissions);
		if (deniedList.length > 0) {
			String r = "Media permissions[Video, Audio, Photos] is needed in order to be able to edits your media files, to be able to access your media files from laptop/computer/other devices, etc.";
			Callable callable = new TaskCallable(activity, deniedList, 1);
			showPermissionDialog(activity, "Permissions Required", r , "Grant Permission(s)", callable);
		}
		return deniedList.length == 0;
	}

	/**
	 * Keeps, in input order, each permission whose check is not 0 (PERMISSION_GRANTED).
	 */
	public static String[] filterUngrantedPermissions(Activity activity, String[] permissions) {
		ArrayList<String> denied = new ArrayList<>();
		for (String permission : permissions) {
			if (HttpRequest.checkPermissionCompat(activity, permission) != 0) {
				denied.add(permission);
			}
		}
		return denied.toArray(new String[0]);
	}

	/**
	 * Null, destroyed and finishing activities all count as gone, so no dialog is shown on them.
	 */
	public static boolean isActivityGone(Activity activity) {
		if(activity == null || activity.isDestroyed() || activity.isFinishing()) return true;
		return false;
	}

	public static boolean isAndroidS() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
	}

	/**
	 * Opens url in whatever handles ACTION_VIEW; with no handler the exception's message is shown
	 * in a dialog instead.
	 */
	public static void openUrl(Context context, String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try{
			context.startActivity(browserIntent);
		}catch(ActivityNotFoundException ex){
			DialogHelper.showMessage(context, "Error", ex.getMessage());
		}
	}

	/**
	 * Opens the system tethering screen by explicit component; where that component does not
	 * exist, nothing happens.
	 */
	public static void openTetherSettings(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ignore) {
		}
	}

	/**
	 * true removes "sp_show_fs" so shouldShowFullscreenAd turns true again, false stores
	 * "sp_show_fs_no"; the toast notes the change applies from the next request.
	 */
	public static void setFullscreenAdsEnabled(Context c, boolean isEnabled) {
		String sp_show_fs_key = "sp_show_fs";
		if(isEnabled){
			String sp_show_fs_remove = "_remove";
			AppHelper.prefString(c, sp_show_fs_key, sp_show_fs_remove);
		}else{
			String ph_show_fs = "sp_show_fs_no";
			AppHelper.prefString(c, sp_show_fs_key, ph_show_fs);
		}
		Toast.makeText(c, "\u2714 Changes made will be applied on the next request.", Toast.LENGTH_LONG).show();
	}

	/**
	 * Action 2 swaps the info text for a "Cleaning up..." progress row first; SpaceFreeViews then
	 * runs on the primary pool with the views and the dialog.
	 */
	public static void runCleanupTask(AlertDialog alertDialog, View customView, int action) {
		Context c = customView.getContext();
		LinearLayout progressLayout = customView.findViewById(R.id.cleanup_progress_layout);
		TextView progressNormalText = customView.findViewById(R.id.info_text);

		if(action == 2){
			progressNormalText.setVisibility(View.GONE);
			TextView progressBarText = customView.findViewById(R.id.cleanup_progress_text);
			progressBarText.setText("Cleaning up...");
			progressLayout.setVisibility(View.VISIBLE);
		}
		ExecutorService e = AppHelper.getPrimaryExecutor();
		e.execute(new SpaceFreeViews(c, action, customView, progressLayout, progressNormalText, alertDialog));
	}

	/**
	 * Opens tutorial data given as JSON: a url opens in the browser, otherwise a video opens
	 * TutorialVideo. Malformed JSON or data with neither does nothing.
	 */
	public static void openTutorial(Context c, String jdataCache) {
		Tutorial$DATA dataObj = null;
		if(jdataCache != null){
			try{
				dataObj = (Tutorial$DATA) new Gson().fromJson(jdataCache, Tutorial$DATA.class);
			}catch (JsonParseException ignore){
			}
		}
		if(dataObj != null){
			String url = dataObj.url;
			if(url != null) AppHelper.openUrl(c, url);
			else if(dataObj.video != null){
				Intent intent = new Intent(c, TutorialVideo.class);
				// The data object travels through FileqwertFolderActivityQw.searchResultMap under
				// a random Double key, and only that key goes into the intent.
				Double r = Math.random();
				FileqwertFolderActivityQw.searchResultMap.put(r, dataObj);
				intent.putExtra("array_token", r);
				c.startActivity(intent);
			}
		}
	}

	/**
	 * Shown only for a live Activity context: any other context leaves baseContext null, which
	 * isActivityGone treats as gone.
	 */
	public static void showSimpleDialog(Context context, String title, String message) {
		Activity baseContext = null;
		if(context instanceof Activity) baseContext = (Activity) context;
		if(isActivityGone(baseContext)) return;
		LayoutInflater inflater = LayoutInflater.from(context);
		View customView = inflater.inflate(R.layout.custom_content_dialog, null);
		TextView d_title = customView.findViewById(R.id.d_title);
		TextView d_msg = customView.findViewById(R.id.d_msg);
		d_title.setText(title);
		d_msg.setText(message);
		AlertDialogBuilder b = new AlertDialogBuilder(context).setView(customView);
		b.setPositiveButton("Ok", new DialogButtonListener(14));
		b.create().show();
	}

	public static void showAlertDialog(Context context, String title, String message) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context).setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton("OK", new DialogButtonListener(13));
		builder.create().show();
	}

	/**
	 * Uses the platform AlertDialog.Builder rather than AlertDialogBuilder.
	 */
	public static void showBasicAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", new DialogButtonListener(17)).create()
				.show();
	}

	/**
	 * Grant runs callable through CallableClickListener, Cancel only closes; nothing is shown on a
	 * gone activity.
	 */
	public static void showPermissionDialog(Activity activity, String title, String message, String grantText, Callable callable) {
		if(isActivityGone(activity)) return;
		AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton("Cancel", new DialogButtonListener(11));
		builder.setPositiveButton(grantText, new CallableClickListener(callable, 0));
		builder.create().show();
	}

	/**
	 * Requests the Play in-app review at most once per interval ms. The first call only stores the
	 * current time, so the earliest prompt comes one interval later; with 604800000 (7 days) and a
	 * stored time 8 days old, the request runs.
	 */
	public static void showInAppReview(MainActivity activity, long interval) {
		String lastShown = AppHelper.prefString(activity, "sp_last_shown", null);
		if(lastShown == null){
			AppHelper.prefString(activity, "sp_last_shown", String.valueOf(System.currentTimeMillis()));
			return;
		}
		long lastShownTime = Long.parseLong(lastShown);
		if(System.currentTimeMillis() - lastShownTime < interval){
			return;
		}
		Context applicationContext = activity.getApplicationContext();
		Context context = applicationContext == null ? activity : applicationContext;
		Object[] logArgs = new Object[1];
		ReviewManagerImpl manager = new ReviewManagerImpl(context);
		PlayServicesWrapper wrapper = new PlayServicesWrapper(manager);
		ReviewManagerImpl delegate = (ReviewManagerImpl) wrapper.delegate;
		logArgs[0] = delegate.packageName;
		PlayCoreLogger logger = ReviewManagerImpl.logger;
		logger.info("requestInAppReview (%s)", logArgs);
		ReviewServiceClient service = delegate.service;
		Task task;
		// Without a review service a failed task is built with error code -1 and the matching
		// ReviewErrors text, so the listener takes the same path as for a real failure.
		if(service == null){
			Object[] noArgs = new Object[0];
			if(Log.isLoggable("PlayCore", Log.ERROR)){
				Log.e("PlayCore",
						PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
			}
			Locale locale = Locale.getDefault();
			Integer errorCode = -1;
			HashMap messages = ReviewErrors.messages;
			Integer key = -1;
			String errorMessage = String.format(locale, "Review Error(%d): %s", errorCode,
					!messages.containsKey(key) ? ""
					: (String) messages.get(key)
					+ " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
					+ (String) ReviewErrors.anchors.get(key) + ")");
			Status status = new Status(-1, errorMessage, null);
			task = Tasks.forException(new ReviewException(status));
		}else{
			// Otherwise the request is posted on the service's handler and completes the
			// TaskCompletionSource through ReviewRequestCallback.
			TaskCompletionSource source = new TaskCompletionSource<>();
			ReviewRequestCallback callback = new ReviewRequestCallback(delegate, source, source);
			ServiceRequestRunnable request = new ServiceRequestRunnable(service, source, source, callback);
			service.getHandler().post(request);
			task = source.getTask();
		}
		// Both paths end in ReviewCompleteListener case 5 with the wrapper and the activity.
		task.addOnCompleteListener(new ReviewCompleteListener(5, wrapper, activity));
	}

	/**
	 * Starts ads after consent. With "gdpr" false, AdConfigTask runs at once on the UI thread.
	 * Otherwise a consent-info update is queued on the ConsentLoader's executor, and
	 * ConsentDialogController receives the callbacks, the consent views and the same setup task.
	 */
	public static void showGdprConsent(MainActivity activity, JSONObject config) {
		if(isActivityGone(activity)) return;
		AdConfigTask initRunnable = new AdConfigTask(activity, config, 1);
		if(!config.optBoolean("gdpr", true)){
			activity.runOnUiThread(initRunnable);
			return;
		}
		View consentView = activity.findViewById(2131362225);
		View closeView = activity.findViewById(2131362226);
		if(ConsentManager.instance == null){
			ConsentManager.instance = new ConsentManager(activity);
		}
		ConsentManager manager = ConsentManager.instance;
		ConsentDialogController listener = new ConsentDialogController(activity, closeView, manager, config, initRunnable, consentView);
		DebugSettings debugSettings = new PlayServicesWrapper(activity, 28).buildDebugSettings();
		ParamsBuilder paramsBuilder = new ParamsBuilder(13, false);
		paramsBuilder.debugSettings = debugSettings;
		RequestParameters parameters = new RequestParameters(paramsBuilder);
		zzj consentInformation = (zzj) manager.consentInformation;
		ConsentUpdateListener updateListener = new ConsentUpdateListener(6, manager, activity, listener);
		ConsentFailureListener failureListener = new ConsentFailureListener(20, listener);
		// Field e is set to true while holding the lock on c, before the request is queued.
		synchronized (consentInformation.c) {
			consentInformation.e = true;
		}
		ConsentLoader loader = consentInformation.b;
		zzv request = new zzv(loader, activity, parameters, updateListener, failureListener);
		((ConsentExecutor) loader.executor).execute(request);
		// When a() already returns true the setup runs now and the consent banner stays hidden.
		if(((zzj) manager.consentInformation).a()){
			activity.runOnUiThread(initRunnable);
			return;
		}
		// Otherwise the consent banner shows; its close view gets a click listener and a
		// DispatchTask case 12 posted 5 s later.
		closeView.setOnClickListener(new com.google.android.material.datepicker.j(9, consentView));
		closeView.postDelayed(new DispatchTask(activity, closeView, 12, false), 5000L);
		consentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Highlights the option for mode (1 light, 2 dark, else system) and, unless skipApply is set,
	 * applies and saves it through applyNightMode.
	 */
	public static void updateThemeSelection(MainActivity activity, int mode, boolean skipApply) {
		View darkOption = activity.modeSelector.findViewById(2131362940);
		View lightOption = activity.modeSelector.findViewById(2131362941);
		View systemOption = activity.modeSelector.findViewById(2131362942);
		Drawable selected = activity.getDrawable(2131231321);
		// Unselected options get the theme's selectableItemBackground drawable.
		Drawable normal = activity.getDrawable(resolveAttrResource(activity, android.R.attr.selectableItemBackground));
		if(mode == 1){
			lightOption.setBackground(selected);
			darkOption.setBackground(normal);
			systemOption.setBackground(normal);
		}else if(mode == 2){
			darkOption.setBackground(selected);
			lightOption.setBackground(normal);
			systemOption.setBackground(normal);
		}else{
			systemOption.setBackground(selected);
			darkOption.setBackground(normal);
			lightOption.setBackground(normal);
		}
		if(skipApply) return;
		applyNightMode(activity, mode);
	}

	/**
	 * Server handler for one chunk of a chunked upload. It checks the headers, opens the .recv
	 * file where this chunk belongs, updates the received item and its pause timer, then streams
	 * the body in. The body returns "ok" when the chunk was stored, or the chunk number the sender
	 * must restart from. After the last chunk fills the file, it is renamed, registered, scanned
	 * and announced; non-POST requests or missing headers return response unchanged.
	 */
	public static Response handleChunkUpload(HttpMyService service, HttpRequest session, Response response) {
		String noExtension = "";
		if("POST".equalsIgnoreCase(session.getMethod())){
			HttpResponse request = session.getRequestBody().message;
			String fileId = request.getHeader("uploader-file-id");
			String chunksTotalHeader = request.getHeader("uploader-chunks-total");
			String chunkNumberHeader = request.getHeader("uploader-chunk-number");
			String nameHeader = request.getHeader("uploader-name");
			String chunkSizeHeader = request.getHeader("uploader-chunk-size");
			String fileSizeHeader = request.getHeader("uploader-file-size");
			if(fileId != null && chunksTotalHeader != null && chunkNumberHeader != null && nameHeader != null
					&& chunkSizeHeader != null && fileSizeHeader != null){
				long fileSize = parseLongSafe(fileSizeHeader);
				long chunkSize = parseLongSafe(chunkSizeHeader);
				long totalChunks = parseLongSafe(chunksTotalHeader);
				long chunkIndex = parseLongSafe(chunkNumberHeader);
				String fileName = Uri.decode(nameHeader);
				// Names that are empty, "." or "..", or contain '/' or NUL are refused with 400,
				// so fileId and fileName cannot point outside the save folder.
				if(!isPlainFileName(fileId) || !isPlainFileName(fileName)){
					response.error = "Error: Invalid file name";
					response.status = 400;
					return response;
				}
				if(DlqwertActivityRe.receivedList != null){
					int index = indexOfUpload(fileId);
					if(index != -1){
						DownloadItem item = (DownloadItem) DlqwertActivityRe.receivedList.get(index);
						// A finished file with this id already exists: an exact size match answers
						// 502 with "go to next". Otherwise uri goes to c_2.a, the old file is
						// deleted, path and uri are cleared, and the entry is persisted again.
						if(item.path != null){
							if(fileSize == new File(item.path).length()){
								response.error = "Error: File exist, go to next";
								response.status = 502;
								return response;
							}
							Uri uri = item.uri;
							if(uri != null){
								com.bumptech.glide.c_2.a(service, uri);
							}
							new File(item.path).delete();
							item.path = null;
							item.uri = null;
							addReceivingEntry(service, fileId, fileName, fileSize);
						}
					}
				}
				File file = getReceiveFile(service, fileId, fileSize);
				// chunk index the sender has to resume from, or -1 when this chunk is appended
				long resumeChunk;
				RandomAccessFile out;
				// For an existing partial file, resumeChunk decides whether this chunk is written.
				if(file.exists()){
					String absolutePath = file.getAbsolutePath();
					out = null;
					try{
						out = new RandomAccessFile(absolutePath, "rw");
					}catch (FileNotFoundException ignore){
					}
					if(out != null){
						long length = file.length();
						long expected = chunkSize * chunkIndex;
						// A length equal to chunkSize × chunkIndex means this chunk continues the
						// file exactly, e.g. 1 MB chunks, index 3 and 3 MB on disk.
						if(length == expected){
							try{
								out.seek(expected);
								resumeChunk = -1L;
							}catch (IOException ex){
								AwayModeHelper.closeQuietly(out);
								resumeChunk = -1L;
								out = null;
							}
						}else{
							// Otherwise the file is cut back to whole chunks and the sender is
							// told where to restart: with 1048576-byte chunks and 2621440 bytes on
							// disk, resumeChunk is 2 and the file is cut to 2097152. This
							// request's body is then read but not written.
							resumeChunk = length / chunkSize;
							long truncated = resumeChunk * chunkSize;
							try{
								out.setLength(truncated);
								out.seek(truncated);
							}catch (IOException ex){
								AwayModeHelper.closeQuietly(out);
								out = null;
							}
						}
					}else{
						resumeChunk = -1L;
					}
				}else{
					// A new file must start at chunk 0; any other first chunk is refused with 404.
					if(chunkIndex != 0L){
						response.error = "Error: File transfer is not done from the beginning...";
						response.status = 404;
						return response;
					}
					String absolutePath = file.getAbsolutePath();
					out = null;
					try{
						out = new RandomAccessFile(absolutePath, "rw");
					}catch (FileNotFoundException ignore){
					}
					resumeChunk = -1L;
				}
				// Opening or seeking failed; the response carries an error but its status is left
				// as it was.
				if(out == null){
					response.error = "Error: FOUT is null";
					return response;
				}
				// The list is rebuilt from preferences if the activity has not built it yet.
				if(DlqwertActivityRe.receivedList == null){
					loadReceivingUploads(service);
				}
				int index = indexOfUpload(fileId);
				// First chunk seen for this id: a new item is listed and persisted, and an upload
				// event is logged.
				if(index == -1){
					DownloadItem item = new DownloadItem(fileSize, fileId, fileName);
					DownloadAdapter2.updateItemProgress(service, item);
					DlqwertActivityRe.receivedList.add(item);
					addReceivingEntry(service, fileId, fileName, fileSize);
					Analytics.logStreamEvent(service, "stream_upload");
				}else{
					DownloadItem item = (DownloadItem) DlqwertActivityRe.receivedList.get(index);
					boolean notLastChunk = true;
					item.inProgress = true;
					// chunkIndex > totalChunks - 2 marks the final chunk: with 5 chunks only index
					// 4 counts as last.
					if(chunkIndex > totalChunks - 2L){
						notLastChunk = false;
					}
					// Each chunk cancels the previous pause timer; for every chunk but the last a
					// new one is started below.
					Timer timer = item.timer;
					if(timer != null){
						AwayModeHelper.cancelTimer(timer);
						item.timer = null;
					}
					if(notLastChunk){
						// Progress from the bytes present before this chunk is written, capped at
						// 100.
						int round = Math.round(file.length() * 1.0F / fileSize * 100.0F);
						int progress = round > 100 ? 100 : round;
						NotificationFactory.showProgress(service, "Receiving File", fileName, RemoteRequestHandler.hashOrDefault(item),
								android.R.drawable.stat_sys_download, progress, fileId);
						U4_2 pauseTask = new U4_2(4, service, item, fileId);
						long delay = receivePaused;
						int attempts = 0;
						// Up to three attempts to schedule the pause task after receivePaused ms;
						// if all throw, the item keeps no timer.
						while (true) {
							Timer pauseTimer;
							if(attempts < 3){
								pauseTimer = new Timer();
								try{
									pauseTimer.schedule(pauseTask, delay);
								}catch (IllegalStateException ex){
									AwayModeHelper.cancelTimer(pauseTimer);
									attempts++;
									continue;
								}
							}else{
								pauseTimer = null;
							}
							item.timer = pauseTimer;
							break;
						}
					}
				}
				InputStream stream = session.getInputStream();
				try{
					byte[] buffer = new byte[524288];
					while (true) {
						int read = stream.read(buffer);
						if(read <= 0){
							break;
						}
						// When a restart was requested, the body is still read to its end, but
						// nothing is written.
						if(resumeChunk != -1L){
							continue;
						}
						out.write(buffer, 0, read);
					}
					response.error = null;
					// The sender gets "ok" to go on, or a number to resend from that chunk.
					response.body = resumeChunk == -1L ? "ok" : String.valueOf(resumeChunk);
				}catch (IOException ex){
					response.error = ex.getMessage();
				}finally {
					AwayModeHelper.closeQuietly(stream);
					AwayModeHelper.closeQuietly(out);
					// Finalising happens only after the last chunk was written without error and
					// the file holds exactly fileSize bytes.
					if(response.error == null && chunkIndex == totalChunks - 1L && file.length() == fileSize){
						String parent = file.getParent();
						File target = new File(parent, fileName);
						// An existing file of the same name leads to a unique name from
						// QrScannerUtils.
						if(target.exists()){
							target = QrScannerUtils.uniqueFile(parent, fileName);
						}
						boolean renamed = file.renameTo(target);
						// If the rename fails, a second try uses a name built from fileId and the
						// original extension (from the last dot), or from fileId alone.
						if(!renamed){
							int lastIndexOf = fileName.lastIndexOf(".");
							String fallbackName = Strings.concat(fileId, lastIndexOf != -1 ? fileName.substring(lastIndexOf) : noExtension);
							target = new File(parent, fallbackName);
							if(target.exists()){
								target = QrScannerUtils.uniqueFile(parent, fallbackName);
							}
							renamed = file.renameTo(target);
						}
						if(renamed){
							String absolutePath = target.getAbsolutePath();
							int position;
							DownloadItem item;
							if(DlqwertActivityRe.receivedList != null && (position = indexOfUpload(fileId)) != -1){
								item = (DownloadItem) DlqwertActivityRe.receivedList.get(position);
								item.path = absolutePath;
								item.statusHtml = DownloadAdapter2.successHtml(service, new File(absolutePath).length());
							}else{
								item = null;
							}
							// Finished transfers leave the persisted receiving list, so
							// loadReceivingUploads will not restore them.
							ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> entries = loadReceivingList(service);
							int receivingIndex = indexOfReceiving(fileId, entries);
							if(receivingIndex != -1){
								entries.remove(receivingIndex);
								AppHelper.prefString(service, "sp_receiving", new Gson().toJson(entries));
							}
							String mimeType = AppUtils.getMimeType(fileName);
							// Only video, audio and image files are handed to the media scanner,
							// with ScanCompletionListener getting the item.
							if(mimeType != null && (mimeType.startsWith("video") || mimeType.startsWith("audio")
									|| mimeType.startsWith("image"))){
								MediaScannerConnection.scanFile(service, new String[]{absolutePath},
										new String[]{mimeType}, new ScanCompletionListener(item));
							}
							if(item != null){
								Timer timer = item.timer;
								if(timer != null){
									AwayModeHelper.cancelTimer(timer);
									item.timer = null;
								}
							}
							((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
									.cancel(RemoteRequestHandler.hashOrDefault(item));
							// lastReceivedId holds the time of the last done notice; U4_2 case 5
							// is scheduled 1 s later at most once per 2 s, so a burst of finished
							// files gives one notice.
							if(DlqwertActivityRe.lastReceivedId <= 0L
									|| System.currentTimeMillis() - DlqwertActivityRe.lastReceivedId >= 2000L){
								DlqwertActivityRe.lastReceivedId = System.currentTimeMillis();
								new Timer().schedule(new U4_2(5, service, fileName, fileId), 1000L);
							}
						}
					}
				}
			}
		}
		return response;
	}

	/**
	 * Rejects names that could leave the target folder or cut a C string short; all other
	 * characters pass.
	 */
	private static boolean isPlainFileName(String name) {
		return !name.isEmpty() && !name.equals(".") && !name.equals("..")
				&& name.indexOf('/') == -1 && name.indexOf('\0') == -1;
	}

	public static WifiManager getWifiManager(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Rounds to the nearest second and formats as minutes and seconds, adding hours when present:
	 * 61499 ms gives "01:01", 3725600 ms gives "1:02:06". The formatter must write into builder,
	 * which is cleared first so earlier results do not stay in front.
	 */
	public static String formatDuration(StringBuilder builder, java.util.Formatter formatter, long millis) {
		long totalSeconds = (millis + 500L) / 1000L;
		long seconds = totalSeconds % 60L;
		long minutes = totalSeconds / 60L % 60L;
		long hours = totalSeconds / 3600L;
		builder.setLength(0);
		if(hours > 0L){
			return formatter.format("%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)).toString();
		}
		return formatter.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)).toString();
	}

	/**
	 * Uses the system display metrics, not a window's: 16 dp at density 2.0 gives 32.
	 */
	public static int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	/**
	 * Rebuilds layout from array as one icon with a label per entry. Skipped are titles blocked
	 * for this country in MainActivity.sharedParams, "whatsapp" entries outside MainActivity, and
	 * entries whose positive id is already a child.
	 */
	public static void populateExtraIcons(Activity activity, LinearLayout layout, JSONArray array) {
		int margin = activity.getResources().getDimensionPixelSize(2131165845);
		int iconSize = activity.getResources().getDimensionPixelSize(2131165434);
		int labelMargin = activity.getResources().getDimensionPixelSize(2131166111);
		layout.removeAllViews();
		boolean isMain = activity instanceof MainActivity;
		String countryCode;
		if(MainActivity.sharedParams != null){
			countryCode = getCountryCode(activity);
		}else{
			countryCode = null;
		}
		int length = array.length();
		for(int i = 0; i < length; i++){
			JSONObject object = array.optJSONObject(i);
			String icon = object.optString("icon");
			String url = object.optString("url");
			int id = object.optInt("id", 0);
			String title = object.optString("title");
			// Country lists are keyed by the lowercased title and compared with the lowercased
			// code.
			if(countryCode != null && MainActivity.sharedParams != null){
				countryCode = countryCode.toLowerCase();
				ArrayList blockedCountries = (ArrayList) MainActivity.sharedParams.get(title.toLowerCase());
				if(blockedCountries != null){
					new Gson().toJson(blockedCountries);
					if(blockedCountries.contains(countryCode)){
						continue;
					}
				}
			}
			if(!url.equals("whatsapp") || isMain){
				int childCount = layout.getChildCount();
				boolean exists = false;
				for(int child = 0; child < childCount; child++){
					View childAt = layout.getChildAt(child);
					childAt.getId();
					// Id 0 never matches, so entries without an id are never treated as
					// duplicates.
					if(id > 0 && childAt.getId() == id){
						exists = true;
						break;
					}
				}
				if(!exists){
					LinearLayout item = new LinearLayout(activity);
					item.setId(id);
					item.setOrientation(LinearLayout.VERTICAL);
					item.setGravity(Gravity.CENTER);
					ImageView view = new ImageView(activity);
					view.setBackground(activity.getDrawable(2131231306));
					view.setClipToOutline(true);
					loadThumbnail(new ImageLoadTarget(view, icon, false));
					item.addView(view, iconSize, iconSize);
					TextView label = new TextView(activity);
					label.setText(title);
					ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.topMargin = labelMargin;
					item.addView(label, 1, params);
					// Clicks go to BrowseClickListener with the URL and whether this is
					// MainActivity.
					item.setOnClickListener(new BrowseClickListener(activity, url, isMain, 0));
					ViewGroup.MarginLayoutParams itemParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					itemParams.setMargins(margin, margin, margin, margin);
					layout.addView(item, itemParams);
				}
			}
		}
	}

	/**
	 * Returns the resource id behind a theme attribute; 0 when it resolves to a plain value or to
	 * nothing.
	 */
	public static int resolveAttrResource(Context context, int attr) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(attr, value, true);
		return value.resourceId;
	}

	/**
	 * No chunk of a file being received from another device came for receivePaused ms (U4_2 case
	 * 4): the item shows as paused, and its notification says so (the sender resumes from the
	 * chunk the next request asks for).
	 */
	public static void onReceiveStalled(android.app.Service service, Object item, String fileId) {
		DownloadItem received = (DownloadItem) item;
		received.inProgress = false;
		received.timer = null;
		File file = getReceiveFile(service, fileId, received.totalSize);
		// Long arithmetic keeps large files from overflowing: 3 MB of 12 MB gives 25, and a total
		// size of 0 gives 0.
		int percent = received.totalSize > 0 ? (int) Math.min(100L, file.length() * 100L / received.totalSize) : 0;
		NotificationFactory.showProgress(service, "Receiving paused", received.name,
				RemoteRequestHandler.hashOrDefault(received), android.R.drawable.stat_sys_download_done, percent, fileId);
	}

	/**
	 * A file from another device was received in full (U4_2 case 5): a notification tells so and
	 * opens the received-files list.
	 */
	public static void onReceiveDone(android.app.Service service, String fileName, String fileId) {
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.NotificationChannel channel = NotificationFactory.fileTransferChannel();
		NotificationFactory.configureTransferChannel(channel);
		manager.createNotificationChannel(channel);
		Intent intent = new Intent(service, DlqwertActivityRe.class);
		// FLAG_IMMUTABLE is added only where needsImmutableFlag says so; FLAG_UPDATE_CURRENT
		// refreshes an existing intent with the same request code.
		int flags = AppUtils.needsImmutableFlag() ? android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE : android.app.PendingIntent.FLAG_UPDATE_CURRENT;
		android.app.Notification notification = new android.app.Notification.Builder(service, channel.getId())
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle("File received")
				.setContentText(fileName)
				.setAutoCancel(true)
				.setContentIntent(android.app.PendingIntent.getActivity(service, fileId.hashCode(), intent, flags))
				.build();
		// fileId.hashCode is both request code and notification id, so a second notice for the
		// same id replaces the first.
		manager.notify(fileId.hashCode(), notification);
	}

	/** Same as AppHelper.formatDuration, under the player's name for it. */
	public static String formatElapsedTime(StringBuilder builder, java.util.Formatter formatter, long millis) {
		return formatDuration(builder, formatter, millis);
	}

	/** Same as AppHelper.openUrl, under the names other screens use for it. */
	public static void openLink(Context context, String url) {
		openUrl(context, url);
	}

	/** PendingIntents get FLAG_IMMUTABLE where the platform has it (API 23+). */
	public static boolean needsImmutableFlag() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

}
