package brivelin.app.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.listeners.DialogButtonListener;
import app.runnable.PermissionCheckTask;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import dialogs.AlertDialogBuilder;
import compat.HostActivity;
import dialogs.CancelClickListener;
import text.StringFormatter;

import java.util.ArrayList;

public class RemoteDia extends HostActivity {
    public static final int NONE = 0;

    /**
     * Starts this activity with intent_which set to simple_alert and the title, message and button
     * caption as extras. newTask adds FLAG_ACTIVITY_NEW_TASK, which Android needs when ctx is not
     * an Activity; clearTaskFlag adds FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void showSimpleAlert(
            Context ctx,
            String title,
            String msg,
            String btnCaption,
            boolean newTask,
            boolean clearTaskFlag
    ) {
        Intent id = new Intent(ctx, RemoteDia.class);
        id.putExtra("intent_which", "simple_alert");
        id.putExtra("simple_alert_title", title);
        id.putExtra("simple_alert_msg", msg);
        id.putExtra("simple_alert_btn", btnCaption);
        if (newTask) {
            id.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (clearTaskFlag) {
            id.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        ctx.startActivity(id);
    }

    public String intentWhich;
    public AlertDialog dialog;
    /**
     * Raw list that onDestroy runs once and then clears; onDestroy casts its elements to Runnable,
     * so only Runnables may be added.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public Handler handler;
    /**
     * Set only on the intent_perm screen; the lifecycle methods queue, remove and run it, and
     * onActivityResult clears it after request code 1823.
     */
    public PermissionCheckTask pendingTask;
    public AlertDialog permissionDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AppCompatDelegate actionbar = getDelegate();
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before any content is
        // set.
        actionbar.requestWindowFeature(1);
        intentWhich = intent.getStringExtra("intent_which");
        // Created before the branch, so onDestroy can clear it for every kind of intent.
        handler = new Handler(Looper.getMainLooper());
        if ("simple_alert".equals(intentWhich)) {
            String title = intent.getStringExtra("simple_alert_title");
            String msg = intent.getStringExtra("simple_alert_msg");
            String buttonCaption = intent.getStringExtra("simple_alert_btn");
            AlertDialogBuilder builder =
                    new AlertDialogBuilder(this).setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(buttonCaption, new DialogButtonListener(19));
            dialog = builder.create();
            // Dismissing this alert passes control to DismissAction with mode 1; the stop
            // confirmation below uses mode 0.
            dialog.setOnDismissListener(new DismissAction(this, 1));
            dialog.show();
        } else {
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.ic_launcher_background));
            if ("intent_perm".equals(intentWhich)) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View v = inflater.inflate(R.layout.main_perm, null);
                v.setBackgroundColor(Color.DKGRAY);
                setContentView(v);
                Intent intentPerm = getIntent();
                boolean hotspot = intentPerm.getBooleanExtra("intent_from_hotspot", false);
                String perm = intentPerm.getStringExtra("intent_perm_type");
                View btmBrowse = ((Button) v.findViewById(R.id.btn3));
                btmBrowse.setOnClickListener(new BrowseClickListener(this, perm, hotspot, 1));
                // The task is only stored here; it first runs when onResume queues it 250 ms
                // later.
                pendingTask = new PermissionCheckTask(v, this, perm, hotspot);
                AppUtils.handleIntentPermissions(RemoteDia.this, perm, hotspot);

            } else if ("remote_transfer".equals(intentWhich)) {
                String ssid = intent.getStringExtra("remote_wifi_ssid");
                intent.getStringExtra("remote_wifi_ip");
                boolean hotspotEnabled = false;
                // The hotspot is checked only when no SSID was passed, which decides which
                // first-step text is used below.
                if (ssid == null) {
                    hotspotEnabled = AppUtils.isHotspotEnabled(this);
                }

                LayoutInflater inflater = LayoutInflater.from(this);
                View v = inflater.inflate(R.layout.remote_main, null);

                TextView btnHelp = (TextView) v.findViewById(R.id.btn_a);
                btnHelp.setText(Html.fromHtml("<u>Watch Tutorial</u>", Html.FROM_HTML_MODE_COMPACT));

                btnHelp.setOnClickListener(new RemoteClickListener2(this, 0));

                View btnHelp1 = v.findViewById(R.id.btn_help1);
                View btnHelp2 = v.findViewById(R.id.btn_help2);
                View btnHelp0 = v.findViewById(R.id.btn_help0);
                btnHelp2.setOnClickListener(new RemoteClickListener2(this, 1));
                btnHelp1.setOnClickListener(new RemoteClickListener2(this, 2));

                String step = null;
                String color = AppUtils.toHexColor(getColor(R.color.colorYellow));
                // With an SSID, the text names it in yellow and help buttons 0 and 2 are hidden;
                // with the hotspot on, buttons 0 and 1 are hidden; otherwise all three stay
                // visible.
                if(ssid != null) {
                    step = StringFormatter.concat("First, connect your laptop\u2215computer/other device to the Wi-Fi network <font color='", color, "'>", ssid, "</font>.");
                    btnHelp0.setVisibility(View.GONE);
                    btnHelp2.setVisibility(View.GONE);
                } else if(hotspotEnabled) {
                    step = "First, connect your laptop\u2215computer/other device to your phone's Wi-Fi hotspot";
                    btnHelp0.setVisibility(View.GONE);
                    btnHelp1.setVisibility(View.GONE);
                } else {
                    step = "First, connect your laptop\u2215computer/other device to your phone's Wi-Fi hotspot or to a Wi-Fi network";
                }

                TextView stepA = v.findViewById(R.id.header_step_one_desc);
                stepA.setText(Html.fromHtml(step, Html.FROM_HTML_MODE_COMPACT));
                TextView stepB =
                        v.findViewById(R.id.header_step_two_desc);
                String stepB_desc = "From your laptop\u2215computer/other device, go to <font color=" + color + ">remote-app.example\u2215web</font> in a web browser, and click on the GENERATE QR CODE button.<br/><br/> Scan the generated QR CODE to connect by clicking the button below";
                stepB.setText(Html.fromHtml(stepB_desc, Html.FROM_HTML_MODE_COMPACT));

                View btnB = v.findViewById(R.id.header_btn_rev);
                btnB.setOnClickListener(new RemoteClickListener2(this, 3));

                setContentView(v);
                // A shared AdHolder, if one exists, is attached only after the content view is
                // set.
                AdHolder remoteTransferRunnable = AdHolder.instance;
                if (remoteTransferRunnable != null) {
                    remoteTransferRunnable.attach(this);
                }
            } else if ("intent_remote_stop".equals(intentWhich)) {
                AlertDialogBuilder builder =
                        new AlertDialogBuilder(this).setTitle("Confirmation");
                builder.setMessage("Stop Laptop/Computer access Service?");
                builder.setPositiveButton("Confirm", new CancelClickListener(this, 2));
                builder.setNegativeButton("Cancel", new DialogButtonListener(18));
                dialog = builder.create();
                dialog.setOnDismissListener(new DismissAction(this, 0));
                dialog.show();
            } else {
                TextView v = new TextView(this);
                v.setText("This is a dummy text");
                setContentView(v);
                // Missing or unknown intent_which values set a placeholder view and close right
                // away.
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The task is removed before the field is nulled, so a queued 250 ms post cannot run it
        // after destruction.
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        pendingTask = null;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        ArrayList<Runnable> p = this.pendingCallbacks;
        // Each pending callback runs once here, then the list is emptied so none of them runs
        // twice.
        for (Runnable callback : p) {
            callback.run();
        }
        p.clear();
        // A null token removes every callback and message this handler has queued, including ones
        // not held in pendingTask.
        handler.removeCallbacksAndMessages(null);
        "remote_manager".equals(intentWhich);
        "remote_nearby_dia".equals(intentWhich);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Removes the queued check so it cannot run while paused; onResume queues it again.
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);

        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingTask != null) {
            // Removing first means repeated resumes never leave more than one copy of the task
            // queued.
            handler.removeCallbacks(pendingTask);
            handler.postDelayed(pendingTask, 250);
        }
    }

    /**
     * Public method taking a View, the form a layout's android:onClick attribute calls; it closes
     * this screen.
     */
    public void close_btn_click(View view) {
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode -1, Activity.RESULT_OK, runs the task; in every case the task is then
        // cleared, so later resumes do not queue it again.
        if (requestCode == 1823) {
            if (pendingTask != null) {
                if (resultCode == -1) {
                    pendingTask.run();
                }
            }
            pendingTask = null;
        }
    }
}
