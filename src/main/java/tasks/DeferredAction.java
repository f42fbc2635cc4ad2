package tasks;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import app.allevex.AspectCropper;
import app.allevex.CropTouchListener;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.MediaScanCompletionListener;
import app.filebrowser.util.FileBrowserHelper;
import app.filebrowser.util.FileOps;
import app.runnable.DispatchTask;
import app.task.ActivityHolder;
import app.util.StorageUtils;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import callbacks.CallbackHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Follow-up work posted after a step, picked by kind: 5 repeats a click once the transfer service
 * runs, 15 hands a result to its callback, 23 shows a re-sorted file list, 24 shows the info of
 * a file worked out in the background, 26 shows a short message, 27 finishes the crop frame
 * after layout; the rename constructor updates what a renamed file leaves behind.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public DeferredAction(int kind, Object target) {
        this(kind, target, null);
    }

    public DeferredAction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = null;
    }

    /** The flag only tells this overload apart. */
    public DeferredAction(Object target, Object arg, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = null;
    }

    /** After a rename (worker thread): the old path's media entries and thumbnail are let go. */
    public DeferredAction(WeakReference activityRef, File oldFile, File newFile) {
        this.kind = 0;
        this.target = activityRef;
        this.arg = oldFile;
        this.extra = newFile;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) ((WeakReference) target).get();
                if (activity == null) {
                    return;
                }
                File oldFile = (File) arg;
                File newFile = (File) extra;
                Object duration = FileqwertFolderActivityQw.pathCache.remove(oldFile.getAbsolutePath());
                if (duration != null) {
                    FileqwertFolderActivityQw.pathCache.put(newFile.getAbsolutePath(), duration);
                }
                ArrayList paths = new ArrayList();
                ArrayList types = new ArrayList();
                FileBrowserHelper.collectMediaFiles(newFile, paths, types);
                String mimeType = StorageUtils.getMimeType(oldFile.getName());
                if (mimeType != null) {
                    int kind = mimeType.startsWith("video") ? 1 : mimeType.startsWith("audio") ? 2 : mimeType.startsWith("image") ? 3 : 0;
                    if (kind != 0) {
                        FileOps.notifyMediaChanged(activity, kind);
                    }
                }
                if (!paths.isEmpty()) {
                    MediaScannerConnection.scanFile(activity, (String[]) paths.toArray(new String[0]),
                            (String[]) types.toArray(new String[0]), new MediaScanCompletionListener());
                }
                return;
            }
            case 5:
                ((View.OnClickListener) target).onClick(null);
                return;
            case 15:
                ((CallbackHolder) target).accept(arg);
                return;
            case 23: {
                // the list sorted by ActivityHolder 4
                FileListAdapter adapter = (FileListAdapter) ((ActivityHolder) target).argument;
                int selected = adapter.selectedIndex;
                adapter.setItems((ArrayList) arg);
                adapter.selectedIndex = selected;
                adapter.notifyDataSetChanged();
                if (selected != -1) {
                    adapter.activity.recyclerView.scrollToPosition(selected);
                }
                return;
            }
            case 24: {
                FileListAdapter adapter = (FileListAdapter) ((DispatchTask) target).primary;
                adapter.activity.progressBar.setVisibility(View.GONE);
                StorageUtils.showInfoDialog(adapter.activity, (String) arg, null);
                return;
            }
            case 26:
                Toast.makeText((Activity) target, (String) arg, Toast.LENGTH_SHORT).show();
                return;
            default: {
                // 27: the crop box of the ratio (the whole frame without one), centred, once
                // the resized frame is laid out; dragging it works from then on
                CropTouchListener overlay = (CropTouchListener) target;
                int[] ratios = (int[]) arg;
                View frame = overlay.frameView;
                int frameWidth = frame.getWidth();
                int frameHeight = frame.getHeight();
                AspectCropper cropper = new AspectCropper();
                cropper.overlay = overlay;
                cropper.ratios = ratios;
                cropper.frameWidth = frameWidth;
                cropper.frameHeight = frameHeight;
                float density = frame.getResources().getDisplayMetrics().density;
                cropper.margin = Math.round(24 * density);
                cropper.minCropSize = Math.round(48 * density);
                int boxWidth = frameWidth;
                int boxHeight = frameHeight;
                if (ratios != null) {
                    boxHeight = (int) Math.floor(frameWidth / (ratios[0] * 1.0F) * ratios[1]);
                    if (boxHeight > frameHeight) {
                        boxHeight = frameHeight;
                        boxWidth = (int) Math.floor(frameHeight / (ratios[1] * 1.0F) * ratios[0]);
                    }
                }
                int left = (frameWidth - boxWidth) / 2;
                int top = (frameHeight - boxHeight) / 2;
                AspectCropper.setWidth(overlay.leftHandle, left);
                AspectCropper.setWidth(overlay.rightHandle, frameWidth - boxWidth - left);
                AspectCropper.setHeight(overlay.topHandle, top);
                AspectCropper.setHeight(overlay.bottomHandle, frameHeight - boxHeight - top);
                overlay.cropView.setVisibility(View.VISIBLE);
                overlay.dragState = cropper;
            }
        }
    }
}
