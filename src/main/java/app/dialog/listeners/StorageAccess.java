/*
 * Static helpers for the storage volumes listed in storageRoots: write checks, Storage Access
 * Framework tree grants, and case-insensitive prefix handling for paths. isWritable accepts known
 * places and otherwise probes by creating and deleting a file. requestSafAccess looks up a stored
 * tree URI for the path's volume among the persisted grants. When none is found, it either shows
 * instructions or opens the system folder chooser, whose result comes back to the activity under
 * REQUEST_SAF.
 */
package app.dialog.listeners;

import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dialogs.AlertDialogBuilder;
import helpers.ChunkRequester;

import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public abstract class StorageAccess {

    // Storage root for which a document tree access request is pending
    public static String pendingSafRoot;

      /**
       * Request code for the OPEN_DOCUMENT_TREE chooser started in requestSafAccess.
       */
      public static final int REQUEST_SAF = 42;
   /**
    * Ordered volume roots, empty at start; isWritable and requestSafAccess treat index 0 as the
    * primary volume.
    */
   public static String[] storageRoots = new String[0];

    public static final HashMap pathCache = new HashMap<>();

    /**
     * With AppHelper.isAndroidR(), anything under a root's Download folder counts as writable;
     * otherwise a single-root setup or a path on the first root does. All other paths fall back to
     * testWrite. The non-R branch reads storageRoots[0], so it needs at least one root.
     */
    public static boolean isWritable(String path) {
        int i = 0;
        if (AppHelper.isAndroidR()) {
            String[] strArr = storageRoots;
            int length = strArr.length;
            while (i < length) {
                if (startsWithIgnoreCase(path, new File(strArr[i], Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                    return true;
                }
                i++;
            }
            return testWrite(path);
        }
        String[] strArr2 = storageRoots;
        if (strArr2.length == 1 || startsWithIgnoreCase(path, strArr2[0])) {
            return true;
        }
        return testWrite(path);
    }

    public static Uri requestSafAccess(FileqwertFolderActivityQw foldActivQwert, String path, boolean isFromCancel, boolean manuallyTriggered) {
        String parentDir = null;
        for (String root : storageRoots) {
            if (startsWithIgnoreCase(path, root)) {
                parentDir = root;
                break;
            }
        }
        if (parentDir == null) return null;

        // The preference key comes from the lower-cased, trimmed root, so roots that differ only
        // in case or surrounding spaces share one key.
        int rootKeyHash = parentDir.toLowerCase().trim().hashCode();
        String savedRootUri = ChunkRequester.pref(foldActivQwert, "saf_key" + rootKeyHash, null);

        Uri treeUri = null;
        // A saved URI counts only if it is still among the persisted permissions; when it is not,
        // the key is passed "_remove".
        if (savedRootUri != null) {
            List permittedUris = foldActivQwert.getContentResolver().getPersistedUriPermissions();
            for (int i = 0; i < permittedUris.size(); ++i) {
                Uri uri = ((UriPermission) permittedUris.get(i)).getUri();
                if (savedRootUri.equalsIgnoreCase(uri.toString())) {
                    treeUri = uri;
                    break;
                }
            }
            if (treeUri == null) {
                ChunkRequester.pref(foldActivQwert, "saf_key" + rootKeyHash, "_remove");
            }
        }

        // Nothing is launched after a cancel or when a grant exists; the grant, or null, is
        // returned either way.
        if (!isFromCancel && treeUri == null) {
            // Without a manual trigger, only the instructions dialog is shown, and its Proceed
            // button is wired to FolderPermissionClickListener.
            if (!manuallyTriggered) {
                showSafInstructions(foldActivQwert, path);
            } else {
                pendingSafRoot = parentDir;
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // Paths off the first root open the chooser at their own volume, e.g.
                // /storage/1A2B-3C4D/DCIM gives .../document/1A2B-3C4D%3A. Paths on the first
                // root, and single-root setups, start at .../document/primary%3A.
                if (storageRoots.length >= 2 && !startsWithIgnoreCase(path, storageRoots[0])) {
                    String rootPath = storageRoots[1];
                    for (String p : storageRoots) {
                        if (startsWithIgnoreCase(path, p)) {
                            rootPath = p;
                            break;
                        }
                    }
                    String volumeName = new File(rootPath).getName();
                    String targetUri = "content://com.android.externalstorage.documents/document/" + volumeName + Uri.encode(":");
                    intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(targetUri));
                } else {
                    String primaryUri = "content://com.android.externalstorage.documents/document/primary" + Uri.encode(":");
                    intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(primaryUri));
                }
                foldActivQwert.startActivityForResult(intent, REQUEST_SAF);
            }
        }
        return treeUri;
    }

    /**
     * The prefix is matched ignoring case and taken literally through Pattern.quote; e.g.
     * ("/Storage/x", "/storage", "SD") yields "SD/x". Input without the prefix comes back
     * unchanged.
     */
    public static String replacePrefixIgnoreCase(String input, String prefix, String replacement) {
        Pattern pattern = Pattern.compile("(?i)^" + Pattern.quote(prefix));
        return pattern.matcher(input).replaceFirst(replacement);
    }

    public static void showSafInstructions(FileqwertFolderActivityQw foldActivQwert, final String targetUri) {
        View dialogLayout = LayoutInflater.from(foldActivQwert).inflate(2131558491, null);
        TextView messageView = dialogLayout.findViewById(R.id.message);
        ImageView imageView = dialogLayout.findViewById(R.id.image);
        TextView stepsView = dialogLayout.findViewById(R.id.steps);

        String message;
        // API 26 and later get a short message and an image; older versions show the step list
        // instead.
        if (Build.VERSION.SDK_INT >= 26) {
            message = "On clicking the \"PROCEED\" button, a new document window will open. Navigate to the bottom and click on the \"USE THIS FOLDER \" button to grant access to the requested folder.";
            imageView.setImageResource(2131231308);
        } else {
            message = "On clicking the \"PROCEED\" button, a new document window will open. On opening, do the following as instructed below -\n1. Navigate to the top right corner and click on the \"MORE OPTIONS\".\n2. Click on the \"SHOW SD CARD\" option to reveal all the storages mounted to your device.\n3. Then from left hand side, select the desired external SD card you wish to perform any operation on.\n4. Now,click on the \"SELECT SD CARD\" button at the bottom.";
            stepsView.setVisibility(View.VISIBLE);
        }
        messageView.setText(message);

        AlertDialogBuilder builder = new AlertDialogBuilder(foldActivQwert)
                .setView(dialogLayout);

        builder.setPositiveButton("Proceed", new FolderPermissionClickListener(foldActivQwert, targetUri, 0));

        builder.create().show();
    }

    /**
     * The prefix is quoted, so dots and other symbols match literally. Because . does not match
     * line terminators, a string with a newline after the prefix returns false.
     */
    public static boolean startsWithIgnoreCase(String str, String prefix) {
        return str.matches("(?i)^" + Pattern.quote(prefix) + ".*");
    }

    /**
     * Probes writability with a marker file. A leftover marker is only deleted, and the delete
     * result is returned. Otherwise success needs both creating and deleting the marker, and an
     * IOException counts as false.
     */
    public static boolean testWrite(String dirPath) {
        File testFile = new File(dirPath, ".test_file_ph");
        if (testFile.exists()) {
            return testFile.delete();
        }
        boolean created;
        try {
            created = testFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            created = false;
        }
        if (!created) return false;
        return testFile.delete();
    }
}
