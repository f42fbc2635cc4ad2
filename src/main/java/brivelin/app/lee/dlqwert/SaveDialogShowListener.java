/*
 * Prepares the save-download dialog when it appears by first showing the save location. Then it
 * either starts background work on the primary executor or, when DownloadManager.activeTasks
 * already exists, sets holder.restricted to true, which ActionClickListener's save click requires
 * before it queues a download. When fullscreen ads are enabled, no file name was given and the URL
 * is not a playlist, it fills a FileSizeViews with the loading views and URL, shares it with the
 * preview button's listener and the container's tag, and runs a DispatchTask on it.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import brivelin.app.media.AppHelper;
import brivelin.app.media.DispatchTask;
import brivelin.app.media.FileSizeViews;
import brivelin.app.media.MainActivity;
import brivelin.app.media.MultiClickListener;
import app.dialog.listeners.FolderPickerDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public final class SaveDialogShowListener implements DialogInterface.OnShowListener {
    public final FolderPickerDialog holder;
    public final TextView editText;
    public final String fileName;
    public final Uri fileUrl;
    public final TextView loadingView;
    public final ProgressBar loadingSpinner;
    public final Button previewButton;
    public final View container;

    public SaveDialogShowListener(
            FolderPickerDialog holder,
            TextView editText,
            String fileName,
            Uri fileUrl,
            TextView loadingView,
            ProgressBar loadingSpinner,
            Button previewButton,
            View container
    ) {
        this.holder = holder;
        this.editText = editText;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.loadingView = loadingView;
        this.loadingSpinner = loadingSpinner;
        this.previewButton = previewButton;
        this.container = container;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // holder.adapter is cast to Context here and again below.
        this.editText.setText("Save to: " +  MainActivity.getSaveLocation((Context) holder.adapter));

        // On this path holder.recyclerView is cast to a ProgressBar and shown while
        // ActionRunnable(9, holder) runs, and restricted is not set here.
        if (DownloadManager.activeTasks == null) {
            ((ProgressBar) holder.recyclerView).setVisibility(View.VISIBLE);

            ExecutorService service = AppHelper.getPrimaryExecutor();
            ((ThreadPoolExecutor) service).execute(new ActionRunnable(9, holder));
        } else {
            holder.restricted = true;
        }

        Context context = (Context) holder.adapter;
        if (!AppHelper.shouldShowFullscreenAd(context)) {
            return;
        }

        // A given file name or a playlist URL skips the preview setup; fileUrl must be non-null
        // whenever fileName is null.
        if (this.fileName != null || M3u8Downloader.isPlaylistUrl(this.fileUrl.toString())) {
            return;
        }
        Activity activity = null;
        if (context instanceof Activity) activity = (Activity) context;
        // Only an Activity context gets the preview views.
        if (activity != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            String url = this.fileUrl.toString();
            FileSizeViews d = new FileSizeViews();
            d.titleView = this.loadingView;
            d.progressBar = this.loadingSpinner;
            d.actionButton = this.previewButton;
            d.text = url;
            d.loaded = true;
            this.previewButton.setOnClickListener(
                    new MultiClickListener(2, d, activity));
            // holder.activity is cast to JSONObject and stored as the shared object's data before
            // the task starts.
            d.data = (JSONObject) holder.activity;
            container.setTag(d);
            d.progressBar.setVisibility(View.VISIBLE);
            ExecutorService service = AppHelper.getPrimaryExecutor();
            ((ThreadPoolExecutor) service).execute(new DispatchTask(7, d, activity));
        }
    }
}
