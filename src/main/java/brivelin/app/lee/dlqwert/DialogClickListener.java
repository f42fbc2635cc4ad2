/*
 * Click handler for alert dialog buttons whose action is picked by mode. Modes 0 and 1 apply slow
 * speed limits to a DownloadInfo, passing false or true, and then dismiss the dialog. Any other
 * mode dismisses the dialog and forwards a JSON object taken from a FolderPickerDialog to the web
 * view activity.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.filebrowser.util.FileBrowserHelper;
import brivelin.app.media.DownloadFragment;
import brivelin.app.lee.browser.WvqwertActivityQw;
import app.dialog.listeners.FolderPickerDialog;

import org.json.JSONObject;

public final class DialogClickListener implements View.OnClickListener {
   public final Object target;
   public final AlertDialog dialog;
   public final Context context;
   public final int mode;

   /**
    * Only modes 0 and 1 fit a DownloadInfo target, because every other mode casts target to
    * FolderPickerDialog.
    */
   public DialogClickListener(Context context, DownloadInfo target, AlertDialog dialog, int mode) {
      this.mode = mode;
      this.context = context;
      this.target = target;
      this.dialog = dialog;
   }

   /**
    * Always sets mode 2, so onClick takes the default branch, where target and context are cast to
    * the picker dialog and WvqwertActivityQw.
    */
   public DialogClickListener(FolderPickerDialog target, AlertDialog dialog, WvqwertActivityQw context) {
      this.mode = 2;
      this.target = target;
      this.dialog = dialog;
      this.context = context;
   }

   @Override
   public void onClick(View view) {
      switch(this.mode) {
      case 0:
         DownloadInfo item;
         item = (DownloadInfo)this.target;
         FileBrowserHelper.applySlowSpeedLimits(this.context, item, false);
         this.dialog.dismiss();
         break;
      case 1:
         item = (DownloadInfo)this.target;
         FileBrowserHelper.applySlowSpeedLimits(this.context, item, true);
         this.dialog.dismiss();
         break;
      default:
         this.dialog.dismiss();
         // The picker's activity field is read as a JSONObject, and nothing is sent when it is
         // null.
         JSONObject json = (JSONObject)((FolderPickerDialog)this.target).activity;
         if (json != null) {
            DownloadFragment.sendToWebView((WvqwertActivityQw)this.context, json);
         }
      }

   }
}
