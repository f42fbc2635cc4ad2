/*
 * Runs when a dialog closes and picks the follow-up from its checkbox and TaskState. A checked box
 * stores the task id in preferences, and the checkbox's Integer tag is read as a result code. Type
 * 3 tasks first replay a file-open request held in the shared AppHelper.fileVideoDialog state.
 * Codes -1 and -2 can then finish the activity, open speed settings or launch the task URL.
 */
package brivelin.app.media;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import app.dialog.listeners.FileViewHolder;
import app.filebrowser.util.FileBrowserHelper;

import java.io.File;

public final class DialogDismissAction implements DialogInterface.OnDismissListener {
    public final CheckBox checkBox;
    public final Context context;
    public final TaskState state;

    public DialogDismissAction(CheckBox checkBox, Context context, TaskState taskState) {
        this.checkBox = checkBox;
        this.context = context;
        this.state = taskState;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CheckBox checkBox = this.checkBox;
        Context context = this.context;
        TaskState taskState = this.state;
        if (checkBox.isChecked()) {
            // The preference key depends on the task type: 3, 2 and 1 each get their own key, and
            // any other type falls back to "sp".
            String str = "sp";
            int i = taskState.type;
            if (i == 3) {
                str = "sp_file_video_id";
            } else if (i == 2) {
                str = "sp_greetings_id";
            } else if (i == 1) {
                str = "sp_ratings_id";
            }
            AppHelper.prefInt(context, str, taskState.id);
        }
        Object tag = checkBox.getTag();
        // A missing tag becomes 839839, which is neither -1 nor -2, so the type 3 replay still
        // runs but the final block is skipped.
        int intValue = tag != null ? ((Integer) tag).intValue() : 839839;
        if (taskState.type == 3) {
            if (intValue != -1) {
                // The shared state is read here, not this.state, and its fields are used without a
                // null check, so it must be set whenever a type 3 dialog closes.
                TaskState taskState2 = AppHelper.fileVideoDialog;
                int i2 = taskState2.action;
                if (i2 == 1) {
                    File file = taskState2.file;
                    String str2 = taskState2.mimeType;
                    FileViewHolder fileViewHolder = taskState2.holder;
                    // The request fields are cleared and action is reset to 0 before opening, so a
                    // later dismissal cannot replay the same request.
                    taskState2.file = null;
                    taskState2.mimeType = null;
                    taskState2.holder = null;
                    taskState2.action = 0;
                    FileBrowserHelper.openMedia(context, file, str2, fileViewHolder, null);
                } else if (i2 == 2) {
                    String str3 = taskState2.path;
                    String str4 = taskState2.name;
                    View view = taskState2.view;
                    taskState2.view = null;
                    taskState2.name = null;
                    taskState2.path = null;
                    taskState2.action = 0;
                    FileBrowserHelper.openMediaFromPath(context, str3, str4, view);
                }
            }
            if (checkBox.isChecked()) {
                // With the box checked, the shared request state is dropped entirely.
                AppHelper.fileVideoDialog = null;
            }
        }
        // Codes -1 and -2 both finish a type 1 host activity; only -1 goes on to open settings or
        // the URL.
        if (intValue == -1 || intValue == -2) {
            if (taskState.type == 1) {
                ((MainActivity) context).finish();
            }
            if (intValue == -1) {
                if (taskState.type == 4) {
                    AppHelper.showSpeedSettingsDialog(context);
                } else if (taskState.url != null) {
                    // An ACTION_VIEW intent hands the URL to whichever app handles it, and
                    // afterwards a MainActivity context is closed.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(this.state.url));
                    context.startActivity(intent);
                    Context context2 = this.context;
                    if (context2 instanceof MainActivity) {
                        ((MainActivity) context2).finish();
                    }
                }
            }
        }
    }
}
