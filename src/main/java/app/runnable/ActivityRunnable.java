/*
 * Runs one of three jobs, chosen by mode. Modes 0 and 1 pass targetId to a zzd reporter, and mode
 * 1 then clears the zzmo session's e field. Any other mode builds the download rows for a
 * DlqwertActivityQw on the calling thread. It loads downloads if needed, converts and sorts them,
 * marks the row for the target or the active download as selected, and posts the list to the UI
 * thread through N_2.
 */
package app.runnable;

import android.app.Activity;

import com.google.android.gms.internal.play_billing.N_2;
import com.google.android.gms.measurement.internal.zzd;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.measurement.internal.zzmo;

import download.DownloadNotifier;
import brivelin.app.media.AppHelper;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadInfo2;
import brivelin.app.lee.dlqwert.DownloadManager;
import app.sort.OrderComparator;
import brivelin.app.media.AppUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class ActivityRunnable implements Runnable {
    /**
     * 0 calls J, 1 calls G and clears session.e, and any other value rebuilds the download list.
     */
    public final int mode;
    /**
     * The value passed to J or G, or the download id to select, where -1 means the active download
     * is used.
     */
    public final long targetId;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                zzd reporter = (zzd) this.payload;
                long value = this.targetId;
                reporter.J(value);
                return;
            case 1:
                zzmo session = (zzmo) this.payload;
                zzio measurement = (zzio) session.a;
                zzd exposureReporter = measurement.q;
                zzio.h(exposureReporter);
                long elapsed = this.targetId;
                exposureReporter.G(elapsed);
                session.e = null;
                return;
            default:
                Activity activity = (DlqwertActivityQw) this.payload;

                // activeTasks is loaded only on first use, so the loop below never iterates a null
                // map.
                if (DownloadManager.activeTasks == null) {
                    DownloadNotifier.loadDownloads(activity);
                }

                ArrayList list = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) DownloadManager.activeTasks.entrySet()) {
                    list.add(DownloadNotifier.toListItem(activity, (DownloadInfo) entry.getValue()));
                }

                if (list.size() > 1) {
                    list.sort(new OrderComparator(11));
                }

                long downloadId = this.targetId;
                // Example: a targetId of -1 with no active download leaves downloadId at -1, so no
                // row is selected.
                if (downloadId == -1) {
                    downloadId = DownloadManager.findActiveDownloadId();
                }

                if (downloadId != -1) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        DownloadInfo2 downloadInfo = (DownloadInfo2) list.get(i);
                        // Only the first row with the id is selected.
                        if (downloadInfo.id == downloadId) {
                            downloadInfo.selected = true;
                            break;
                        }
                    }
                }

                // The list reaches the UI thread only while the activity is alive; otherwise the
                // built list is dropped.
                if (!AppHelper.isActivityGone(activity)) {
                    activity.runOnUiThread(new N_2(this, list, 23, false));
                }
                return;
        }
    }

    public ActivityRunnable(Object payload, long targetId, int mode) {
        this.mode = mode;
        this.targetId = targetId;
        this.payload = payload;
    }
}
