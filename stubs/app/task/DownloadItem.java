// Stand-in for WorkManager's SystemAlarmDispatcher (its add-intent runnable is merged into the app's
// ActivityHolder case 0), under the name that code uses. Plain: the work-scheduling alarms it would
// dispatch are not used by the app, so the intent is only kept.
package app.task;

import android.content.Intent;

/** Receives the commands of the system alarm service. */
public final class DownloadItem {
    public Intent lastIntent;
    public int lastStartId;

    public void handleIntent(Intent intent, int startId) {
        this.lastIntent = intent;
        this.lastStartId = startId;
    }
}
