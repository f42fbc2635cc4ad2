/*
 * Handles a dialog button click in one of two ways chosen by `mode`. Mode 0 copies a checkbox
 * state into the settings row whose `head` is 3, updating a static field, a stored preference and
 * the adapter row together. Any other mode launches an activity for an action string, with an
 * optional data URI. The three untyped fields are cast differently in each branch, so the
 * constructor arguments must match the mode.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.CheckBox;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import app.settings.SettingItem;

public final class DialogActionListener
        implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * In mode 0 `target` is an OptionsAdapter, `source` a CheckBox and `extra` a Context;
     * otherwise `target` is an Activity, `source` the intent action string and `extra` a Uri or
     * null.
     */
    public final Object target, source, extra;

    public DialogActionListener(int mode, Object target, Object source, Object extra) {
        this.mode = mode;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                dialog.dismiss();
                OptionsAdapter optionsAdapter = (OptionsAdapter) this.target;
                SettingItem[] settingItemArray = optionsAdapter.options;
                int autoIdx = -1;
                for (int i = 0; i < settingItemArray.length; ++i) {
                    if (settingItemArray[i].head != 3) continue;
                    autoIdx = i;
                    break;
                }
                SettingItem[] items = optionsAdapter.options;
                String oldVal = (String) items[autoIdx].values;
                CheckBox checkBox = (CheckBox) this.source;
                String newVal = checkBox.isChecked() ? "Yes" : "No";
                // The checked state maps to "Yes" or "No" and is compared case-insensitively with
                // the stored text, so a click that leaves the box unchanged writes nothing and
                // redraws nothing.
                if (oldVal.equalsIgnoreCase(newVal)) break;
                // Checked stores 1 and unchecked stores 2, first in the static field shared with
                // FileqwertFolderActivityQw and then under "sp_media_auto".
                FileqwertFolderActivityQw.spMediaAuto = checkBox.isChecked() ? 1 : 2;
                AppHelper.prefInt((Context) this.extra, "sp_media_auto", FileqwertFolderActivityQw.spMediaAuto);
                int targetIdx = -1;
                for (int i = 0; i < items.length; ++i) {
                    if (items[i].head != 3) continue;
                    targetIdx = i;
                    break;
                }
                if (targetIdx < 0) {
                    AppHelper.showAlertDialog(optionsAdapter.activity, "Error", "Invalid item position");
                    break;
                }
                // Only the first row with `head` 3 gets the new text, and only that row is
                // redrawn.
                items[targetIdx].values = newVal;
                optionsAdapter.notifyItemChanged(targetIdx);
                break;
            }
            default: {
                Intent intent = new Intent((String) this.source);
                Uri uri = (Uri) this.extra;
                if (uri != null) {
                    intent.setData(uri);
                }
                Context activity = (Activity) this.target;
                if (Build.VERSION.SDK_INT >= 26) {
                    // The package extra is added only on API 26 and above.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                }
                intent.addFlags(0x10000000);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
