/*
 * Builds and drives a folder-choosing dialog. showFolderPicker inflates the layout and wires the
 * toolbar buttons, Back key, fast scroller and list. It then shows the dialog and queues an M8
 * task for the starting path on the primary executor. The current folder lives in the path label's
 * tag, while the label's text shows a readable form; getSelectedPath, FolderAdapter and the
 * listeners all read that tag. listSubdirectories produces the directory list, and
 * showCreateOrRenameDialog serves both new-folder and rename. sortMode is static, so one value is
 * shared by every picker.
 */
package app.dialog.listeners;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.M8;

import brivelin.app.media.InstafbAppSettingsActivityQw;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.media.AppHelper;
import brivelin.app.lee.phed.FabEditActivity;

import brivelin.app.media.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

public final class FolderPickerDialog {
    /**
     * Starts at -1; ActionClickListener ticks the second sort item for any value other than 0.
     */
    public static int sortMode = -1;
    public static int fileLimit = 250;
    /**
     * When this list's first entry equals the folder being listed, its later entries are left out
     * of that listing.
     */
    public Object initialFiles;
    public Object activity;
    public Object adapter;
    public Object pathView;
    public Object touchHelper;
    public Object recyclerView;
    /**
     * Set only for three activity types; Back navigation and row picks check writability when it
     * is true.
     */
    public boolean restricted;

    public FolderPickerDialog(Activity activity, ArrayList initialFiles) {
        this.activity = activity;
        this.initialFiles = initialFiles;
        if (((activity instanceof InstafbAppSettingsActivityQw) || (activity instanceof NewExoAct) || (activity instanceof FabEditActivity))) {
            this.restricted = true;
        }
        if (AppUtils.hasNoStorage()) {
            AppUtils.discoverStorageRoots(activity);
        }
    }

    public FolderPickerDialog() {}

    public void showFolderPicker(String path, String startPath, String title) {
        Activity activity = (Activity) this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(2131558492, null);
        ((TextView) view.findViewById(R.id.tx)).setText(title);
        this.pathView = (TextView) view.findViewById(R.id.path_txt);
        // The first storage root that prefixes the path, ignoring case, decides the readable name
        // shown in place of that root.
        String matchedRoot = null;
        for (String root : StorageAccess.storageRoots) {
            if (StorageAccess.startsWithIgnoreCase(path, root)) {
                matchedRoot = root;
                break;
            }
        }
        String shownPath = path;
        if (matchedRoot != null) {
            File rootFile = new File(matchedRoot);
            String storageName = AppUtils.getStorageName(rootFile);
            if (storageName != null) {
               shownPath = StorageAccess.replacePrefixIgnoreCase(path, matchedRoot, storageName);
            }
        }
        // Example: /storage/emulated/0/Music/Pop under root /storage/emulated/0 named Internal
        // becomes Internal/Music/Pop, then Internal ➤ Music ➤ Pop; without a named root only the
        // leading slash is dropped. The tag set just after keeps the unaltered path, which is what
        // the rest of the picker reads back.
        String formattedPath = StorageAccess.replacePrefixIgnoreCase(shownPath, "/", "");
        String displayPath = formattedPath.replace("/", " ➤ ");
        ((TextView) this.pathView).setText(displayPath);
        ((TextView) this.pathView).setTag(path);
        ImageButton newFolderButton = (ImageButton) view.findViewById(2131362572);
        ImageButton commandMenuButton = (ImageButton) view.findViewById(R.id.buttonOptions);
        ImageButton homeButton = (ImageButton) view.findViewById(R.id.txt_down);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.longclickuri);
        LinearLayout scrollBar = (LinearLayout) view.findViewById(R.id.list_container);
        FastScrollHandler scrollHandler = new FastScrollHandler((RecyclerView) this.recyclerView, scrollBar);
        this.touchHelper = scrollHandler;
        scrollBar.setOnTouchListener(scrollHandler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        ((RecyclerView) recyclerView).setLayoutManager(layoutManager);
        // The dialog is not cancelable by default, Back goes to DialogKeyListener mode 0, and the
        // Confirm button gets no listener at this point.
        builder.setView(view).setCancelable(false)
                .setNegativeButton("Cancel", new DialogButtonListener(0x8))
                .setOnCancelListener(new NoOpCancelListener())
                .setOnKeyListener(new DialogKeyListener(0x0, this))
                .setPositiveButton("Confirm", null);

        ActionClickListener homeListener = new ActionClickListener(this, 0x0);

        homeButton.setOnClickListener(homeListener);
        ActionClickListener menuListener = new ActionClickListener(this, 0x1);
        commandMenuButton.setOnClickListener(menuListener);
        ActionClickListener newFolderListener = new ActionClickListener(this, 0x2);
        newFolderButton.setOnClickListener(newFolderListener);
        AlertDialog dialog = builder.create();
        DialogShowListener3 listdf = new DialogShowListener3(this, dialog, startPath);
        dialog.setOnShowListener(listdf);
        // The list is not filled here; after the dialog is shown, an M8 task built with 0x15, this
        // controller and path is queued on AppHelper's primary executor.
        dialog.show();
        M8 newPaths = new M8(0x15, this, path);
        ((ThreadPoolExecutor) AppHelper.getPrimaryExecutor()).execute(newPaths);
    }

    /**
     * Returns the readable subdirectories of currentPath sorted by FileComparator; a missing
     * folder or a failed listing yields an empty list. The showHidden argument goes only to the
     * comparator, while dot-name filtering follows FileqwertFolderActivityQw.showHidden.
     */
    public static ArrayList listSubdirectories(int showHidden, String currentPath, ArrayList initialFiles) {

        ArrayList directories = new ArrayList();
        File currentDir = new File(currentPath);
        if (currentDir.exists()) {
            File[] allFiles = currentDir.listFiles();
            if (allFiles != null) {
                // Example: with initialFiles [/a, /a/b, /a/c], listing /a omits b and c, while
                // listing any other folder omits nothing.
                boolean hideSources = (initialFiles != null && initialFiles.size() > 0) && ((File) initialFiles.get(0)).getAbsolutePath().equals(currentPath);
                boolean isShowHidden = FileqwertFolderActivityQw.showHidden == 1;
                boolean found;

                for (File file : allFiles) {
                    if (file.canRead() && file.isDirectory()) {
                        if (isShowHidden || !file.getName().startsWith(".")) {
                            found = false;

                            if (hideSources) {
                                // Index 0 was compared with currentPath above, so matching starts
                                // at 1.
                                int fileIndex = 1, fileCount = initialFiles.size();
                                do {
                                    if (fileIndex >= fileCount) {
                                        break;
                                    }
                                    if (((File) initialFiles.get(fileIndex)).getAbsolutePath().equals(file.getAbsolutePath())) {
                                        found = true;
                                        break;
                                    }
                                    fileIndex++;
                                } while (true);
                            }
                            if (!found) {
                                directories.add(file);
                            }
                        }
                    }
                }
                Collections.sort(directories, new FileComparator(showHidden, 0x1));
            }
        }
        return directories;
    }

    /**
     * A non-null fe switches the dialog from creating a folder in dirPath to renaming fe's file.
     * Both flows share DialogShowListener, which gets the context, dialog, field, entry, path and
     * controller.
     */
    public static void showCreateOrRenameDialog(Context context, FolderPickerDialog ctrl, String dirPath, FileEntry fe) {
        if (AppUtils.hasNoStorage()) {
            AppUtils.discoverStorageRoots(context);
        }
        View view = LayoutInflater.from(context).inflate(2131558486, null);
        EditText editText = (EditText) view.findViewById(R.id.edittextAPKexport);
        TextView title = (TextView) view.findViewById(R.id.textAPKexport);
        if (fe != null) {

            String originalName = fe.file.getName();
            editText.setText(originalName);

            // Preselects the base name so typing keeps the extension: photo.jpg selects photo, a
            // name without a dot is fully selected, and .nomedia gets an empty selection at 0.
            int extensionIndex = originalName.lastIndexOf(".");
            if (extensionIndex != -0x1) {
                editText.setSelection(0x0, extensionIndex);
            } else {
                editText.setSelection(0x0, originalName.length());
            }
            title.setText("Rename");
            editText.setHint("New Name");
        } else {
            title.setText("Create New Folder");
            editText.setHint("Folder Name");
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("Confirm", null)
                .setNegativeButton("Cancel", null)
                .create();
        // Touching outside does not dismiss, so a stray tap cannot discard the typed name.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(context, dialog, editText, fe, dirPath, ctrl));
        dialog.show();
        // Focus is requested after show, followed by setting a soft input mode on the window.
        editText.requestFocus();
        dialog.getWindow().setSoftInputMode(0x5);
    }

    /**
     * Returns the tagged current path, or null while the label, its tag or the adapter is missing;
     * every button and key handler stops on null.
     */
    public String getSelectedPath() {
        TextView pathTextView = (TextView) pathView;
        FolderAdapter qwadap = (FolderAdapter) adapter;

        if (pathTextView != null && qwadap != null) {
            Object tag = pathTextView.getTag();
            if (tag != null) {
                return (String) tag;
            }
        }
        return null;
    }

}
