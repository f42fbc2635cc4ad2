/*
 * Small screen opened from a conversion notification. It fills its labels and a progress panel
 * from the notification's extras: state, title, output file and error. It then registers a
 * ConvertCallback for the conversion broadcast action and gives it the same panel, so later
 * broadcasts can update it. Its buttons either act on the finished output file or cancel the
 * running conversion through the service, and each path that reaches the end of a handler closes
 * the screen.
 */
package brivelin.app.lee.phed;

import helpers.ChunkRequester;

import app.filebrowser.util.FileBrowserHelper;

import convert.ConvertCallback;

import progress.AppAnalytics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import compat.HostActivity;

import brivelin.app.media.MainActivity;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import brivelin.app.media.AppUtils;

import java.io.File;

public class HvidFFmpegServiceActvity extends HostActivity {

    public AppAnalytics progressPanel;
    public ConvertCallback receiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().requestWindowFeature(1);
        setContentView(R.layout.progress_notify);
        Intent intent = getIntent();
        String which = intent.getStringExtra("intent_which");
        String convType = intent.getStringExtra("intent_dia_title");
        String successFile = intent.getStringExtra("intent_success_file");
        String error = intent.getStringExtra("intent_error");
        TextView _textView = findViewById(R.id.source_filename);
        _textView.setText(convType);
        TextView convNamePlate = findViewById(R.id.convNamePlate);
        convNamePlate.setText(new File(successFile).getName());
        AppAnalytics panel = new AppAnalytics();
        panel.container = findViewById(R.id.progressblock);
        panel.progressBar = findViewById(R.id.progressbar);
        panel.percentText = findViewById(R.id.percentage);

        panel.messageText = findViewById(R.id.msg);

        panel.actionButton = findViewById(R.id.done);

        panel.closeButton = findViewById(R.id.closebtn);
        progressPanel = panel;
        // bind receives the state name from intent_which, a starting value of 0, the error text
        // and the output path.
        progressPanel.bind(which, 0, error, successFile);
        panel = progressPanel;
        ConvertCallback convertCallback = new ConvertCallback();
        convertCallback.panel = panel;
        receiver = convertCallback;
        IntentFilter filter = new IntentFilter("intent_filer_action_brivelin.app.lee");

        // The receiver is registered on the application context and not exported, so broadcasts
        // from other apps do not reach it. onDestroy must unregister it from that same context.
        FileBrowserHelper.registerReceiverCompat(
                getApplicationContext(),
                receiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
        );
    }

    @Override
    public final void onDestroy() {
        // Unregistering uses the application context the receiver was registered on, and the
        // fields are cleared afterwards.
        if (receiver != null) {
            getApplicationContext().unregisterReceiver(receiver);
        }
        progressPanel = null;
        receiver =  null;
        super.onDestroy();
    }

    public void completed_click(View view) {

        // Preview and share need the file to exist and leave the screen open when it is missing.
        // The folder button opens the file's folder either way, and any other id goes straight to
        // finish.
        File file = new File(progressPanel.filePath);
        switch (view.getId()) {
            case R.id.preview:
                if(!file.exists()) return;


                ChunkRequester.openFile(
                        view.getContext(),
                        file,
                        null,
                        null
                );
                break;
            case R.id.fldrview:
                MainActivity.openFolder(this, file.getAbsolutePath(), false);
                break;
            case R.id.share:
                if(!file.exists()) return;
                // The file is exposed through the app's FileProvider authority, with read
                // permission granted to the receiving app. The MIME type is set only when it can
                // be derived from the file name.
                Uri authorized_uri = FileProvider.getUriForFile(this, "brivelin.app.lee.provider", file);
                if (authorized_uri != null) {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    String mime = AppUtils.getMimeType(file.getName());
                    if (mime != null) {
                        shareIntent.setType(mime);
                    }
                    shareIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            authorized_uri
                    );

                    shareIntent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    );

                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(
                            Intent.createChooser(shareIntent, "Send to")
                    );

                } else {
                    AppHelper.showSimpleDialog(
                            this,
                            "Sharing not available",
                            "No valid authorised file to share"
                    );
                }
                break;
        }
        finish();
    }

    public void finish_act(View view) {
        if (view.getId() == R.id.closebtn) {

            Intent cancelIntent = new Intent(this, HvidFFmpegService.class);
            cancelIntent.putExtra("intent_abort", true);
            // This sends an abort request like the notification's Cancel action, so every running
            // session is cancelled and the service stops. Send failures are ignored, and the
            // screen closes either way.
            PendingIntent cancelPendingIntent = PendingIntent
                    .getService(view.getContext(), 0, cancelIntent, AppHelper.isAndroidS() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                cancelPendingIntent.send();
            } catch (Exception ignored) {}

        }
        finish();
    }
}
