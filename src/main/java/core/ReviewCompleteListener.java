package core;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import brivelin.app.media.AppHelper;
import brivelin.app.media.MainActivity;
import services.PlayServicesWrapper;

/**
 * End of the in-app review request (AppHelper.showInAppReview, kind 5): once the review flow has
 * been asked for, the time is stored so that the next request waits the configured interval; a
 * failed request (no Play Store) is only logged.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final int kind;
    public final PlayServicesWrapper wrapper;
    public final MainActivity activity;

    public ReviewCompleteListener(int kind, PlayServicesWrapper wrapper, MainActivity activity) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            Log.w("InAppReview", e != null ? String.valueOf(e.getMessage()) : "review request failed");
            return;
        }
        if (!AppHelper.isActivityGone(activity)) {
            AppHelper.prefString(activity, "sp_last_shown", String.valueOf(System.currentTimeMillis()));
        }
    }
}
