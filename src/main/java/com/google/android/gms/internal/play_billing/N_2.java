package com.google.android.gms.internal.play_billing;

import android.view.View;

import app.dialog.listeners.BillingSetupListener;
import app.dialog.listeners.FileTransferTask;
import app.runnable.ActivityRunnable;
import app.selection.SelectionMarker;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.media.AppHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Tasks picked by kind: 21 reports items a move skipped, 22 indexes the files a search looks in,
 * 23 shows the download list read in the background.
 */
public final class N_2 implements Runnable {
    public final int kind;
    public final Object b;
    public final Object c;

    public N_2(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    /** The flag only tells this overload apart. */
    public N_2(Object b, Object c, int kind, boolean flag) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21: {
                FileTransferTask task = (FileTransferTask) b;
                ArrayList skipped = (ArrayList) c;
                SelectionMarker.unmark(task.adapter, skipped);
                task.adapter.notifyDataSetChanged();
                AppHelper.showSimpleDialog(task.activity, "Alert", skipped.size()
                        + (skipped.size() == 1 ? " item was" : " items were") + " skipped, as already present in this folder.");
                return;
            }
            case 22: {
                // Worker thread: every file and folder under the search folder is listed once
                // (unless the screen searches a given list), then searching is enabled.
                BillingSetupListener options = (BillingSetupListener) b;
                FileqwertFolderActivitySearchQw activity = (FileqwertFolderActivitySearchQw) c;
                if (options.activity == null && activity.pathList != null) {
                    String root = activity.getIntent().getStringExtra("dir_path");
                    if (root != null) {
                        collect(new File(root), activity.pathList);
                    }
                }
                if (!AppHelper.isActivityGone(activity)) {
                    activity.runOnUiThread(() -> {
                        activity.searchActive = true;
                        activity.progressBar.setVisibility(View.GONE);
                    });
                }
                return;
            }
            default: {
                ActivityRunnable runnable = (ActivityRunnable) b;
                ((DlqwertActivityQw) runnable.payload).showDownloads((ArrayList) c);
            }
        }
    }

    private static void collect(File dir, ArrayList files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            files.add(child);
            if (child.isDirectory()) {
                collect(child, files);
            }
        }
    }
}
