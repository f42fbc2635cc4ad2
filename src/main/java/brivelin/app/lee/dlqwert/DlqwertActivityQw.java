/*
 * Shows the download list and acts on its rows. onCreate reads the optional "intent_dl_id" (-1
 * when absent), starts an ActivityRunnable for it on the primary executor, and showDownloads
 * installs the list it is given in a DownloadAdapter with swipe support; until then adapter is
 * null and the menu's list actions and onNewIntent do nothing. While the screen lives, the static
 * handler runs onDownloadMessage on the main thread, which redraws or prepends rows. Menu items
 * and rv_popup, which acts on the row stored in pendingPopup, change rows through
 * DownloadManager's static maps, and the lifecycle callbacks pause, resume and destroy the banner
 * in bannerHelper.
 */
package brivelin.app.lee.dlqwert;

import app.runnable.ActivityRunnable;
import app.runnable.NotificationHelper;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.format.Formatter;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fb;

import dialogs.AlertDialogBuilder;
import compat.HostActivity;
import download.DownloadNotifier;
import app.filebrowser.util.FileBrowserHelper;
import helpers.ChunkRequester;
import app.dialog.listeners.DialogButtonListener;
import app.dialog.listeners.FastScrollHandler;
import app.dialog.listeners.StringPairAdapter;
import popup.PopupState;
import storage.BitmapSaver;
import brivelin.app.media.AppUtils;

import brivelin.app.media.AdHolder;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import brivelin.app.media.RewardListener;
import brivelin.app.media.TaskState;
import brivelin.app.lee.browser.SuggestionManager;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DlqwertActivityQw extends HostActivity {

    public Menu menu;
    public RecyclerView recyclerView;

    /**
     * Null until showDownloads runs, which is why back, the menu actions and onNewIntent check it
     * first.
     */
    public DownloadAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Banner wrapper created in onCreate only when AdHolder.instance exists; onPause, onResume and
     * onDestroy act on it only while it is non-null, and onDestroy clears it.
     */
    public RewardListener bannerHelper;
    /**
     * Read in onCreate: when true and SuggestionManager.rateConfig is set, the feedback dialog is
     * shown over the list.
     */
    public static boolean showPromo;
    /**
     * Static; onDestroy sets it back to null.
     */
    public static fb adHandle;
    /**
     * The popup rv_popup acts on: its position picks the row and its dialog is dismissed or kept
     * open; rv_popup ignores clicks while this is null.
     */
    public PopupState pendingPopup;
    /**
     * Set while the list is shown. Message 10 (a download's state changed) and 11 (a new download)
     * carry the DownloadInfo: its row is redrawn, or added at the top when the list lacks it.
     */
    public static Handler handler;

    /**
     * Shows the downloads read in the background (ActivityRunnable); a row marked selected is the
     * one the screen was opened for, and is highlighted and scrolled to.
     */
    public final void showDownloads(ArrayList list) {
        // A new adapter is built on each call and replaces any earlier one, so selection state
        // from a previous list is not kept.
        DownloadAdapter downloadAdapter = new DownloadAdapter();
        downloadAdapter.activity = this;
        downloadAdapter.items = list;
        // An empty selectedPositions means multi-select mode is off; selectedCount -1 means no
        // highlighted row.
        downloadAdapter.selectedPositions = new ArrayList();
        downloadAdapter.selectedCount = -1;
        downloadAdapter.highlightBackground = getDrawable(R.drawable.dl_row_selected);
        // Later matches overwrite earlier ones, so the last row flagged selected wins: with rows 2
        // and 5 flagged, selectedCount ends as 5.
        for (int i = 0; i < list.size(); i++) {
            if (((DownloadInfo2) list.get(i)).selected) downloadAdapter.selectedCount = i;
        }
        adapter = downloadAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(downloadAdapter);
        // The swipe callback gets the same adapter, so swipes act on these rows.
        new ItemTouchHelper(new DownloadSwipeCallback(downloadAdapter, 0)).attachToRecyclerView(recyclerView);
        // The loading bar is hidden only once the rows are in place.
        progressBar.setVisibility(View.GONE);
        // Scrolls only when a flagged row was found; otherwise the list stays at the top.
        if (downloadAdapter.selectedCount != -1) recyclerView.scrollToPosition(downloadAdapter.selectedCount);
    }

    /**
     * Handler callback run on the main looper. msg.what is not checked, so every message is
     * handled the same way, by the id of its DownloadInfo. Returns true in every case so the
     * message counts as handled; before the list has loaded (adapter null) or without a payload
     * the update is dropped.
     */
    public final boolean onDownloadMessage(Message msg) {
        DownloadInfo info = (DownloadInfo) msg.obj;
        if (adapter == null || info == null) return true;
        // The row is rebuilt from the current download state, and the loop below searches the list
        // by id from the top.
        DownloadInfo2 row = DownloadNotifier.toListItem(this, info);
        for (int i = 0; i < adapter.items.size(); i++) {
            DownloadInfo2 old = adapter.getItem(i);
            if (old.id == info.id) {
                // The fresh row carries over the highlight (selected) and the per-row mark
                // (cancelled), so a progress update does not undo them.
                row.selected = old.selected;
                row.cancelled = old.cancelled;
                adapter.items.set(i, row);
                adapter.notifyItemChanged(i);
                return true;
            }
        }
        // No row had this id, so the row goes in at index 0, is announced as inserted there and is
        // scrolled into view.
        adapter.insertOrRemoveItem(row, 0);
        adapter.notifyItemInserted(0);
        recyclerView.scrollToPosition(0);
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves multi-select mode while any position is selected; only a press with
        // nothing selected leaves the screen.
        if (adapter != null && !adapter.selectedPositions.isEmpty()) {
            adapter.exitSelectionMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        androidx.activity.EdgeToEdge.enable(this);
        // Read before super.onCreate; -1 means no row to highlight.
        long selectedDlId = getIntent().getLongExtra("intent_dl_id", -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dl_progress);
        // Bound to the main looper so messages posted from download threads run onDownloadMessage
        // on the UI thread; each onCreate replaces the static handler with one tied to this
        // instance.
        handler = new Handler(Looper.getMainLooper(), this::onDownloadMessage);

        // Storage roots are looked up when none are known yet, before the downloads are loaded.
        if (AppUtils.hasNoStorage()) {
            AppUtils.discoverStorageRoots(this);
        }
        // Banner setup runs only when AdHolder.instance exists; the instance is read again after
        // attach, and its adSizeOnRv sizes the banner placed in ad_container.
        AdHolder adManager = AdHolder.instance;
        if (adManager != null) {
            adManager.attach(this);
            adManager = AdHolder.instance;
            bannerHelper = new RewardListener(findViewById(R.id.ad_container), adManager.adSizeOnRv);
            adManager.loadBanner(this, bannerHelper);
        }
        progressBar = findViewById(R.id.pb_bar);
        recyclerView = findViewById(R.id.rv_progress);
        // No change animation, so the frequent notifyItemChanged calls from progress updates
        // redraw rows in place.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        LinearLayout layoutFastScroll = findViewById(R.id.l_fastscroll);
        // The fast-scroll strip drags the recycler view through FastScrollHandler.
        layoutFastScroll.setOnTouchListener(new FastScrollHandler(recyclerView, layoutFastScroll));
        Toolbar _toolbar = findViewById(R.id.toolbar);
        _toolbar.setTitle("Downloads");
        this.setSupportActionBar(_toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Rows are loaded off the main thread; the requested id is passed along with the task.
        ActivityRunnable task = new ActivityRunnable(this, selectedDlId, 2);
        ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(task);
        FileqwertFolderActivityQw.setupWindowInsets(getWindow());
        // The feedback dialog appears only when showPromo is true and a rate config is available.
        if (showPromo && SuggestionManager.rateConfig != null) {
            SuggestionManager.showFeedbackDialog(this, SuggestionManager.rateConfig);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_downloads, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int iId = item.getItemId();
        // Home behaves like back: it leaves multi-select mode if that is active, and otherwise
        // finishes.
        if (iId == android.R.id.home) {
            if (this.adapter != null &&
                    adapter != null && !adapter.selectedPositions.isEmpty()) {
                adapter.exitSelectionMode();
            } else {
                finish();
            }
        } else if (iId == R.id.action_select_all) {
            if (adapter == null) {
                return super.onOptionsItemSelected(item);
            }
            // Select all rebuilds the selection from scratch: every index is added and each row's
            // cancelled mark is set, so 4 rows give selectedPositions [0, 1, 2, 3].
            this.adapter.selectedPositions.clear();
            int size = this.adapter.items.size();
            for (int i = 0; i < size; i++) {
                DownloadInfo2 operation = this.adapter.getItem(i);
                this.adapter.selectedPositions.add(i);
                operation.cancelled = true;
            }
            // On an empty list nothing is selected and selection mode is not entered.
            if (this.adapter.selectedPositions.size() > 0) {
                this.adapter.notifyDataSetChanged();
                this.adapter.enterSelectionMode();
            }
        } else if (iId != R.id.action_cancel_all) {
            if (iId != R.id.action_delete) {
                // The speed item opens the speed settings dialog and needs no loaded list.
                if (iId == R.id.action_speed) {
                    AppHelper.showSpeedSettingsDialog(this);
                }
            } else if (this.adapter == null) {
                return super.onOptionsItemSelected(item);
            } else {
                // Delete goes through a confirmation that gets -1 instead of a row position,
                // together with the menu item, unlike the popup's per-row delete.
                DialogHelper.showDeleteConfirm(-1, item, this.adapter);
            }
        } else if (this.adapter == null) {
            return super.onOptionsItemSelected(item);
        } else {
            // Cancel all walks backwards so removing index i never shifts the rows still to visit:
            // with 4 rows, removing 3 and then 1 leaves rows 0 and 2 where they were.
            for (int i = this.adapter.items.size() - 1; i > -1; i--) {
                long dlId = this.adapter.getItem(i).id;
                DownloadInfo download = (DownloadInfo) DownloadManager.activeTasks.get(dlId);
                // Only rows whose download is in activeTasks with a filePath are taken out, and
                // other rows stay. Each removal drops the map entry, removes the row from the
                // adapter and cancels its notification under toShortId of the id.
                if (download != null && download.filePath != null) {
                    DownloadManager.activeTasks.remove(dlId);
                    this.adapter.insertOrRemoveItem(null, i);
                    this.adapter.notifyItemRemoved(i);
                    NotificationHelper.cancelNotification(this, NotificationHelper.toShortId(dlId));
                }
            }
        }
        // Every handled item falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs a row-popup action for the row at pendingPopup.position. An out-of-range position only
     * dismisses the dialog, and a row whose id is no longer in activeTasks runs nothing and leaves
     * the dialog open. In all cases the dialog then gets a DismissListener.
     */
    public void rv_popup(View v) {
        if (pendingPopup != null) {
            int i = pendingPopup.position;
            DownloadAdapter downloadAdapter = adapter;
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) pendingPopup.dialog;
            ArrayList list = downloadAdapter.items;
            if (i < list.size() && i >= 0) {
                DownloadInfo2 operation = downloadAdapter.getItem(i);
                long j = operation.id;
                DownloadInfo download = (DownloadInfo) DownloadManager.activeTasks.get(j);
                if (download != null) {
                    Context context = downloadAdapter.activity;
                    // Stays true unless opening a file fails, which keeps the popup open.
                    boolean success = true;
                    switch (v.getId()) {
                        // Copies the download URL to the clipboard as a Uri, with long-press
                        // haptic feedback and a toast.
                        case R.id.op_action_copy /* 2131362257 */:
                            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                                    ClipData.newUri(context.getContentResolver(), "Download Uri",
                                            Uri.parse(download.url)));
                            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            Toast.makeText(context, "Download link coppied", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.op_action_delete:
                            // Per-row delete confirmation for position i, with no menu item.
                            DialogHelper.showDeleteConfirm(i, null, downloadAdapter);
                            break;
                        case R.id.op_action_details:
                            // Details are built as "Label=value" entries joined by "<|>" and split
                            // back into an array for the list; From and Type appear only when
                            // known, and Size only when positive.
                            StringBuilder detailsText = new StringBuilder("Name=" + download.fileName);
                            if (download.referer != null)
                                detailsText.append("<|>From=" + download.referer);
                            if (operation.type != null)
                                detailsText.append("<|>Type=" + operation.type);
                            if (download.totalSize > 0)
                                detailsText.append("<|>Size=" + Formatter.formatFileSize(context, download.totalSize));
                            Calendar _calendar = Calendar.getInstance();
                            // The download's id is read as a millisecond timestamp and shown as
                            // the Added time in the "dd MMM yyyy, HH:mm" pattern, using the
                            // default locale and time zone.
                            _calendar.setTimeInMillis(download.id);
                            Date _date = _calendar.getTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, HH:mm");
                            detailsText.append("<|>Added=" + sdf.format(_date));
                            detailsText.append("<|>Save to=" + download.saveFolder);
                            LayoutInflater layoutInflater = LayoutInflater.from(context);

                            View _view = layoutInflater.inflate(R.layout.dlq_promobox, null);
                            ((TextView) _view.findViewById(R.id.op_details)).setText("Details");
                            ListView detailsListView = _view.findViewById(R.id.description);
                            StringPairAdapter stringPairAdapter = new StringPairAdapter(1);
                            // Pattern.quote is needed because "|" is a regex metacharacter;
                            // unquoted, "<|>" would match either "<" or ">" and cut the text at
                            // each of them.
                            stringPairAdapter.items = detailsText.toString().split(Pattern.quote("<|>"));
                            detailsListView.setAdapter(stringPairAdapter);
                            AlertDialog alertDialog = new AlertDialog.Builder(context).setView(_view)
                                    .setNegativeButton("Dismiss", new DialogButtonListener(22)).create();

                            alertDialog.show();
                            break;
                        case R.id.op_action_error:
                            String errorMsg = download.errorMessage;
                            // Nothing is shown when the download has no error message.
                            if (errorMsg != null) {
                                // With M3u8Downloader.useCache the custom error layout is used:
                                // its negative and positive buttons get a DialogClickListener
                                // built with 0 and 1, and the neutral button only dismisses.
                                // Otherwise a plain "Error" message dialog is shown.
                                if (M3u8Downloader.useCache) {
                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    View errorView = inflater.inflate(R.layout.error_details, null);
                                    TextView msgTextView = errorView.findViewById(R.id.error_details);
                                    msgTextView.setText(errorMsg);

                                    Button negativebtn = errorView.findViewById(R.id.btn_negative);
                                    Button positivebtn = errorView.findViewById(R.id.btn_positive);
                                    View neutralbtn = errorView.findViewById(R.id.btn_neutral);
                                    androidx.appcompat.app.AlertDialog _errorDialog = new AlertDialogBuilder(context).setView(errorView).create();
                                    _errorDialog.show();
                                    negativebtn.setOnClickListener(new DialogClickListener(context, download, _errorDialog, 0));
                                    positivebtn.setOnClickListener(new DialogClickListener(context, download, _errorDialog, 1));
                                    neutralbtn.setOnClickListener(new DismissClickListener(_errorDialog, 1));
                                    break;
                                } else {
                                    DialogHelper.showMessage(context, "Error", errorMsg);
                                    break;
                                }
                            }
                            break;
                        case R.id.op_action_open:
                            String filePath = download.filePath;
                            if (filePath != null) {
                                // spMediaAuto is loaded from the "sp_media_auto" preference only
                                // while it is still -1; an unset preference makes it 1.
                                if (FileqwertFolderActivityQw.spMediaAuto == -1) {
                                    int mediaOpenOption = ChunkRequester.getInt(context, "sp_media_auto", -1);
                                    if (mediaOpenOption != -1) {
                                        FileqwertFolderActivityQw.spMediaAuto = mediaOpenOption;
                                    } else {
                                        FileqwertFolderActivityQw.spMediaAuto = 1;
                                    }
                                }
                                // The MIME type comes from the file path; without one the
                                // TaskState route is skipped.
                                String _uri = DownloadNotifier.mimeType(filePath);
                                TaskState tsRecord = AppHelper.fileVideoDialog;
                                if (tsRecord != null && _uri != null) {
                                    boolean contains = false;
                                    if (tsRecord.mimeFilter != null) {
                                        // Only the part before "/" is matched against mimeFilter,
                                        // so "video/mp4" checks "video".
                                        String baseFolder = _uri.substring(0, _uri.indexOf("/"));
                                        contains = tsRecord.mimeFilter.contains(baseFolder);
                                    }
                                    // On a match the TaskState gets the MIME type, path, clicked
                                    // view and action 2 and is handed to showGreetingDialog; the
                                    // break skips the direct open below.
                                    if (contains) {
                                        tsRecord.mimeType = _uri;
                                        tsRecord.path = filePath;
                                        tsRecord.view = v;
                                        tsRecord.action = 2;
                                        AppHelper.showGreetingDialog(context, tsRecord);
                                        break;
                                    }
                                }
                                // A failed direct open keeps the popup open.
                                if (!FileBrowserHelper.openMediaFromPath(context, _uri, filePath, v)) {
                                    success = false;
                                }
                            }
                            break;
                        case 2131362262: {
                            // Queues the download, but only when it is not already queued
                            // (startTime -1) and is not the one currently active.
                            long activeId = DownloadManager.findActiveDownloadId();
                            if (download.startTime == -1 && activeId != j) {
                                // The current time plus the incremented shared idSalt keeps
                                // successive queue times distinct even within one millisecond: at
                                // time 1000, salts 4 and then 5 give 1004 and 1005.
                                download.startTime = System.currentTimeMillis() + ++DownloadManager.idSalt;
                                String suffix = DownloadNotifier.sizeText(context, download);
                                // The size text follows the queued label when sizeText returns
                                // one; the row is then rebuilt from the download and redrawn.
                                download.descriptionText = Html.fromHtml(suffix != null
                                        ? "&#10149; Queued for downloading &#9679; ".concat(suffix)
                                        : "&#10149; Queued for downloading", Html.FROM_HTML_MODE_LEGACY);
                                list.set(i, DownloadNotifier.toListItem(context, download));
                                downloadAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                        case 2131362263: {
                            // Refused while any download is active; the message differs when the
                            // active download is this row.
                            long activeId = DownloadManager.findActiveDownloadId();
                            if (activeId != -1) {
                                String errorText = "Some downloads are still ongoing. Either pause/stop those downloads first";
                                if (activeId == j)
                                    errorText = "Pause/stop the download first to proceed";
                                DialogHelper.showMessage(context, "Message", errorText);
                                break;
                            }
                            // Two saved strings exist for this id: one keyed by the id itself, a
                            // JSON object with name, URL and source, and one keyed by
                            // BitmapSaver.extraKey.
                            String filePathFinal = DownloadNotifier.stringPref(v.getContext(), String.valueOf(j), null);
                            String filePathCommon = DownloadNotifier.stringPref(context, BitmapSaver.extraKey(j), null);

                            // A started task for this id is detached from startedIds, its timer is
                            // stopped and it is flagged resumable and cancelled before
                            // cancelDownload runs.
                            DownloadTask task = (DownloadTask) DownloadManager.startedIds.get(j);
                            if (task != null) {
                                DownloadManager.startedIds.remove(j);
                                task.stopProgressTimer();
                                task.resumable = true;
                                task.cancelled = true;
                            }
                            DownloadAdapter.cancelDownload(context, j, false);
                            // Without the saved JSON the download is only cancelled.
                            if (filePathFinal == null) {
                                break;
                            }

                            try {
                                // The keys dl_name, dl_url and dl_from must all be present; a
                                // missing key throws JSONException, which is printed, and no
                                // DownloadTask2 is started.
                                JSONObject finalObj = new JSONObject(filePathFinal);
                                String finalFile = finalObj.getString("dl_name");
                                String finalUrl = finalObj.getString("dl_url");
                                String fromPref = finalObj.getString("dl_from");
                                DownloadTask2 task2 = new DownloadTask2(context, j, filePathCommon, finalFile, finalUrl, fromPref);
                                ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(task2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 2131362264: {
                            long activeId = DownloadManager.findActiveDownloadId();
                            // Same active-download check; speed limits are applied to this
                            // download only when nothing is active.
                            if (activeId != -1) {
                                String errorText = "Some downloads are still ongoing. Either pause/stop those downloads first";
                                if (activeId == j) {
                                    errorText = "Pause/stop the download first to proceed";
                                }
                                DialogHelper.showMessage(context, "Message", errorText);
                            } else {
                                FileBrowserHelper.applySlowSpeedLimits(context, download, false);
                            }
                            break;
                        }
                        case 2131362265: {
                            // Undoes queueing, only when this row is queued and is not the active
                            // download; startTime goes back to -1 and the row shows the
                            // click-to-download label.
                            if (DownloadManager.findActiveDownloadId() != download.id && download.startTime != -1) {
                                download.startTime = -1;
                                String suffix = DownloadNotifier.sizeText(context, download);
                                download.descriptionText = Html.fromHtml(suffix != null
                                        ? "&#10148; Click to download &#9679; ".concat(suffix)
                                        : "&#10148; Click to download", Html.FROM_HTML_MODE_LEGACY);
                                list.set(i, DownloadNotifier.toListItem(context, download));
                                downloadAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                    // The popup is dismissed only on success, so a failed open leaves it up for
                    // another choice.
                    if (success) {
                        dialog.dismiss();
                    }
                }
            } else {
                dialog.dismiss();
            }
            ((androidx.appcompat.app.AlertDialog) pendingPopup.dialog).setOnDismissListener(new DismissListener(this, 0));
        }
    }

    @Override
    public final void onDestroy() {
        // The static fields are cleared so they stop pointing at this destroyed activity; the
        // banner is destroyed only if it was created.
        adHandle = null;
        handler = null;
        AdHolder adManager = AdHolder.instance;
        if (adManager != null && bannerHelper != null) {
            AdHolder.destroyBanner(bannerHelper);
            bannerHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdHolder adManager = AdHolder.instance;
        if (adManager != null && bannerHelper != null) {
            // The banner is paused only when it was created.
            AdHolder.pauseBanner(bannerHelper);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The banner is resumed after the superclass runs, matching onPause.
        super.onResume();
        AdHolder adManager = AdHolder.instance;
        if (adManager != null && bannerHelper != null) {
            AdHolder.resumeBanner(bannerHelper);
        }
    }

    @Override
    public final void onNewIntent(Intent i) {
        super.onNewIntent(i);

        // Reached when the screen is reopened with REORDER_TO_FRONT, e.g. from DlqwertNotiActQw.
        // The call is ignored when there is no id or the list has not loaded, and an id not in the
        // list changes nothing.
        long selectedDlId = i.getLongExtra("intent_dl_id", -1);
        if (adapter == null || selectedDlId == -1) {
            return;
        }
        int size = adapter.items.size();
        for (int j = 0; j < size; j++) {
            DownloadInfo2 operation = adapter.getItem(j);
            if (operation.id == selectedDlId) {
                int index = adapter.selectedCount;
                // The previous highlight is cleared only when selectedCount is a valid index; it
                // is -1 when nothing was highlighted.
                if (index >= 0 && index < adapter.items.size()) {
                    adapter.getItem(adapter.selectedCount).selected = false;
                    DownloadAdapter selectDownloadAdapter = adapter;
                    selectDownloadAdapter.notifyItemChanged(selectDownloadAdapter.selectedCount);
                }
                // The matched row becomes the highlight, is redrawn and is scrolled to.
                adapter.selectedCount = j;
                operation.selected = true;
                DownloadAdapter selectDownloadAdapter1 = adapter;
                selectDownloadAdapter1.notifyItemChanged(selectDownloadAdapter1.selectedCount);
                recyclerView.scrollToPosition(j);
                return;
            }
        }
    }
}
