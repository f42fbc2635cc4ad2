/*
 * Feeds download rows to a RecyclerView and handles selection mode for the activity that owns the
 * adapter. items holds DownloadInfo2 rows and selectedPositions holds indexes into that list, so
 * insertOrRemoveItem shifts those indexes whenever a row is added or removed. onBindViewHolder
 * reads the shared DownloadManager.activeTasks map to show a row as finished, and it sets
 * progress, buttons and texts from the row's fields. Entering and leaving selection mode swaps
 * which of the activity's menu items are visible, while cancelDownload works on the shared task
 * maps rather than on this adapter's rows.
 */
package brivelin.app.lee.dlqwert;

import download.DownloadNotifier;

import app.runnable.DownloadStarter;
import app.runnable.NotificationHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadAdapter extends RecyclerView.Adapter {
    public DlqwertActivityQw activity;
    /**
     * Indexes into items of the rows chosen in selection mode, kept in step with items by
     * insertOrRemoveItem.
     */
    public ArrayList items;
    public int selectedCount;
    /**
     * Background drawn behind chosen rows.
     */
    public Drawable highlightBackground;
    public ArrayList selectedPositions;

    /**
     * Stops a running download, or cleans up one that has no running task. If startedIds holds a
     * task for the id, the task is removed from that map and flagged resumable and cancelled; the
     * chunk workers poll cancelled between requests, and an m3u8 listener is told stopped.
     * Otherwise the notification is cancelled and the entry is removed, on this thread when
     * synchronous is true or on a new DownloadStarter thread otherwise.
     */
    public static void cancelDownload(Context context, long id, boolean synchronous) {
        String filePath;
        ConcurrentHashMap activeTasks = DownloadManager.activeTasks;
        DownloadInfo downloadInfo = (DownloadInfo) activeTasks.get(id);
        // The path and uri are read from activeTasks before the task lookup because the cleanup
        // branch needs them; both stay null when the id is not in the map.
        Uri uri = null;
        if (downloadInfo != null) {
            filePath = downloadInfo.filePath;
        } else {
            filePath = null;
        }
        if (downloadInfo != null) {
            uri = downloadInfo.uri;
        }
        DownloadTask downloadTask = (DownloadTask) DownloadManager.startedIds.get(id);
        if (downloadTask != null) {
            DownloadManager.startedIds.remove(Long.valueOf(id));
            downloadTask.stopProgressTimer();
            downloadTask.resumable = true;
            downloadTask.cancelled = true;
            DownloadTask.scheduleRetry(id);
            M3u8Downloader m3u8Downloader = downloadTask.download.progressListener;
            if (m3u8Downloader != null) {
                m3u8Downloader.setError("stopped");
            }
        } else {
            NotificationHelper.cancelNotification(context, NotificationHelper.toShortId(id));
            if (synchronous) {
                if (downloadInfo != null) {
                    DownloadNotifier.removeDownload(context, downloadInfo, filePath);
                }
                com.bumptech.glide.c_2.a(context.getApplicationContext(), uri);
            } else {
                new Thread(new DownloadStarter(downloadInfo, context, filePath, uri)).start();
            }
        }
    }

    /**
     * Clears the cancelled flag of every chosen row, which onBindViewHolder uses for the
     * highlighted look. It then redraws those rows and empties the selection before the menu
     * returns to normal.
     */
    public final void exitSelectionMode() {
        ArrayList positions = this.selectedPositions;
        int size = positions.size();
        for (int index = 0; index < size; index++) {
            int position = (Integer) positions.get(index);
            getItem(position).cancelled = false;
            notifyItemChanged(position);
        }
        positions.clear();
        this.activity.menu.findItem(2131362229).setVisible(false);
        this.activity.menu.findItem(2131362230).setVisible(true);
        this.activity.menu.findItem(2131362228).setVisible(true);
    }

    /**
     * Redraws the list after rows were removed in the background and leaves selection mode, so the
     * menu shows its normal items again.
     */
    public final void refresh() {
        exitSelectionMode();
        notifyDataSetChanged();
    }

    public final DownloadInfo2 getItem(int i) {
        return (DownloadInfo2) this.items.get(i);
    }

    public final void enterSelectionMode() {
        this.activity.menu.findItem(2131362229).setVisible(true);
        this.activity.menu.findItem(2131362230).setVisible(false);
        this.activity.menu.findItem(2131362228).setVisible(false);
    }

    /**
     * A non-null item is inserted at i, or appended when i is -1. Inserting at i moves every
     * chosen index at or after i up by one, so a selection of {2, 5} with an insert at 3 becomes
     * {2, 6}. A null item with i of -1 clears items; with a real index it removes that row, drops
     * it from the selection and moves later chosen indexes down by one.
     */
    public final void insertOrRemoveItem(DownloadInfo2 item, int i) {
        ArrayList list = this.items;
        ArrayList selected = this.selectedPositions;
        int index = 0;
        if (item != null) {
            if (i != -1) {
                int size = selected.size();
                while (index < size) {
                    int intValue = ((Integer) selected.get(index)).intValue();
                    if (i <= intValue) {
                        selected.set(index, Integer.valueOf(intValue + 1));
                    }
                    index++;
                }
                list.add(i, item);
                return;
            }
            list.add(item);
            return;
        }
        if (i == -1) {
            list.clear();
            return;
        }
        if (i == -1) {
            i = list.indexOf(null);
        }
        if (i != -1) {
            selected.remove(Integer.valueOf(i));
            int size = selected.size();
            while (index < size) {
                int intValue = ((Integer) selected.get(index)).intValue();
                if (i < intValue) {
                    selected.set(index, Integer.valueOf(intValue - 1));
                }
                index++;
            }
            list.remove(i);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        DownloadInfo2 item = (DownloadInfo2) this.items.get(i);
        ConcurrentHashMap activeTasks = DownloadManager.activeTasks;
        if (activeTasks != null) {
            DownloadInfo downloadInfo = (DownloadInfo) activeTasks.get(item.id);
            if (downloadInfo != null && downloadInfo.filePath != null) {
                Spanned summary = item.summary;
                if (summary == null || !summary.toString().contains("finished")) {
                    long length = new File(downloadInfo.filePath).length();
                    item.summary = downloadInfo.descriptionText = DownloadNotifier.completedText(activity, Formatter.formatFileSize(activity, length));
                }
                item.failed = false;
                item.progress = -1;
                downloadInfo.running = false;
                downloadInfo.progressPercent = -1;
            }
        }
        holder.thumbnail.setImageResource(item.iconRes);
        holder.titleText.setText(item.name);
        // The cancelled flag marks a row in selection mode: it shows rootView and the highlight.
        // Otherwise the highlight follows the selected flag. Visibility 0 and 8 are View.VISIBLE
        // and View.GONE.
        if (item.cancelled) {
            holder.rootView.setVisibility(0);
            holder.itemView.setBackground(highlightBackground);
        } else {
            holder.rootView.setVisibility(8);
            if (item.selected) {
                holder.itemView.setBackground(highlightBackground);
            } else {
                holder.itemView.setBackground(null);
            }
        }
        holder.progressBar.setVisibility(8);
        // A row with failed set always shows the bar, indeterminate while progress is -1. Its two
        // buttons appear only for status 1, and paused picks the play icon. Other rows hide both
        // buttons and show the bar only when the progress is known.
        if (item.failed) {
            holder.progressBar.setVisibility(0);
            if (item.progress == -1) {
                holder.progressBar.setIndeterminate(true);
            } else {
                holder.progressBar.setIndeterminate(false);
                holder.progressBar.setProgress(item.progress);
            }
            if (item.status == 1) {
                holder.playButton.setImageResource(item.paused ? 2131231000 : 2131231005);
                holder.playButton.setVisibility(0);
                holder.deleteButton.setVisibility(0);
            } else {
                holder.playButton.setVisibility(8);
                holder.deleteButton.setVisibility(8);
            }
        } else {
            holder.playButton.setVisibility(8);
            holder.deleteButton.setVisibility(8);
            if (item.progress != -1) {
                holder.progressBar.setVisibility(0);
                holder.progressBar.setIndeterminate(false);
                holder.progressBar.setProgress(item.progress);
            }
        }
        // Speed and time texts are hidden when null, so a reused view shows no text left over from
        // another row.
        if (item.speedText != null) {
            holder.speedText.setText(item.speedText);
            holder.speedText.setVisibility(0);
        } else {
            holder.speedText.setVisibility(8);
        }
        holder.sizeText.setText(item.summary);
        if (item.timeLeft != null) {
            holder.statusText.setText(item.timeLeft);
            holder.statusText.setVisibility(0);
        } else {
            holder.statusText.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        DlqwertActivityQw dlqwertActivityQw = this.activity;
        View view = LayoutInflater.from(dlqwertActivityQw).inflate(2131558460, viewGroup, false);
        DownloadViewHolder holder = new DownloadViewHolder(view);
        holder.adapter = this;
        holder.activity = dlqwertActivityQw;
        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);
        holder.rootView = view.findViewById(2131362231);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(2131362233);
        holder.thumbnail = (ImageView) view.findViewById(2131362241);
        holder.titleText = (TextView) view.findViewById(2131362251);
        holder.progressBar = (ProgressBar) view.findViewById(2131362246);
        holder.sizeText = (TextView) view.findViewById(2131362244);
        holder.statusText = (TextView) view.findViewById(2131362250);
        holder.speedText = (TextView) view.findViewById(2131362248);
        ImageButton imageButton = (ImageButton) view.findViewById(2131362249);
        holder.playButton = imageButton;
        ImageButton imageButton2 = (ImageButton) view.findViewById(2131362232);
        holder.deleteButton = imageButton2;
        imageButton.setOnClickListener(new StopClickListener(holder, 0));
        imageButton2.setOnClickListener(new StopClickListener(holder, 1));
        return holder;
    }
}
