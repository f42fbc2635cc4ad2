package com.google.android.material.datepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.allevex.MediaDialog;
import app.allevex.MenuClickListener;
import app.allevex.RatioMenuListener;
import app.allevex.RatioOption;
import app.dialog.listeners.DialogShowListener4;
import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileViewHolder;
import app.util.StorageUtils;
import brivelin.app.media.AppHelper;
import brivelin.app.media.DialogShowListener2;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.R;
import brivelin.app.media.Tutorial$DATA;
import brivelin.app.media.RewardListener;
import brivelin.app.media.ZoomState;

import java.io.File;

/**
 * The app's click listener for many screens; kind picks what a click does and what target is.
 */
public final class j implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public j(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                // WhatsApp statuses hint: opens WhatsApp so the statuses get viewed first
                Activity activity = (Activity) target;
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                if (intent == null) {
                    AppHelper.showSimpleDialog(activity, "Alert", "WhatsApp is not installed on this device.");
                } else {
                    activity.startActivity(intent);
                }
                return;
            }
            case 5:
                // back arrow of the file search bar
                ((Activity) target).onBackPressed();
                return;
            case 6: {
                // overflow button of a video or audio row: the editor and converter actions
                FileViewHolder holder = (FileViewHolder) target;
                int position = holder.getBindingAdapterPosition();
                if (position < 0 || position >= holder.adapter.itemCount) {
                    return;
                }
                FileEntry entry = (FileEntry) holder.adapter.items.get(position);
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.video_edit_menu);
                if (entry.kind == 3) {
                    Menu menu = popupMenu.getMenu();
                    menu.findItem(R.id.action_edit_gif).setVisible(false);
                    menu.findItem(R.id.action_convert_mp4).setVisible(false);
                    menu.findItem(R.id.action_resize_video).setVisible(false);
                }
                popupMenu.setOnMenuItemClickListener(new MenuClickListener(holder.adapter.activity, entry.file, view));
                popupMenu.show();
                return;
            }
            case 7: {
                // Cancel of a copy/move/delete progress dialog: the run stops after its file
                DialogShowListener4 listener = (DialogShowListener4) target;
                listener.result.cancelled = true;
                listener.reporter.label.setText("Cancelling...");
                view.setEnabled(false);
                return;
            }
            case 8:
                // clears the search field of the main screen
                ((EditText) ((RewardListener) target).task).setText("");
                return;
            case 9:
                ((View) target).setVisibility(View.GONE);
                return;
            case 10: {
                // "Clean up" of the free-up-space dialog
                DialogShowListener2 listener = (DialogShowListener2) target;
                AppHelper.runCleanupTask(listener.dialog, listener.dialogView, 2);
                return;
            }
            case 11: {
                // close of the quick paste box: the field is emptied and the keyboard hidden
                EditText input = (EditText) target;
                input.setText("");
                InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                return;
            }
            case 12: {
                View files = (View) target;
                files.setVisibility(files.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            case 13: {
                // info of the file playing
                NewExoAct activity = (NewExoAct) target;
                File file = activity.mediaFile;
                if (file != null) {
                    StorageUtils.showInfoDialog(activity, StorageUtils.buildFileInfo(activity, "File=" + file.getName(), file, file.length()), null);
                }
                return;
            }
            case 14:
                ((Activity) target).finish();
                return;
            case 15: {
                // the tutorial's link button
                Tutorial$DATA data = (Tutorial$DATA) target;
                if (data.url != null) {
                    AppHelper.openUrl(view.getContext(), data.url);
                }
                return;
            }
            case 16: {
                ZoomState zoomState = (ZoomState) target;
                // the "fit" overlay: back to the fitted size, and the overlay goes away
                zoomState.resetZoom();
                zoomState.overlay.setVisibility(View.GONE);
                return;
            }
            default: {
                // 18: the aspect ratio choice of the media dialog
                MediaDialog dialog = (MediaDialog) target;
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                for (int i = 0; i < RatioOption.OPTIONS.size(); i++) {
                    popupMenu.getMenu().add(Menu.NONE, i, i, RatioOption.OPTIONS.get(i).label);
                }
                popupMenu.setOnMenuItemClickListener(new RatioMenuListener(dialog));
                popupMenu.show();
            }
        }
    }
}
