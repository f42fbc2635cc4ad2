package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Service;
import android.text.format.Formatter;

import java.util.TimerTask;

import app.dialog.listeners.ActionTask;
import app.dialog.listeners.FileItemState;
import app.dialog.listeners.FileTransferTask;
import app.task.ActivityHolder;
import brivelin.app.media.AppHelper;

/**
 * Timer tasks picked by kind: 2 updates a transfer's progress dialog every second, 3 starts the
 * ad loading once the ad config waited its time, 4 and 5 follow a file being received from a
 * computer (stalled, done).
 */
public final class U4_2 extends TimerTask {
    public final int kind;
    public final Object d;
    public final Object c;
    public final Object b;

    public U4_2(int kind, Object d, Object c, Object b) {
        this.kind = kind;
        this.d = d;
        this.c = c;
        this.b = b;
    }

    /** The flag only tells this overload apart. */
    public U4_2(int kind, Object d, Object c, Object b, boolean flag) {
        this(kind, d, c, b);
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // "Copying 3/10 files" with the bytes done, and the bar in percent
                FileTransferTask task = (FileTransferTask) d;
                FileItemState stats = (FileItemState) c;
                Activity activity = task.activity;
                if (AppHelper.isActivityGone(activity)) {
                    cancel();
                    return;
                }
                long done;
                int count;
                String current;
                synchronized (stats) {
                    done = stats.processedSize;
                    count = stats.processedCount;
                    current = stats.previewFile != null ? stats.previewFile.getName() : null;
                }
                int percent = (int) Math.min(100L, done * 100L / Math.max(1L, stats.sizeBytes));
                String text = task.reporter.verb() + " " + count + "/" + stats.progress + " files\n"
                        + Formatter.formatFileSize(activity, done) + " of " + b
                        + (current != null ? "\n" + current : "");
                activity.runOnUiThread(new ActivityHolder(this, percent, text, 5));
                return;
            }
            case 3:
                AppHelper.getPrimaryExecutor().execute(new ActionTask(3, this));
                return;
            case 4:
                AppHelper.onReceiveStalled((Service) d, c, (String) b);
                return;
            default:
                AppHelper.onReceiveDone((Service) d, (String) c, (String) b);
        }
    }
}
