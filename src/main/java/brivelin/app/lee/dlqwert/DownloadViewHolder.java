/*
 * Binds one download row and handles taps on it. A long press starts multi-selection, and while
 * any position is selected, a tap on a non-failed row toggles that row instead of opening
 * anything. Otherwise a tap moves the single highlight to this row, tracked in
 * adapter.selectedCount. It then opens an action sheet whose entries depend on the task's state
 * and on which download is running, and stores the sheet in activity.pendingPopup. For a task with
 * an error and a known size, it also compares free space on the matching storage root with what
 * the download needs, and may launch a storage-full screen.
 */
package brivelin.app.lee.dlqwert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dialogs.AlertDialogBuilder;
import popup.PopupState;

import app.dialog.listeners.StorageAccess;
import brivelin.app.media.AppUtils;

import brivelin.app.media.AppHelper;
import brivelin.app.media.InstafbFbDlDia;
import brivelin.app.media.R;

import java.io.File;

public final class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public DlqwertActivityQw activity;
    public DownloadAdapter adapter;
    public ImageView thumbnail;
    public TextView titleText;
    public TextView statusText;
    public TextView sizeText;
    public TextView speedText;
    public ProgressBar progressBar;
    public ImageButton playButton;
    public ImageButton deleteButton;
    public View rootView;
    public View contentView;

    public DownloadViewHolder(View view) {
        super(view);
    }

    /**
     * Toggles position v in adapter.selectedPositions and mirrors that in the item's cancelled
     * flag, which is true while the row is selected. Out-of-range positions are ignored. Removing
     * the last selection leaves selection mode, so the mode never stays on with nothing selected.
     */
    public final void toggleSelection(int v) {
        if (v >= 0 && v < adapter.items.size()) {
            DownloadInfo2 i2 = adapter.getItem(v);
            // The entry is removed by the index k found here, not by v.
            int k = adapter.selectedPositions.indexOf(v);
            if (k != -1) {
                i2.cancelled = false;
                adapter.selectedPositions.remove(k);
            } else {
                adapter.selectedPositions.add(v);
                i2.cancelled = true;
            }
            adapter.notifyItemChanged(v);
            if (adapter.selectedPositions.isEmpty()) {
                adapter.exitSelectionMode();
            }
        }
    }


    @Override
    public final void onClick(View v) {
        PopupState state = null;
        int pos = getBindingAdapterPosition();
        if (pos >= 0 && pos < adapter.items.size()) {
            DownloadInfo2 i2 = adapter.getItem(pos);
            // Failed rows take the normal tap path even in selection mode, which matches
            // onLongClick never selecting them.
            if (!i2.failed && !adapter.selectedPositions.isEmpty()) {
                toggleSelection(pos);
                return;
            } else {
                // selectedCount holds the previously highlighted position, or -1 when there is
                // none. The bounds check skips it if the list has shrunk since.
                if (adapter.selectedCount != -1 && adapter.selectedCount < adapter.items.size()) {
                    DownloadInfo2 i3 = adapter.getItem(adapter.selectedCount);
                    i3.selected = false;
                    adapter.notifyItemChanged(adapter.selectedCount);
                }
                i2.selected = true;
                adapter.notifyItemChanged(pos);
                adapter.selectedCount = pos;

                Context context = adapter.activity;

                long id = adapter.getItem(pos).id;
                // The sheet is built only when the row's id still has an entry in activeTasks;
                // otherwise state stays null and pendingPopup is cleared below.
                DownloadInfo info = (DownloadInfo) DownloadManager.activeTasks.get(id);
                if (info != null) {
                    View dv = LayoutInflater.from(context).inflate(R.layout.download_sheet, null);
                    TextView title = dv.findViewById(R.id.popup_title);
                    title.setText(info.fileName);

                    Dialog d = new AlertDialogBuilder(context).setView(dv).create();
                    TextView err = dv.findViewById(R.id.op_action_error);
                    TextView dir = dv.findViewById(R.id.op_action_open);
                    TextView queue = dv.findViewById(R.id.action_queue);
                    TextView pause = dv.findViewById(R.id.action_pause);
                    TextView delete = dv.findViewById(R.id.action_restart);
                    TextView start = dv.findViewById(R.id.action_start);
                    TextView mediaInfo = dv.findViewById(R.id.action_media_info);
                    mediaInfo.setVisibility(View.GONE);

                    // busyId is the id returned as the running download, or -1 when there is none;
                    // it decides which entries the sheet shows.
                    final long busyId = DownloadManager.findActiveDownloadId();


                    if (info.completed) {
                        delete.setText("➤  Resume");
                    }
                    if (info.errorMessage != null) {
                        if (info.errorMessage.equals("MISMATCHED_ERROR") && AppHelper.mismatchedDialog != null) {
                            err.setTextColor(context.getColor(R.color.error));
                            err.setTypeface(err.getTypeface(), Typeface.BOLD);
                            err.setText("➤  FIX ERROR");
                        }
                        err.setVisibility(View.VISIBLE);
                    }
                    // The running download gets neither the restart entry nor the start entry.
                    // Another task without a file path gets pause when its startTime is set, or
                    // queue when some other download is running.
                    if (busyId == id) {
                        delete.setVisibility(View.GONE);
                        start.setVisibility(View.GONE);
                    } else {
                        if (info.filePath == null) {
                            if (info.startTime != -1) {
                                pause.setVisibility(View.VISIBLE);
                            } else if (busyId != -1) {
                                queue.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // A file path shows the open entry and hides restart, even for the running
                    // download.
                    if (info.filePath != null) {
                        dir.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.GONE);
                    }
                    d.show();
                    state = new PopupState();
                    state.dialog = d;
                    state.position = pos;
                }
                // This is set after the branch, so a tap on a row with no active task replaces any
                // earlier popup reference with null.
                activity.pendingPopup = state;
                info = (DownloadInfo) DownloadManager.activeTasks.get(i2.id);

                if (info != null && info.progressListener != null) {
                    // The storage check runs only for a task that has both an error message and a
                    // known total size.
                    if (info.errorMessage != null && info.totalSize > 0) {
                        long rawSrc = info.totalSize;
                        M3u8Downloader downloadTask = info.progressListener;
                        Context taskContext = downloadTask.host.context;

                        if (AppUtils.hasNoStorage()) {
                            AppUtils.discoverStorageRoots(taskContext);
                        }
                        // Only the first root that is a case-insensitive prefix of the destination
                        // directory is checked. The break at the end of that branch stops the loop
                        // whether or not an alert was shown.
                        for (String storage : StorageAccess.storageRoots) {
                            String destPath = downloadTask.directory;
                            if (destPath.trim().toLowerCase().startsWith(storage.trim().toLowerCase())) {
                                long memory = new File(storage).getUsableSpace();
                                // twice the source size plus a fixed reserve
                                long required = (2 * rawSrc + 25000000L);
                                // Example: a 100,000,000-byte source needs 225,000,000 bytes. If
                                // the root has more than that usable, nothing further happens.
                                if (memory > required) {
                                    break;
                                }

                                File[] listFiles = new File(destPath).listFiles();
                                // listFiles returns null when the path is not a readable
                                // directory, and required is then left as it is.
                                if (listFiles != null) {
                                    long totalSize = 0;
                                    for (File f : listFiles) {
                                        totalSize += f.length();
                                    }
                                    // Bytes already in the destination count toward the need.
                                    // Continuing the example with 50,000,000 bytes already in the
                                    // folder, required drops to 175,000,000.
                                    required = (required - totalSize);
                                }

                                Formatter.formatFileSize(taskContext, memory);
                                Formatter.formatFileSize(taskContext, required);
                                // Example continued: with 150,000,000 bytes usable, 175,000,000 ≥
                                // 150,000,000, so needed is 25,000,000 and the alert asks the user
                                // to free that much. A negative usable-space value skips the
                                // alert.
                                if (memory >= 0 && required >= memory) {
                                    String memoryStatus = Formatter.formatFileSize(taskContext, memory);
                                    String spaceRequired = Formatter.formatFileSize(taskContext, required);
                                    long needed = required - memory;

                                    String formatted = Formatter.formatFileSize(taskContext, needed);

                                    Intent intent = new Intent(taskContext, InstafbFbDlDia.class);
                                    // NEW_TASK is needed because the task's context may not be an
                                    // Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("intent_memory_root", storage);
                                    // The raw byte counts are passed as "usable|needed", alongside
                                    // the formatted HTML text.
                                    intent.putExtra("intent_memory_stat", memory + "|" + needed);
                                    String memoryAlert = "Storage Available: <font color='" + DownloadManager.colorToHex(taskContext, R.color.green) + "'>" + memoryStatus + "</font><br/>" +
                                            "Storage Required: <font color='" + DownloadManager.colorToHex(taskContext, R.color.orange) + "'>" + spaceRequired + "</font><br/><br/>" +
                                            "<small>(Free at least <font color='" + DownloadManager.colorToHex(taskContext, R.color.primary) + "'>" + formatted + "</font> of space)</small>";
                                    intent.putExtra("intent_memory_alert", memoryAlert);
                                    intent.putExtra("intent_memory_label", "Phone Storage Full.\n\nPlease delete some files to free up more space.");
                                    taskContext.startActivity(intent);
                                }
                                break;
                            }
                        }


                    }
                }
            }
        }
    }


    @Override
    public final boolean onLongClick(View v) {
        int pos = getBindingAdapterPosition();
        boolean execute = false;
        // Failed rows can't be selected, and returning false leaves the long press unconsumed.
        if (pos >= 0 && pos < adapter.items.size() && !adapter.getItem(pos).failed) {
            execute = true;
            // The first long press switches the adapter into selection mode; later long presses
            // only toggle rows.
            if (adapter.selectedPositions.isEmpty()) {
                adapter.enterSelectionMode();
            }
            toggleSelection(pos);
        }
        return execute;
    }
}
