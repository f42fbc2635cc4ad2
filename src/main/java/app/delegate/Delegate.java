package app.delegate;

import java.util.concurrent.ThreadPoolExecutor;

import brivelin.app.media.AppHelper;
import brivelin.app.media.DispatchTask;
import brivelin.app.media.ErrorDialogTask;
import routing.RequestHandler;
import web.HttpRequest;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import scanner.ScannerClient;

/**
 * One class serves several callback roles; kind selects the role and target holds its state.
 * Kind 27: handler of the transfer server's "/local" path (target: the HttpMyService); the asset
 * is served off the selector thread (DispatchTask kind 13). Kind 28: success of the code scanner
 * module install (target: the ErrorDialogTask telling the user to scan again). Kind 8: once the
 * code scanner module is available, the scan itself (target: the ScannerClient). Kind 29: the
 * FFmpeg statistics of the running conversion (target: the ActionTask that set the callback, whose
 * payload is the HvidFFmpegService) become its progress
 * notification and a progress broadcast to the result screen.
 */
public final class Delegate implements RequestHandler, OnSuccessListener, SuccessContinuation, StatisticsCallback {
    public final int kind;
    public Object target;

    /** Kind 0: the preload size of the file list's thumbnails. */
    public int width;
    public int height;

    public Delegate(int width, int height) {
        this.kind = 0;
        this.width = width;
        this.height = height;
    }

    public Delegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleRequest(HttpRequest request) {
        ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(new DispatchTask(13, this, request));
    }

    @Override
    public Task then(Object response) {
        if (!((ModuleAvailabilityResponse) response).areModulesAvailable()) {
            return Tasks.forException(new MlKitException("Waiting for the code scanner module to be downloaded. Please wait.", 200));
        }
        return ((ScannerClient) target).startScan();
    }

    @Override
    public void apply(Statistics s) {
        java.util.ArrayList jobs = brivelin.app.lee.phed.HvidFFmpegService.conversions;
        app.allevex.ConversionJob job = (jobs == null || jobs.isEmpty()) ? null : (app.allevex.ConversionJob) jobs.get(0);
        if (job == null || job.durationMs <= 0) {
            return;
        }
        int percent = (int) Math.max(0, Math.min(99, s.getTime() * 100 / job.durationMs));
        android.content.Context ctx = (android.content.Context) ((app.dialog.listeners.ActionTask) target).payload;
        // job.title is the output path (its hashCode is the notification id), job.outputName the
        // notification title, job.inputPath the conversion's name.
        compat.NotificationBuilder b = brivelin.app.lee.phed.HvidFFmpegService.buildNotification(ctx, job.title.hashCode(), percent, job.outputName, job.title, null, job.inputPath);
        if (app.filebrowser.util.FileBrowserHelper.checkPermissionCompat(ctx, "android.permission.POST_NOTIFICATIONS") == 0) {
            new compat.NotificationManagerCompat(ctx).notify(job.title.hashCode(), b.build());
        }
        android.content.Intent i = new android.content.Intent("intent_filer_action_brivelin.app.lee");
        i.putExtra("intent_which", "intent_progress");
        i.putExtra("intent_percent", percent);
        i.putExtra("intent_success_file", job.title);
        ctx.sendBroadcast(i);
    }

    @Override
    public void onSuccess(Object result) {
        ErrorDialogTask task = (ErrorDialogTask) target;
        // MainActivity's start installs the module ahead with no message to show
        if (task != null) task.activity.runOnUiThread(() -> task.call());
    }
}
