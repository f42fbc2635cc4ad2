/*
 * Builds and shows a media export dialog, either for the clip playing in an EditorFragment or for
 * a path given with a plain Context. The constructor resolves the source file or Uri, inflates the
 * layout, binds its views to fields, wires the click and dismiss listeners and shows the dialog.
 * It then hands itself to a MediaInfoLoader on the primary executor. That loader fills outWidth,
 * outHeight, durationMs, codecInfo and outputSuffix in the background. The listeners and the
 * loader all work through this object's public fields, so the constructor does not set those
 * values itself.
 */
package app.allevex;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import brivelin.app.media.AppHelper;
import brivelin.app.media.CallableClickListener;
import brivelin.app.lee.dlqwert.ActionClickListener;
import app.dialog.listeners.ActionClickListener2;
import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;
import notice.ProgressNotice;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class MediaDialog {
    public final Context context;
    public final String mode;
    public final String mimeType;
    public final ImageView thumbnailView;
    public final TextView sizeLabel;
    public final TextView infoLabel;
    public final EditText durationInput;
    public final View optionsPanel;
    public final View fieldsPanel;
    public final View buttonPanel;
    public final View startPanel;
    public final View endPanel;
    public final CheckBox autoCheck;
    public final CheckBox cropCheckBox;
    public final View fixPanel;
    public final View advancedPanel;
    public final TextView ratioLabel;
    public final View hiddenRow;
    public final EditText fpsInput;
    public final EditText endTimeInput;
    public final EditText endFrameInput;
    /**
     * A shared scratch pair: the Formatter writes into timeBuilder, and the loader passes both to
     * MediaUtils when it formats durations.
     */
    public final StringBuilder timeBuilder = new StringBuilder();
    public final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    public int outWidth;
    public int outHeight;
    public int[] aspectRatio;
    /**
     * Set by the loader to the probed duration, then replaced by the trimmed length when a clip is
     * present.
     */
    public long durationMs;
    /**
     * For a path, only one of file and uri is set: file when the path starts with "file", uri
     * otherwise. For an editor clip, both are copied from the clip.
     */
    public File file;
    public Uri uri;
    public EditorFragment editor;
    /**
     * Non-null only when the owner is an EditorFragment. Its presence decides whether advanced
     * settings are offered and whether the loader applies trim and crop.
     */
    public MediaItem clip;
    public CodecInfo codecInfo;
    /**
     * Extension for the output name, chosen by the loader from the mode or the source name. It is
     * set to an empty string when neither gives one.
     */
    public String outputSuffix;
    /**
     * Set by DismissCallbackListener once the dialog closes, whichever button or action closed it.
     */
    public boolean dismissed;

    /**
     * mode picks the output type the loader uses, title is stored as mimeType, actionType 4
     * reveals one extra view, and callback is used both by Cancel and by the dismiss listener.
     */
    public MediaDialog(Object owner, String path, String title, int actionType, String mode, final Callable callback, ProgressNotice noticeMessage) {
        this.mode = mode;
        this.mimeType = title;
        if (owner instanceof EditorFragment) {
            this.editor = (EditorFragment) owner;
            this.context = this.editor.context;
            // Precondition: the player has a current item whose tag is a MediaItem.
            this.clip = (MediaItem) this.editor.playerControls.player.getCurrentMediaItem().localConfiguration.tag;
            this.file = this.clip.file;
            this.uri = this.clip.uri;
        } else {
            this.context = (Context) owner;

            if (path.startsWith("file")) {
                this.file = new File(Uri.parse(path).getPath());
            } else {
                this.uri = Uri.parse(path);
            }
        }

        final View dialogView = LayoutInflater.from(this.context).inflate(2131558495, null);
        TextView titleView = dialogView.findViewById(2131362297);
        titleView.setText(noticeMessage.title);
        this.optionsPanel = dialogView.findViewById(2131362314);
        this.fieldsPanel = dialogView.findViewById(2131362303);
        this.buttonPanel = dialogView.findViewById(2131362296);
        this.startPanel = dialogView.findViewById(2131362300);
        this.endPanel = dialogView.findViewById(2131362308);
        this.cropCheckBox = dialogView.findViewById(2131362293);
        this.autoCheck = dialogView.findViewById(2131362310);
        this.advancedPanel = dialogView.findViewById(2131362311);
        this.fixPanel = dialogView.findViewById(2131362305);
        this.ratioLabel = dialogView.findViewById(2131362307);
        this.hiddenRow = dialogView.findViewById(2131362306);
        this.fpsInput = this.startPanel.findViewById(2131362299);
        this.endTimeInput = this.endPanel.findViewById(2131362312);
        this.endFrameInput = this.endPanel.findViewById(2131362309);

        ((ImageButton) dialogView.findViewById(2131362295)).setOnClickListener(new NavClickListener(0));

        // Starts with the fields panel shown and the button and options panels hidden.
        this.fieldsPanel.setVisibility(View.VISIBLE);
        this.buttonPanel.setVisibility(View.GONE);
        this.optionsPanel.setVisibility(View.GONE);
        if (actionType == 4) {
            dialogView.findViewById(2131362323).setVisibility(View.VISIBLE);
        }
        this.buttonPanel.setOnClickListener(new NavClickListener(1));

        this.thumbnailView = dialogView.findViewById(2131362301);
        this.thumbnailView.setClipToOutline(true);
        this.sizeLabel = dialogView.findViewById(2131362313);
        this.infoLabel = dialogView.findViewById(2131362298);
        this.durationInput = dialogView.findViewById(2131362302);

        AlertDialogBuilder builder = new AlertDialogBuilder(this.context).setView(dialogView);
        // The positive button gets no listener here. A listener is set directly on the button
        // after show(), which replaces the default click handling that would close the dialog.
        builder.setPositiveButton(noticeMessage.positiveLabel, null);
        builder.setNegativeButton("Cancel", new CallableClickListener(callback, 1));
        AlertDialog dialog = builder.create();

        // Registered before show() so that every way of closing the dialog marks it dismissed.
        dialog.setOnDismissListener(new DismissCallbackListener(this, dialogView, callback));
        dialog.show();

        // -1 is DialogInterface.BUTTON_POSITIVE. getButton returns null until the dialog has been
        // shown, so this line must come after show().
        dialog.getButton(-1).setOnClickListener(new ActionClickListener(this, owner, dialogView, dialog, noticeMessage));

        // Advanced settings are offered only for path-based dialogs, not for an editor clip.
        if (this.clip == null) {
            View advancedSettings = dialogView.findViewById(2131362304);
            advancedSettings.setOnClickListener(new ActionClickListener2(this, dialogView, dialog));
            advancedSettings.setVisibility(View.VISIBLE);
        }
        // Probing runs off the main thread. The cast requires the primary executor to be a
        // ThreadPoolExecutor.
        ExecutorService executor = AppHelper.getPrimaryExecutor();
        MediaInfoLoader loader = new MediaInfoLoader(this, this.context, this.clip);
        ((ThreadPoolExecutor) executor).execute(loader);
    }

}
