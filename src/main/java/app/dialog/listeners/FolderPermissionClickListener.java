/*
 * Dialog button handler that starts a storage-access request for a folder path from a
 * FileqwertFolderActivityQw. Kind 0 dismisses the dialog and delegates the request to a helper
 * chosen by Android version. Any other kind launches the system document-tree picker itself,
 * starting at a tree URI built from the path, and then dismisses the dialog.
 */
package app.dialog.listeners;

import storage.DownloadConstants;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import brivelin.app.media.AppUtils;
import brivelin.app.media.AppHelper;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class FolderPermissionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FileqwertFolderActivityQw activity;
    public final String path;

    public FolderPermissionClickListener(FileqwertFolderActivityQw activity, String path, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                // Android R and later open the folder through DownloadConstants, older versions
                // through StorageAccess.
                if (AppHelper.isAndroidR()) {
                    DownloadConstants.requestSafAccess(this.activity, this.path, false, true);
                    return;
                } else {
                    StorageAccess.requestSafAccess(this.activity, this.path, false, true);
                    return;
                }
            default:
                // Storage-root discovery runs only when hasNoStorage reports true, and it runs
                // before buildTreeUri reads StorageAccess.storageRoots.
                if (AppUtils.hasNoStorage()) {
                    AppUtils.discoverStorageRoots(this.activity);
                }
                ComponentActivity host = this.activity;
                Uri initialUri = DownloadConstants.buildTreeUri(this.path, StorageAccess.storageRoots);
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // EXTRA_INITIAL_URI asks the picker to open at this location. The chosen tree
                // comes back to the activity's onActivityResult under REQUEST_SAF.
                intent.putExtra("android.provider.extra.INITIAL_URI", initialUri);
                try {
                    host.startActivityForResult(intent, StorageAccess.REQUEST_SAF);
                } catch (Exception e) {
                    // Duration 1 is Toast.LENGTH_LONG. The dialog is dismissed below whether the
                    // launch succeeded or failed.
                    Toast.makeText(host, "Error: " + e.getMessage(), 1).show();
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
