package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import brivelin.app.media.AppHelper;

/**
 * A "view" button of three pop-ups, one role per constructor:
 * 0 the sponsored pop-up's OK (AppHelper.showSponsoredAd): opens its link, remembers its id so it
 *   is not shown again, closes the pop-up;
 * 1 the low-memory alert's "view files" (InstafbFbDlDia): asks for access to the storage root
 *   through the system's folder picker, so the files there can be managed;
 * 2 a copy/move report's "view files not ..." (file manager): lists the files that failed.
 */
public final class ViewFilesClickListener implements View.OnClickListener {
    public final int mode;
    public final Object dialog;
    public final Activity activity;
    public final Object data;
    public final Object extra;

    public ViewFilesClickListener(String url, Activity activity, JSONObject ad, Dialog dialog) {
        this.mode = 0;
        this.data = url;
        this.activity = activity;
        this.extra = ad;
        this.dialog = dialog;
    }

    public ViewFilesClickListener(Activity activity, StorageManager storageManager, String root, ActivityResultLauncher launcher) {
        this.mode = 1;
        this.activity = activity;
        this.dialog = storageManager;
        this.data = root;
        this.extra = launcher;
    }

    public ViewFilesClickListener(Dialog report, Activity activity, ArrayList files, String actionType) {
        this.mode = 2;
        this.dialog = report;
        this.activity = activity;
        this.data = files;
        this.extra = actionType;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                String url = (String) data;
                if (url != null) AppHelper.openUrl(activity, url);
                AppHelper.prefInt(activity, "sponsored_sid", ((JSONObject) extra).optInt("sid", -1));
                ((Dialog) dialog).dismiss();
                return;
            }
            case 1: {
                String root = (String) data;
                if (root == null) return;
                Intent intent = null;
                if (Build.VERSION.SDK_INT >= 29) {
                    StorageVolume volume = ((StorageManager) dialog).getStorageVolume(new File(root));
                    if (volume != null) intent = volume.createOpenDocumentTreeIntent();
                }
                if (intent == null) intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                ((ActivityResultLauncher) extra).launch(intent);
                return;
            }
            default: {
                StringBuilder names = new StringBuilder();
                for (Object item : (ArrayList) data) {
                    String name = item instanceof File ? ((File) item).getName() : String.valueOf(item);
                    if (names.length() > 0) names.append('\n');
                    names.append(name);
                }
                ((Dialog) dialog).dismiss();
                AppHelper.showSimpleDialog(activity, "Files not " + extra, names.toString());
                return;
            }
        }
    }
}
