/*
 * Builds the save-file dialog: showDownloadDialog settles the file name from the URL or the
 * config, loads a FolderPickerDialog with the call's values, and connects the layout's quality
 * button, size rows, filename input and URL input to listeners from the dlqwert package.
 * sendToWebView stores a JSON config in JsBridge.DATA_HOLDER under a random id and runs
 * AppHelper.jsParser with a message that names only that id. The fragment side inflates the
 * unrecognized-downloader layout in z, and J hides its title and shows a re-initialisation dialog.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import dialogs.AlertDialogBuilder;

import brivelin.app.lee.dlqwert.ActionClickListener;
import brivelin.app.lee.dlqwert.DialogClickListener;
import brivelin.app.lee.dlqwert.DialogHelper;
import brivelin.app.lee.dlqwert.DismissClickListener;
import brivelin.app.lee.dlqwert.DismissListener;
import brivelin.app.lee.dlqwert.FocusListener;
import brivelin.app.lee.dlqwert.SaveDialogShowListener;
import brivelin.app.lee.dlqwert.SettingToggleListener;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.regex.Pattern;

import app.dialog.listeners.FolderPickerDialog;

import org.json.JSONObject;

public class DownloadFragment extends androidx.fragment.app.q_2 {

    public TextView titleView;

    /**
     * fileName may be null, in which case the URL's last path segment is used. fileSize is a
     * decimal byte-count string or null. config may be null and supplies show_more_q_dl and
     * title_alt.
     */
    public static void showDownloadDialog(Context context, String fileName, String fileUrl, String tabId, String sourceId, String fileSize, JSONObject config) {
        Uri uri = Uri.parse(fileUrl);
        // The picker carries context, sourceId, tabId and config, and later the size string and
        // the progress view, to the listeners attached below.
        FolderPickerDialog directoryPicker = new FolderPickerDialog();
        directoryPicker.adapter =context;
        directoryPicker.touchHelper =sourceId;
        directoryPicker.pathView =tabId;
        directoryPicker.activity =config;
        if (uri == null) {
            DialogHelper.showMessage(context, "Error", "Invalid URL detected.");
            return;
        }

        // Falls back to the last path segment, so .../media/clip.mp4 gives clip.mp4; a URL without
        // a path segment ends with an error dialog.
        if (fileName == null) {
            fileName = uri.getLastPathSegment();
            if(fileName == null){
                DialogHelper.showMessage(context, "Error", "Invalid file name detected");
                return;
            }
        }

        // A missing config and a missing key both give false, which keeps the quality button
        // hidden.
        boolean alwaysShowDownloadQ = config != null && config.optBoolean("show_more_q_dl", false);
        // If a display title is provided, use it instead of the derived filename
        if (config != null) {
            String altTitle = config.optString("title_alt");
            // optString returns an empty string for a missing key, so only a non-empty title_alt
            // replaces the name, and the extension below is then taken from that title.
            if (!altTitle.isEmpty()) fileName = altTitle;
        }

        directoryPicker.initialFiles = fileSize;

        // Separate the file name and extension
        String fileExtension = "";
        // The extension keeps the dot and everything after the last one: clip.final.mp4 gives
        // .mp4, and a name without a dot gives an empty extension for the OK listener.
        int fileExtensionIndex = fileName.lastIndexOf(".");
        if (fileExtensionIndex != -1) {
            fileExtension = fileName.substring(fileExtensionIndex);
        }

        // Inflate the layout
        View filenameMsg = LayoutInflater.from(context).inflate(R.layout.qw_dlg_download_filename_inpt, null);
        AlertDialog filenameDialog = new AlertDialogBuilder(context)
                .setView(filenameMsg)
                .create();

        // ── Show More Quality button + optional download-quality panel ────────
        directoryPicker.recyclerView =filenameMsg.findViewById(R.id.progress);
        Button showMoreDownloadOptions = filenameMsg.findViewById(R.id.dlm_open_quality_dialog_btn);
        showMoreDownloadOptions.setVisibility(View.GONE);

        // The button appears only when context is a WvqwertActivityQw, because its listener takes
        // that host.
        if (alwaysShowDownloadQ && context instanceof WvqwertActivityQw) {
            WvqwertActivityQw host = (WvqwertActivityQw) context;
            showMoreDownloadOptions.setVisibility(View.VISIBLE);
            showMoreDownloadOptions.setOnClickListener(
                    new DialogClickListener(directoryPicker, filenameDialog, host));
        }

        View dqAdGroup = filenameMsg.findViewById(R.id.dm_dl_quality_container);
        TextView dqOptionName = filenameMsg.findViewById(R.id.dm_dl_quality_caption);
        TextView dqDesc = filenameMsg.findViewById(R.id.dm_dl_quality_des);
        // The quality panel starts hidden, and this method itself does not show it.
        dqAdGroup.setVisibility(View.GONE);

        View finalFileSize = filenameMsg.findViewById(R.id.dm_filesize_group);
        TextView finalFileSizeLabel = finalFileSize.findViewById(R.id.dm_filesize_group_label);
        finalFileSize.setVisibility(View.GONE);

        View grpDMFsSizeHelper = filenameMsg.findViewById(R.id.dm_filesize_backup_group);
        TextView rdqAdCaption = grpDMFsSizeHelper.findViewById(R.id.dm_filesize_backup_group_label);
        Button getDetailsBtn = grpDMFsSizeHelper.findViewById(R.id.dm_filesize_backup_group_action_1);
        ProgressBar spinner = grpDMFsSizeHelper.findViewById(R.id.dm_filesize_backup_group_progress);
        // The backup size group becomes visible only when a size is known or
        // AppHelper.showFileSize is set.
        grpDMFsSizeHelper.setVisibility(View.GONE);

        if(fileSize != null || AppHelper.showFileSize) {
            SwitchCompat autoDetectSwitch = grpDMFsSizeHelper.findViewById(R.id.dm_filesize_backup_group_switch);
            // Every child starts hidden and is then shown only under its own condition.
            rdqAdCaption.setVisibility(View.GONE);
            getDetailsBtn.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            autoDetectSwitch.setVisibility(View.GONE);
            if (fileSize != null) {
                // A non-numeric size string leaves 0, so the label shows a zero size instead of
                // throwing.
                long fileSizeInBytes = 0;
                try {
                    fileSizeInBytes = Long.parseLong(fileSize);
                } catch (Exception ignored) {}
                rdqAdCaption.setText("File Size: " + Formatter.formatFileSize(context, fileSizeInBytes)); // 3 MB, 4.3 GB
                rdqAdCaption.setVisibility(View.VISIBLE);
            }

            if(AppHelper.showFileSize) {
                // The switch starts checked only when shouldShowFullscreenAd is true for this
                // context; it is shown whenever showFileSize is set.
                if(AppHelper.shouldShowFullscreenAd(context)){
                    autoDetectSwitch.setChecked(true);
                }
                autoDetectSwitch.setOnCheckedChangeListener(new SettingToggleListener());
                autoDetectSwitch.setVisibility(View.VISIBLE);
            }
            grpDMFsSizeHelper.setVisibility(View.VISIBLE);
        }
        final EditText filenameInput = filenameMsg.findViewById(R.id.dm_filename_input);
        final EditText urlInput = filenameMsg.findViewById(R.id.dm_filename_url_input);
        // Set the filename and the URL
        filenameInput.setText(fileName);
        // The URL field shows the parsed Uri's string form, not the raw fileUrl argument.
        urlInput.setText(uri.toString());
        final TextView dmFilenameWarningMessage = filenameMsg.findViewById(R.id.dm_filename_warning_message);
        dmFilenameWarningMessage.setVisibility(View.GONE);

        // Selecting all text on focus lets typing replace the whole name at once.
        filenameInput.setSelectAllOnFocus(true);

        filenameInput.setOnFocusChangeListener(new FocusListener(filenameInput));

        // Handle OK button click
        filenameMsg.findViewById(R.id.ok).setOnClickListener(new ActionClickListener(directoryPicker, filenameDialog, filenameInput, urlInput, fileExtension));

        // Handle Cancel button click
        filenameMsg.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(filenameDialog, 0));

        // Cannot Dismiss on outside touch
        filenameDialog.setCanceledOnTouchOutside(false);

        // Show the dialog
        filenameDialog.setOnShowListener(new SaveDialogShowListener(directoryPicker, dmFilenameWarningMessage, fileSize, uri, rdqAdCaption, spinner, getDetailsBtn, grpDMFsSizeHelper));
        filenameDialog.setOnDismissListener(new DismissListener(grpDMFsSizeHelper, 1));
        // Every listener is attached before show, so the show listener also runs on the first
        // display.
        filenameDialog.show();
    }

    public static void sendToWebView(Activity activity, JSONObject config) {
        // Only WvqwertActivityQw has the browser WebView, so any other activity returns without
        // effect.
        if (!(activity instanceof WvqwertActivityQw)) return;

        WebView mainWebView = ((WvqwertActivityQw) activity).browserView;
        // The random value, such as 0.7312..., only has to match between DATA_HOLDER and the
        // message.
        String id = String.valueOf(Math.random());
        // config must be non-null. Only the id travels in the script, while the JSON text stays in
        // DATA_HOLDER.
        JsBridge.DATA_HOLDER.put(id, config.toString());
        String targetMessage = "{\"task_id\":\"dl_btn2\",\"data_id\":\"" + id + "\"}";
        // Every literal <|lee_replace|> is replaced; Pattern.quote makes the pipes match as text
        // rather than as regex alternation, and the message contains no $ or backslash, so it is
        // inserted as written.
        targetMessage = AppHelper.jsParser.replaceAll(Pattern.quote("<|lee_replace|>"), targetMessage);
        WvqwertActivityQw.runJavascript(mainWebView, targetMessage);
    }

    /**
     * A, E and F each only set the inherited F flag.
     */
    @Override
    public final void A() {
        F = true;
    }

    @Override
    public final void E() {
        F = true;
    }

    @Override
    public final void F() {
        F = true;
    }

    @Override
    public final void J(View view) {
        // J needs the host from j() to be a WvqwertActivityQw, because the cast throws otherwise;
        // the dialog is always shown.
        titleView.setVisibility(View.GONE);
        WvqwertActivityQw activity = (WvqwertActivityQw) j();
        AppHelper.showSimpleDialog(M(), "Re-Initialisation Required",
                "Please go back to the home page of the app to reinitialize.");
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.qw_fragment_unrecognized_downloader, container, false);

        // Stored so that J can hide it later.
        titleView = rootView.findViewById(R.id.home_header_title);

        Button streamHelp = rootView.findViewById(R.id.exo_stream_help_btn);
        Button openPlaylist = rootView.findViewById(R.id.exo_playlist_btn);
        ImageView prefPanelBackBtn = rootView.findViewById(R.id.back);
        TextView banner = rootView.findViewById(R.id.idasdasdadad);


        return rootView;
    }

}
