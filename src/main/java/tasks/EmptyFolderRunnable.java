package tasks;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.dialog.listeners.FastScrollHandler;
import app.dialog.listeners.FileTransferTask;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;
import brivelin.app.media.ControlsTouchListener;

/**
 * Small UI-thread tasks picked by kind: 25 hides the image viewer's controls, 26 ends a transfer
 * that found nothing to do, 28 folds the fast-scroll thumb away.
 */
public final class EmptyFolderRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public EmptyFolderRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25: {
                FileqwertFolderActivityImageViewerQw1 viewer = (FileqwertFolderActivityImageViewerQw1) target;
                viewer.container.setVisibility(View.GONE);
                ControlsTouchListener.setImmersive(viewer);
                return;
            }
            case 26: {
                FileTransferTask task = (FileTransferTask) target;
                if (task.reporter.dialog != null) {
                    ((AlertDialog) task.reporter.dialog).dismiss();
                }
                if (task.adapter.callback != null) {
                    task.adapter.callback.finish();
                }
                Toast.makeText(task.activity, "No files to process.", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                FastScrollHandler handler = (FastScrollHandler) target;
                if (!handler.dragging && handler.expanded) {
                    handler.expanded = false;
                    handler.animateWidth();
                }
                return;
            }
        }
    }
}
