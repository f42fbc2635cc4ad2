package com.google.android.gms.internal.ads;

import android.content.Context;

import app.runnable.NotificationHelper;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadManager;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.lee.dlqwert.M3u8Downloader;

import java.util.HashSet;

/**
 * The download service's worker: builds the DownloadTask for one download, registers it as
 * started and runs it on this thread (a playlist goes to its M3u8Downloader).
 */
public final class G2_2 implements Runnable {
    public final Context context;
    public final DownloadInfo download;
    public final NotificationHelper notifier;
    public final long downloadId;
    public final int kind;

    public G2_2(Context context, DownloadInfo download, NotificationHelper notifier, long downloadId, int kind) {
        this.context = context;
        this.download = download;
        this.notifier = notifier;
        this.downloadId = downloadId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DownloadTask task = new DownloadTask();
        task.context = context;
        task.download = download;
        task.notifier = notifier;
        task.activeChunks = new HashSet();
        DownloadManager.startedIds.put(downloadId, task);
        M3u8Downloader playlist = download.progressListener;
        if (playlist != null) {
            playlist.startDownload(task, download.url);
        } else {
            task.run();
        }
    }
}
