package tasks;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import java.io.File;

import brivelin.app.media.DispatchTask;

/**
 * The "free up space" job of the settings' clean-up dialog (AppHelper.runCleanupTask), run off
 * the UI thread. Stage 1 measures what can be freed (the app's caches: image and thumbnail caches,
 * downloaded parts left in the cache folders); stage 2 deletes it. Each stage posts its result to
 * the dialog (DispatchTask case 14): stage 1 the size text, stage 2 null or an error message.
 */
public final class SpaceFreeViews implements Runnable {
    public final Object context;
    public final int stage;
    /** The dialog's content view; its tag keeps the measured size text. */
    public final Object countView;
    public final Object progressLayout;
    public final Object resultView;
    public final Object dialog;

    public SpaceFreeViews(Context context, int stage, View countView, View progressLayout, View resultView, Object dialog) {
        this.context = context;
        this.stage = stage;
        this.countView = countView;
        this.progressLayout = progressLayout;
        this.resultView = resultView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Context c = (Context) context;
        View view = (View) countView;
        if (stage == 1) {
            long size = 0L;
            for (File dir : cacheDirs(c)) size += sizeOf(dir);
            String text = Formatter.formatFileSize(c, size);
            view.post(() -> {
                view.setTag(text);
                new DispatchTask(14, this, text).run();
            });
        } else {
            String error = null;
            for (File dir : cacheDirs(c)) {
                File[] children = dir.listFiles();
                if (children == null) continue;
                for (File child : children) {
                    if (!delete(child) && error == null) error = "Could not delete " + child.getName();
                }
            }
            String result = error;
            view.post(new DispatchTask(14, this, result));
        }
    }

    private static File[] cacheDirs(Context c) {
        File external = c.getExternalCacheDir();
        return external != null ? new File[] {c.getCacheDir(), external} : new File[] {c.getCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file.isFile()) return file.length();
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) total += sizeOf(child);
        return total;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        return file.delete() || !file.exists();
    }
}
