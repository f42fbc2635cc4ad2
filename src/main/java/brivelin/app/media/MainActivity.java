/*
 * Runs the home screen of a media downloader: it wires the tab bar, the search box with
 * suggestions, the away-mode panel and the toolbar menu, and gates each user action on checkReady.
 * Startup goes onCreate, then startServiceAndLoad once permissions are granted (at once or via
 * onRequestPermissionsResult), then fetchAppInit. fetchAppInit resets many static settings held in
 * other classes and queues a download of the remote init JSON on the single-queue executor. The
 * instance flag started sends the first fetchAppInit call from an unstarted MainActivity through
 * startServiceAndLoad. getSaveLocation caches the output folder in a static field that other
 * screens read, and onDestroy shuts down the five executors it references and stops the clipboard
 * service started on load.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.SnackbarContentLayout;

import app.billing.PlayBillingClient;
import clicks.ActionWrapListener;
import androidx.appcompat.app.AlertDialog;
import compat.HostActivity;
import app.dialog.listeners.CheckedChangeListener2;
import app.dialog.listeners.FolderPickerDialog;
import storage.DownloadConstants;
import ffmpeg.IdFormatter;
import storage.BitmapSaver;
import androidx.core.view.ViewCompat;
import insets.ViewRegistry;
import brivelin.app.lee.dlqwert.ActionRunnable;
import brivelin.app.lee.dlqwert.DialogHelper;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.MediaItemUtils;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.HvidFFmpegService;
import brivelin.app.lee.browser.SuggestionAdapter;
import brivelin.app.lee.browser.SuggestionManager;
import brivelin.app.lee.browser.TabWebViewClient;
import brivelin.app.lee.browser.WvqwertActivityQw;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import app.media.PurchaseHandler;
import com.google.android.material.snackbar.Snackbar;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends HostActivity {
    public static HashMap sharedParams;
    public static JSONArray appInitArray;

    public AlertDialog progressDialog;
    public LinearLayout containerLayout;
    public SwitchCompat keepAliveSwitch;
    /**
     * Banner ad handle passed to AdHolder for pause, resume and destroy; those calls are skipped
     * while AdHolder.instance is null.
     */
    public RewardListener adListener;
    public View modeSelector;
    public View footerButton;
    public View downloadsPanel;
    public TextView bottomText;
    public FrameLayout bannerContainer;
    public ConstraintLayout rootLayout;
    /**
     * Set by startServiceAndLoad before it calls fetchAppInit; while false, fetchAppInit redirects
     * to startServiceAndLoad instead of loading.
     */
    public boolean started;
    /**
     * Deferred work posted on rootLayout: it is removed in onPause and reposted 250 ms after
     * onResume, and onActivityResult for request 1823 runs it directly on RESULT_OK and then
     * clears it.
     */
    public Runnable pendingAction;
    /**
     * Cleared at the start of every config load in fetchAppInit.
     */
    public static boolean initialized;

    /**
     * Holder for the search row, filled in onCreate: task is the input EditText, host the clear
     * ImageButton and view the go button; browse_sites and onResume cast these fields back to
     * those types.
     */
    public RewardListener searchHolder;
    /**
     * Billing client, released in onDestroy when set.
     */
    public PlayBillingClient disposable;

    public static String permissionRationale = "needed in order to be able to download the videos into your device, to run the foreground services like video editing, and know about the progress status of the downloads, etc.";
    /**
     * Process-wide cache of the resolved download folder; once set, getSaveLocation returns it
     * without looking at the preference or the disk again.
     */
    public static String saveDirectory;
    public static String decryptedConfig;
    /**
     * Base address of the remote init JSON; fetchAppInit appends a timestamp query to it before
     * each request.
     */
    public static String initUrl = "https://appinit.example/static/app_init4.json";


    /**
     * Resolves the folder downloads are written to. It uses the cached value first, then the
     * stored preference if that folder still exists and is writable, and otherwise a folder under
     * the public Downloads directory. Storage roots are discovered first when AppUtils reports
     * none.
     */
    public static String getSaveLocation(Context context) {
        if (AppUtils.hasNoStorage()) AppUtils.discoverStorageRoots(context);
        String location;
        if ((location = saveDirectory) != null) {
            return location;
        }

        // A stored path is rejected when it is missing, no longer exists or is not writable; for
        // example, a path on a removed card fails exists() and falls through to the default
        // folder.
        if ((location = AppHelper.prefString(context, "sp_save_loc", null)) == null || !new File(location).exists() || !new File(location).canWrite() ) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
            // The leading slash in the child name does not make it absolute: File(parent, child)
            // still resolves it inside the Downloads folder.
            File instaDir = new File(downloadDir, "/HD FB Downloader");
            if(!instaDir.exists()) instaDir.mkdirs();

            location = instaDir.getAbsolutePath();

            AppHelper.prefString(context, "sp_save_loc", location);
        }
        // Cached on both paths, including when the value came straight from the preference, so
        // later calls skip the file checks.
        saveDirectory = location;

        return location;
    }


    /**
     * Reloads the remote app configuration. It puts the static settings back to their defaults,
     * then fetches the init JSON in the background while a loading dialog is shown.
     */
    public static void fetchAppInit(String message, Activity activity) {
        // An unstarted MainActivity is sent through startServiceAndLoad first. That method marks
        // it started and calls back here, so the reset below runs once per call chain.
        if (activity instanceof MainActivity && !((MainActivity) activity).started) {
            ((MainActivity) activity).startServiceAndLoad(message);
            return;
        }

        // Everything below goes back to its default before the new load, so nothing set by an
        // earlier load remains while this one runs.
        initialized = false;
        IdFormatter.mp3Bitrate = 96;
        FolderPickerDialog.fileLimit = 250;
        AppHelper.showFileSize = true;
        WvqwertActivityQw.pendingJs = null;
        AppHelper.rateExitDialog = null;
        AppHelper.fileVideoDialog = null;
        AppHelper.mismatchedDialog = null;
        AppHelper.dynamicSettings = null;
        DownloadConstants.remoteSettings =  null;
        DownloadConstants.remoteRules = null;
        DownloadConstants.remoteOverrides = null;
        AppHelper.slowSpeedConfig = null;
        // Download tuning defaults: 4 connections, with chunk and buffer sizes of 100 × 1024 =
        // 102400 bytes.
        DownloadConstants.connectionCount = 4;
        DownloadConstants.chunkSize = 100 * 1024L;
        DownloadConstants.bufferSize = 100 * 1024;

        AppHelper.jsParser = null;
        AppHelper.jsFab = null;
        AppHelper.jsInit = null;
        AppHelper.adsEnabled = false;
        BitmapSaver.extraArgs = null;

        TabWebViewClient.configData = null;
        TabWebViewClient.configLoaded = false;
        TabWebViewClient.configApplied = false;
        TabWebViewClient.configScript = null;
        TabWebViewClient.configRules = null;

        WvqwertActivityQw.pendingUrl = null;

        AppHelper.tutorialDownload = null;
        AppHelper.advancedDownload = null;

        // The current time in milliseconds as a query parameter gives each request a distinct URL,
        // which keeps HTTP caches from answering with an earlier response.
        String initUrl1 = initUrl + "?t=" + System.currentTimeMillis();

        // The statics above are reset even when the activity is already gone; only the dialog and
        // the request are skipped.
        if (AppHelper.isActivityGone(activity)) return;

        // The dialog is shown here and handed to the request task together with the callback key
        // and the caller's message.
        AlertDialog progressDialog = AppHelper.createLoadingDialog(activity);
        progressDialog.show();

        ((ThreadPoolExecutor) AppHelper.getSingleQueueExecutor()).execute(
                new HttpRequestTask2(activity, initUrl1, "http_cb_main", null, progressDialog, message)
        );
    }

    /**
     * Starts the app session: it schedules a delayed action, discovers storage roots, starts the
     * clipboard service and then loads the config.
     */
    public final void startServiceAndLoad(String message) {
        // ActionTask mode 4 runs after 5000 ms on the new Timer's own background thread, not on
        // the main thread.
        new Timer().schedule(new ActionTask(4, this), 5000);

        AppUtils.discoverStorageRoots(this);

        // Must be set before fetchAppInit below; otherwise fetchAppInit would route back here and
        // recurse without end.
        started = true;
        Intent intent = new Intent(this, InstafbClipboardServiceQw.class);
        // startService can throw, for example IllegalStateException when background service starts
        // are not allowed; the error is ignored so the config load still happens.
        try {
            startService(intent);
        } catch (Exception e) {

        }
        fetchAppInit(message, this);
    }

    /**
     * Gate for user actions. It returns false when initAndRequestPermissions reports missing
     * permissions, or when the init config has not been loaded, which a null jsFab signals. In the
     * second case it also starts a reload whose message asks the user to tap again.
     */
    public static boolean checkReady(Activity activity) {
        if (!AppHelper.initAndRequestPermissions(activity)){
            return false;
        }

        if (AppHelper.jsFab == null) {
            fetchAppInit("Please click the BUTTON again.", activity);
            return false;
        }
        return true;
    }

    /**
     * Opens the file browser on the save folder. openWebsite adds the edit flag, and a non-null
     * filePath asks the browser to scroll to that file.
     */
    public static void openFolder(Context context, String filePath, boolean openWebsite) {
        Intent intent = new Intent(context, FileqwertFolderActivityQw.class);
        intent.putExtra("dir_path", getSaveLocation(context));
        intent.putExtra("intent_label_info", true);
        if(openWebsite) intent.putExtra("intent_edit", true);
        if(filePath != null) intent.putExtra("intent_scroll_to", filePath);
        context.startActivity(intent);
    }
    // ================================================================================================
    // Download Methods
    // ================================================================================================

    public void browse_sites(View view) {
        if (!checkReady(this)) {
            return;
        }

        // Only the go button supplies a typed URL; any other view, or a null view, opens the
        // browser with a null url.
        String url = null;
        if (view != null && view.getId() == R.id.goButton) {
            EditText et = (EditText) searchHolder.task;
            url = et.getText().toString().trim();

            ((ImageButton)searchHolder.host).performClick();
            // The clear button's click handler runs after the text has been read, so whatever it
            // does to the field cannot change url; focus is then dropped and the keyboard hidden.
            et.clearFocus();
            WvqwertActivityQw.HIDE_KEYBOARD(view);
        }

        InstafbFbDlDia.openUrl(this, url);
    }

    public void browse_whatsapp(View v){
        Intent intent = new Intent(this, FileqwertFolderActivityQw.class);
        File sdCard = Environment.getExternalStorageDirectory();
        // The statuses path is chosen by AppHelper.isAndroidR(): the Android/media location when
        // it returns true, the older root location otherwise.
        File whatsapp = new File(sdCard, AppHelper.isAndroidR() ? "/android/media/com.whatsapp/whatsapp/media/.statuses": "/whatsapp/media/.statuses");

        // A missing folder is treated as the app being absent, so no event is logged and no
        // browser is opened.
        if(!whatsapp.exists()){
            DialogHelper.showMessage(this, "Message", "Whatsapp is not installed!");
            return;
        }

        Analytics.logSiteEvent(this, "whatsapp");

        intent.putExtra("dir_path", whatsapp.getAbsolutePath());
        intent.putExtra("intent_label_info", true);
        intent.putExtra("intent_whatsapp", true);
        startActivity(intent);
    }

    public void download_from_fb(View view) {
        if (!checkReady(this)) {
            return;
        }

        // The clicked view picks the tutorial: fab_download uses the JSON tutorial and fab_desktop
        // the desktop one. For any other view both are null and nothing happens.
        final JSONObject tutorial = view.getId() == R.id.fab_download ? AppHelper.tutorialDownload:null;
        final String advanced = view.getId() == R.id.fab_desktop ? AppHelper.tutorialDesktop:null;

        if (tutorial != null) {
            AppHelper.showMediaDialog(this, null, tutorial.optString("title"), tutorial.optString("msg"), tutorial.optString("url"), null, null);
        } else if (advanced != null) {
            AppHelper.openTutorial(this, advanced);
        }
    }

    public void download_from_fb_back(View v){
        onBackPressed();
    }

    public void launch_fb(View v) {
        if (!checkReady(MainActivity.this)) {
            return;
        }
        Intent launchIntent;
        // getLaunchIntentForPackage returns null when the package is not installed, so addFlags
        // throws a NullPointerException. The catch then tries the lite package, and a dialog is
        // shown if that fails too.
        try {
            launchIntent = this.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
            // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than on top of
            // this one.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
            return;
        } catch (Exception e) {
            try {
                launchIntent = this.getPackageManager().getLaunchIntentForPackage("com.facebook.lite");
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
                AppHelper.showSimpleDialog(this, "Message", "Facebook is not installed!");
            }
        }
    }

    // ================================================================================================
    // Activity Life Cycle Methods
    // ================================================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AdHolder.isInitialized = false;
        // Edge-to-edge drawing is turned on before the layout is set, so the content extends under
        // the system bars.
        androidx.activity.EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        //set darkMode/LightMode
        AppHelper.applyNightMode(this, AppHelper.prefInt(this, "sp_mode", -1));

        setContentView(R.layout.instafb_main_activity_qw);

        containerLayout = findViewById(R.id.crossFader);
        // The container is emptied at creation; its layout changes later drive the recent-files
        // task registered near the end of onCreate.
        containerLayout.removeAllViews();
        bottomText = findViewById(R.id.bottom_text_view);
        modeSelector = findViewById(R.id.modeSelector);
        footerButton = findViewById(R.id.button_more);

        // All three tabs get ActionClickListener2 with mode 7, each through its own instance.
        View[] tabs = new View[]{
                modeSelector.findViewById(R.id.tab_browse_site),
                modeSelector.findViewById(R.id.tab_download),
                modeSelector.findViewById(R.id.tab_view_files)
        };

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(new ActionClickListener2(this, 7));
        }

        // The theme selector is passed the same sp_mode value, default -1, that applyNightMode
        // received above.
        AppHelper.updateThemeSelection(this, AppHelper.prefInt(this, "sp_mode", -1), true);

        // Called only for its side effect; the returned executor is not kept.
        AppHelper.getPrimaryExecutor();
        footerButton.setOnClickListener(
                new ActionClickListener2(this, 0));

        // When no conversions are held in memory, a stored sp_conv_file value, if there is one, is
        // handed to BackgroundTask mode 2 on the primary executor, which keeps that work off the
        // main thread.
        ArrayList list = HvidFFmpegService.conversions;
        if (list == null || list.size() <= 0) {
            String temp = AppHelper.prefStringRaw(this, "sp_conv_file", null);
            if(temp !=null) {
                ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(new BackgroundTask(temp, 2));
            }
        }

        // The away-mode panel holds the keep-alive switch, the send and receive entries and a
        // guide link; onResume decides its visibility.
        downloadsPanel = findViewById(R.id.panel_away_mode);
        keepAliveSwitch = downloadsPanel.findViewById(R.id.switchBtn);

        View home = findViewById(R.id.browse_whatsapp_video);
        View login = findViewById(R.id.download_from_fb);
        View download = findViewById(R.id.download_desktop);

        home.setOnClickListener(new ActionClickListener2(this, 2));
        // Both remote entries use RemoteClickListener with the view itself and an index: 0 for the
        // first entry and 1 for the desktop entry.
        login.setOnClickListener(new RemoteClickListener(this, login, 0));
        download.setOnClickListener(new RemoteClickListener(this, download, 1));

        ((TextView) download.findViewById(R.id.downloadText)).setText(Html.fromHtml("<u>Transfer Files, Connect to Laptop/Other Phone</u>", Html.FROM_HTML_MODE_COMPACT));

        downloadsPanel.findViewById(R.id.send_view).setOnClickListener(new ActionClickListener2(this, 3));
        View incoming = downloadsPanel.findViewById(R.id.incoming_files);
        incoming.setOnClickListener(new ActionClickListener2(this, 4));
        ((TextView) incoming.findViewById(R.id.receiveText)).setText(Html.fromHtml("<u>Received from Laptop/Computer/Other devices</u>", Html.FROM_HTML_MODE_COMPACT));

        TextView guide = downloadsPanel.findViewById(R.id.guide);
        guide.setText(Html.fromHtml("<u>App Closing While Away?</u>", Html.FROM_HTML_MODE_COMPACT));
        guide.setOnClickListener(new ActionClickListener2(this, 5));
        // The switch is set from the current wake-lock state before its listener is attached, so
        // this first setChecked does not fire CheckedChangeListener2.
        keepAliveSwitch.setChecked(AwayModeHelper.isWakeLockEnabled(this));
        keepAliveSwitch.setOnCheckedChangeListener(new CheckedChangeListener2(3, this));

        // The link is set up only on API 34 and up; on older versions it keeps the visibility the
        // layout gives it.
        if (Build.VERSION.SDK_INT >= 34) {
            TextView verticalVideo = downloadsPanel.findViewById(R.id.vertical_videos_text);
            verticalVideo.setOnClickListener(new ActionClickListener2(this, 6));
            verticalVideo.setText(Html.fromHtml("Can't see all videos/photos? <u><b>Click here</b></u>", Html.FROM_HTML_MODE_COMPACT));
            verticalVideo.setVisibility(View.VISIBLE);
        }

        bannerContainer = findViewById(R.id.banner_ad_container);
        rootLayout = findViewById(R.id.main);

        // RewardListener serves here only as a holder for the three search views read later
        // through searchHolder.
        RewardListener holder = new RewardListener();

        EditText et = findViewById(R.id.inputField);
        holder.task = et;

        ImageButton clearButton = findViewById(R.id.clearButton);
        holder.host = clearButton;
        holder.view = findViewById(R.id.goButton);

        RecyclerView listView = findViewById(R.id.recyclerView);
        // When suggestions are suppressed, the RecyclerView gets no adapter or layout manager, yet
        // it is still passed to the text watcher.
        if (!SuggestionManager.suppressed) {
            listView.setLayoutManager(new LinearLayoutManager(this));
            SuggestionAdapter adapter = new SuggestionAdapter(this);
            adapter.bookmarksOnly = true;
            adapter.searchInput = et;
            listView.setAdapter(adapter);
        }

        et.addTextChangedListener(new SearchTextWatcher(holder, this, listView));

        clearButton.setOnClickListener(new com.google.android.material.datepicker.j(8, holder));
        et.setOnKeyListener(new EnterKeyListener(holder, this));

        // Assigned only after all three views are set, since browse_sites and onResume read them
        // through this field.
        searchHolder = holder;

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        invalidateOptionsMenu();

        // With permissions granted, loading starts now; otherwise it waits for
        // onRequestPermissionsResult. Setting isShowing to true meanwhile stops MyApplication from
        // showing an app-open ad, because it requires isShowing to be false.
        if (AppHelper.initAndRequestPermissions(this)) {
            AppOpenAdManager.isShowing = false;
            startServiceAndLoad(null);
        } else {
            AppOpenAdManager.isShowing = true;
        }

        // appStarted is static, so the memory category is raised once per process even when the
        // activity is recreated.
        if(!FileqwertFolderActivityQw.appStarted) {
            FileqwertFolderActivityQw.appStarted = true;

            // enlarge the image memory cache to 1.5x its initial size
            Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
        }

        // StartupTask mode 4 runs on the main thread one second after onCreate, while modes 2 and
        // 3 run on the primary executor, below and in onDestroy.
        new Handler(Looper.getMainLooper()).postDelayed(new StartupTask(this, 4), 1000);

        Analytics.logEvent(this, "app_start");

        bottomText.setOnClickListener(new ActionClickListener2(this, 1));
        View recentFiles = findViewById(R.id.recent_files);
        HorizontalScrollView files = findViewById(R.id.files);
        // The recent-files task is not run directly: LayoutChangeListener receives it and hears
        // each layout pass that changes the container's bounds.
        TaskRunnable task = new TaskRunnable(3, this, files, recentFiles);
        containerLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, task));
        recentFiles.setOnClickListener(new com.google.android.material.datepicker.j(12, files));

        Window window = this.getWindow();
        FileqwertFolderActivityQw.INSTALL_INSET_DISPATCH(window.getDecorView());
        // This window setup is applied only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            androidx.lifecycle.G_2.r(window);
        }

        View rootView = window.getDecorView();
        // Window insets of the decor view are delivered to this listener, which holds the
        // activity.
        KeyboardInsetsListener insetsListener = new KeyboardInsetsListener(this);
        // reading the static maps makes sure their classes are initialised first
        WeakHashMap weakHashMap = ViewRegistry.views;
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        ConcurrentHashMap itemCache = MediaItemUtils.itemCache;
        ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(new ActionRunnable(12, this));
        ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(new StartupTask(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.instafb_main_activity_qw, menu);
        // Runs after inflation; the invalidateOptionsMenu call in onCreate brings the activity
        // back here, and returning true displays the menu.
        AppHelper.updateAdsRemoveButton(this);
        return true;
    }

    @Override
    public final void onDestroy() {
        ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(new StartupTask(this, 3));

        // StartupTask mode 3 was queued on the primary executor just before these shutdowns.
        Analytics.logEvent(this, "app_stop");

        // shutdown lets tasks already queued on this executor finish. The shutdownNow calls below
        // drop queued tasks and interrupt running ones.
        if (AppHelper.primaryExecutor != null) {
            AppHelper.primaryExecutor.shutdown();
            AppHelper.primaryExecutor = null;
        }

        if (AppHelper.secondaryExecutor != null) {
            AppHelper.secondaryExecutor.shutdownNow();
            AppHelper.secondaryExecutor = null;
        }

        if (AppHelper.singleQueueExecutor != null) {
            AppHelper.singleQueueExecutor.shutdownNow();
            AppHelper.singleQueueExecutor = null;
        }

        if (AppHelper.themeLock != null) {
            AppHelper.themeLock.shutdownNow();
            AppHelper.themeLock = null;
        }

        if (AppHelper.largeExecutor != null) {
            AppHelper.largeExecutor.shutdownNow();
            AppHelper.largeExecutor = null;
        }

        // The banner is destroyed only while AdHolder exists, and adListener is cleared
        // afterwards.
        if (AdHolder.instance != null) {
            RewardListener current = adListener;
            if (current != null) {
                AdHolder.destroyBanner(current);
                adListener = null;
            }
        }

        if (this.disposable != null) {
            disposable.release();
        }

        // Stops the clipboard service started in startServiceAndLoad.
        Intent listener = new Intent(this, InstafbClipboardServiceQw.class);
        stopService(listener);

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Removing the callback keeps pendingAction from running while the activity is paused;
        // onResume posts it again.
        if (pendingAction != null){
            rootLayout.removeCallbacks(pendingAction);
        }
        if (AdHolder.instance != null && adListener != null){
            AdHolder.pauseBanner(adListener);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdHolder.instance != null && adListener != null){
            AdHolder.resumeBanner(adListener);
        }
        // When the search box still holds text, the clear button is made visible again.
        if (searchHolder != null && ((ImageButton) searchHolder.host).getVisibility() != View.VISIBLE && !((EditText) searchHolder.task).getText().toString().isEmpty()) {
            ((ImageButton) searchHolder.host).setVisibility(View.VISIBLE);
        }

        // Removed before reposting so this call leaves one queued copy, which runs 250 ms after
        // resume.
        if (pendingAction != null) {
            rootLayout.removeCallbacks(pendingAction);
            rootLayout.postDelayed(pendingAction, 250);
        }

        // The away-mode panel is visible only while AwayModeHelper has an instance.
        if (AwayModeHelper.instance != null){
            downloadsPanel.setVisibility(View.VISIBLE);
        } else downloadsPanel.setVisibility(View.GONE);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty results array, which Android delivers when the request is interrupted, leads to
        // neither the snackbar nor a start.
        if (grantResults.length > 0) {
            int count = grantResults.length;
            int index = 0;
            boolean allGranted = true;
            // The loop stops at the first non-zero entry. Example: {0, -1, 0} moves past index 0,
            // marks index 1 denied and shows the snackbar, while {0, 0} runs index up to 2, leaves
            // allGranted true and starts the load.
            while (true) {
                if (index < count) {
                    if (grantResults[index] != 0) {
                        allGranted = false;
                    }

                    if (allGranted) {
                        index++;
                        continue;
                    }
                }

                if (!allGranted) {
                    // -2 is Snackbar.LENGTH_INDEFINITE and 0 is LENGTH_LONG, so the prompt stays
                    // until dismissed for every request code except 82 and 12333.
                    int duration = requestCode != 82 && requestCode != 12333 ? -2 : 0;

                    Snackbar snackbar = Snackbar.make(rootLayout, "Permissions required", duration);
                    PermissionRationaleClickListener rationaleListener = new PermissionRationaleClickListener(this, permissions, requestCode);
                    // The action button is taken from the first child of the snackbar view, its
                    // content layout, and wired by hand; ActionWrapListener receives the snackbar
                    // together with the rationale listener.
                    Button actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
                    if (!TextUtils.isEmpty("Grant Permission")) {
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText("Grant Permission");
                        actionView.setOnClickListener(new ActionWrapListener(1, snackbar, rationaleListener));
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                    }
                    snackbar.show();
                } else {
                    // All granted: the session starts as it would have in onCreate.
                    startServiceAndLoad(null);
                }
                break;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Android calls onActivityResult before onResume, so clearing pendingAction here keeps
        // onResume from reposting it. With RESULT_OK it runs once immediately; otherwise it is
        // dropped.
        if (requestCode == 1823) {
            if (resultCode == RESULT_OK) {
                Runnable runnable = pendingAction;
                if (runnable != null) runnable.run();
            }
            pendingAction = null;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        final int backStackEntryCount = fm.getBackStackEntryCount();
        // Fragments on the back stack are popped first, and when the last one goes (the count was
        // 1) the banner container's height is set to 0.
        if(backStackEntryCount > 0){
            fm.popBackStack();
            if (backStackEntryCount == 1){
                bannerContainer.getLayoutParams().height = 0;
            }
            return;
        }

        // While rateExitDialog is set, back shows that dialog instead of finishing the activity.
        if(AppHelper.rateExitDialog != null) {
            AppHelper.showGreetingDialog(MainActivity.this, AppHelper.rateExitDialog);
        }  else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem itm) {
        // Returns true while not ready, so the item is consumed even though nothing opens;
        // checkReady may start a reload.
        if (!checkReady(this)) return true;

        switch (itm.getItemId()) {
            case R.id.action_share_app:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Hi, download this awesome app. Now you can download true HD quality videos from Facebook at a click of a button. https://play.google.com/store/apps/details?id=brivelin.app.lee");
                share.setType("text/plain");
                startActivity(Intent.createChooser(share, "Send To"));

                return true;
            case R.id.action_all_files:
                openFolder(this, null, false);
                return true;
            case R.id.action_download:
                Intent i = new Intent(this, DlqwertActivityQw.class);
                startActivity(i);
                return true;
            case R.id.action_settings:
                Intent intent = new Intent(this, InstafbAppSettingsActivityQw.class);
                startActivity(intent);
                return true;
            case R.id.bottom_text_view:
                PurchaseHandler.showManageDialog(this);
                return true;
        }

        // Unmatched ids are also reported as handled.
        return true;
    }
}
