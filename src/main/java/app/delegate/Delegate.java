package app.delegate;

import java.util.concurrent.ThreadPoolExecutor;

import brivelin.app.media.AppHelper;
import brivelin.app.media.DispatchTask;
import brivelin.app.media.ErrorDialogTask;
import routing.RequestHandler;
import web.HttpRequest;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * One class serves several callback roles; kind selects the role and target holds its state.
 * Kind 27: handler of the transfer server's "/local" path (target: the HttpMyService); the asset
 * is served off the selector thread (DispatchTask kind 13). Kind 28: success of the code scanner
 * module install (target: the ErrorDialogTask telling the user to scan again).
 */
public final class Delegate implements RequestHandler, OnSuccessListener {
    public final int kind;
    public Object target;

    public Delegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleRequest(HttpRequest request) {
        ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(new DispatchTask(13, this, request));
    }

    @Override
    public void onSuccess(Object result) {
        ErrorDialogTask task = (ErrorDialogTask) target;
        task.activity.runOnUiThread(() -> task.call());
    }
}
