/*
 * Builds a folder listing for the folder activity and passes the finished adapters to the UI
 * thread. run first merges saved key=value path entries from two private files into the activity's
 * static pathCache. The static hasPendingAction flag limits that merge to the first loader in the
 * process. It then builds the entry list from supplied files, supplied items or the folder on
 * disk, creates the list adapter, and posts an ActivityHolder carrying the tmp entry count.
 */
package app.dialog.listeners;

import brivelin.app.media.ImageRequestManager;
import brivelin.app.media.AppHelper;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppUtils;
import app.delegate.Delegate;
import app.task.ActivityHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class FolderLoader implements Runnable {
    public final ArrayList files;
    public final ArrayList items;
    public final String targetName;
    public final FileqwertFolderActivityQw activity;
    /**
     * Position of the entry named by the intent_scroll_to extra, or -1 when no entry matches or
     * the list came from supplied files or items.
     */
    public int scrollIndex;

    public FolderLoader(FileqwertFolderActivityQw activity, String tn, ArrayList files, ArrayList items) {
        this.activity = activity;
        this.targetName = tn;
        this.files = files;
        this.items = items;
        this.scrollIndex = -1;
    }

    @Override
    public void run()
    {
        // Counts only entries from the tmp file, and stays 0 if any read throws, because the
        // assignment after both reads is then skipped.
        int loadedPathCount = 0;

        // ==========================================
        // 1. I/O OPERATIONS (Reading Cache from Disk)
        // ==========================================
        if (!FileqwertFolderActivityQw.hasPendingAction) {
            // Set before any reading, so later loaders skip the merge even when this read fails
            // part way.
            FileqwertFolderActivityQw.hasPendingAction = true;
            FileInputStream durStream = null;
            FileInputStream oldTmpStream = null;

            try {
                // Read main file
                File mainFile = activity.getFileStreamPath("dur_file.txt");
                if (mainFile.exists()) {
                    // If this open throws, the tmp file is never read and nothing from it is
                    // merged.
                    durStream = activity.openFileInput("dur_file.txt");
                    StringBuilder mainContent = new StringBuilder();
                    int c;

                    while ((c = durStream.read()) != -1) {
                        mainContent.append((char) c);
                    }

                    String[] mainLines = mainContent.toString().trim().split("\n");
                    for (String line : mainLines) {
                        // Only lines with exactly one '=' are kept: "a=b" splits into two parts
                        // and is stored, "a=b=c" gives three and is skipped, and "a=" gives one
                        // because split drops trailing empty strings.
                        String[] parts = line.split(Pattern.quote("="));

                        if (parts.length == 2) {
                            FileqwertFolderActivityQw.pathCache.put(parts[0], parts[1]);
                        }
                    }
                }

                // Read temporary file
                File tmpFile = activity.getFileStreamPath("dur_tmp.txt");
                int tmpLineCount = 0;

                if (tmpFile.exists()) {
                    // Read after the main file, so a key present in both files ends with the tmp
                    // file's value.
                    oldTmpStream = activity.openFileInput("dur_tmp.txt");
                    StringBuilder oldContent = new StringBuilder();
                    int c2;

                    while ((c2 = oldTmpStream.read()) != -1) {
                        oldContent.append((char) c2);
                    }

                    String[] oldLines = oldContent.toString().trim().split("\n");
                    for (String line : oldLines) {
                        String[] parts = line.split(Pattern.quote("="));

                        if (parts.length == 2) {
                            tmpLineCount++;
                            FileqwertFolderActivityQw.pathCache.put(parts[0], parts[1]);
                        }
                    }
                }

                loadedPathCount = tmpLineCount;
            } catch (FileNotFoundException fnfE) {
                // File not found is fine
            } catch (IOException ioE) {
                // Read errors are ignored
            } finally {
                // Ensure streams are closed
                try {
                    if (durStream != null)   durStream.close();
                    if (oldTmpStream != null) oldTmpStream.close();
                } catch (IOException closeEx) {}
            }

            // If the tmp file has grown too large (>150 entries), delete it.
            if (loadedPathCount > 150) {
                // The deletion happens after the merge, so those entries stay in pathCache for the
                // rest of this process.
                File deleteFile = activity.getFileStreamPath("dur_tmp.txt");
                if (deleteFile.exists()) deleteFile.delete();
            }
        }

        // ==========================================
        // 2. FILE ENUMERATION
        // ==========================================
        int currentSorting = activity.currentSortMode;

        // Override sort mode for the storage root
        if (targetName != null && targetName.equals(FileqwertFolderActivityQw.storageRoot)) {
            // -1 replaces the activity's sort mode for the storage root; it reaches loadItems and
            // loadFolder, while the supplied-files branch does not use it.
            currentSorting = -1;
        }

        ArrayList enumeratedFiles;
        if (this.files != null) {
            // Case A: file list provided
            enumeratedFiles = com.bumptech.glide.c_2.b(activity, this.files);
        } else if (this.items != null) {
            // Case B: Supplied File Items provided
            enumeratedFiles = AppUtils.loadItems(activity, this.items, currentSorting);
        } else {
            // Case C: Default Disk Read
            enumeratedFiles = AppUtils.loadFolder(activity, targetName, currentSorting);

            // Scroll Targeting logic
            String scrollTargetPath = activity.getIntent().getStringExtra("intent_scroll_to");
            // Only the default disk read looks for a scroll target; the other two branches leave
            // scrollIndex at -1.
            if (scrollTargetPath != null) {
                File targetPathF = new File(scrollTargetPath);
                String targetName_only = targetPathF.getName();

                int total = enumeratedFiles.size();
                for (int i = 0; i < total; i++) {
                    FileEntry entry = (FileEntry) enumeratedFiles.get(i);
                    // Compares the bare file name only, so the first entry with that name is
                    // chosen even if its folder differs from the extra's path.
                    if (targetName_only.equals(entry.name)) {
                        // Mark item as selected / to be scrolled
                        entry.selected = true;
                        scrollIndex = i;
                        break;
                    }
                }
            }
        }

        // ==========================================
        // 3. UI CREATION
        // ==========================================
        com.bumptech.glide.Glide glideManager = com.bumptech.glide.Glide.get(activity);
        ImageRequestManager rLoader = (ImageRequestManager) glideManager.getRequestManagerRetriever().get(activity);

        // Store the adapter on the activity
        FileListAdapter adapter = new FileListAdapter(activity, enumeratedFiles, rLoader);
        // The adapter is stored on the activity before the finishing check, so it remains there
        // even when nothing is posted.
        activity.browserState = adapter;

        // thumbSizePx and gapPx are read from the static fields at this moment, so later changes
        // do not reach this decoration.
        Delegate decorationDelegate = new Delegate(FileqwertFolderActivityQw.thumbSizePx, FileqwertFolderActivityQw.gapPx);
        // When the activity is gone after building, run returns without posting, so ActivityHolder
        // only runs for a live activity.
        androidx.recyclerview.widget.i iThumbsAdapter = new androidx.recyclerview.widget.i(rLoader, adapter, decorationDelegate);

        // If activity is finishing, strictly stop here
        if (AppHelper.isActivityGone(activity)) return;

        // Dispatch to UI Thread
        activity.runOnUiThread(new ActivityHolder(this, loadedPathCount, iThumbsAdapter, 3));
    }
}
