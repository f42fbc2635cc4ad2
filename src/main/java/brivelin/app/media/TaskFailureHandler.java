package brivelin.app.media;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener of a Play services task; kind picks the job. Kind 2: the code scanner module
 * could not be installed, so the error dialog (target) tells the user to restart the app.
 */
public final class TaskFailureHandler implements OnFailureListener {
    public final int kind;
    public final Object target;

    public TaskFailureHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFailure(Exception exception) {
        exception.printStackTrace();
        ErrorDialogTask task = (ErrorDialogTask) target;
        if (task != null) task.activity.runOnUiThread(() -> task.call());
    }
}
