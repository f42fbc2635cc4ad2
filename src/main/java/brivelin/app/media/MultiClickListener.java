/*
 * Each branch of onClick casts holder and data to the types its mode expects, so a listener built
 * with a mismatched pair throws a ClassCastException on click. The branches share no state beyond
 * those two fields. They report through AppHelper dialogs and prefs, and hand work to
 * ActionClickListener3, DownloadFragment.showDownloadDialog, or a DispatchTask on the primary
 * executor. The second constructor takes the same values in a different order, with the
 * HostActivity as holder.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import compat.HostActivity;
import dialogs.AlertDialogBuilder;
import progress.SpinnerDrawable;
import speed.SlowSpeedConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Click listener whose behaviour is picked by {@code mode}:
 *
 *   0 -- open the powered-by URL or show the promo dialog
 *   1 -- start the download of the selected quality
 *   2 -- load more items in the background
 *   3 -- apply the slow speed settings
 *   4 -- paste the copied link into the input
 *   other -- dismiss the zoom hint
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    public final Object data;
    public final Object holder;

    /**
     * The argument order differs from the other constructor: mode comes first, and holder comes
     * before data.
     */
    public MultiClickListener(int mode, Object holder, Object data) {
        this.mode = mode;
        this.holder = holder;
        this.data = data;
    }

    public MultiClickListener(Object data, HostActivity activity, int mode) {
        this.mode = mode;
        this.data = data;
        this.holder = activity;
    }


    @Override
    public final void onClick(View view) {

        switch (mode){
            case 0: {
                RemoteBtns$POWERED_BY_CLASS poweredByClass = (RemoteBtns$POWERED_BY_CLASS) data;
                String appId = poweredByClass.appId; //url
                MainActivity activity =(MainActivity) holder;
                // A non-null appId is opened directly as a URL; a null appId builds the promo
                // dialog instead.
                if(appId != null){
                    AppHelper.openUrl(activity, appId);
                }else{
                    View promoView = LayoutInflater.from(activity).inflate(R.layout.qw_powered_by_dial, null);
                    AlertDialog alertDialog = new AlertDialogBuilder(activity)
                            .setView(promoView)
                            .create();

                    // app name
                    TextView textView = promoView.findViewById(R.id.text);
                    // Both the title and the description may contain HTML; compact mode separates
                    // block elements with single line breaks.
                    textView.setText(Html.fromHtml(poweredByClass.title, Html.FROM_HTML_MODE_COMPACT));
                    // app description
                    TextView pbDes = promoView.findViewById(R.id.pb_des);
                    pbDes.setText(Html.fromHtml(poweredByClass.description, Html.FROM_HTML_MODE_COMPACT));

                    // app logo
                    ImageView appLogo = promoView.findViewById(R.id.logo);
                    // The spinning drawable is the placeholder shown until Glide finishes loading
                    // the logo.
                    SpinnerDrawable progressDrawable = new SpinnerDrawable(activity);
                    progressDrawable.setStrokeWidth(5f);
                    progressDrawable.applyCenterRadius();
                    progressDrawable.start();
                    ((GlideRequests) Glide.with(activity)).asDrawable()
                            .load(poweredByClass.appLogo)
                            .placeholder(progressDrawable).centerInside().into(appLogo);

                    // The upgrade button uses mode 0 of ActionClickListener3, which opens the
                    // model's url field, not appId, and dismisses this dialog.
                    promoView.findViewById(R.id.upgrade).setOnClickListener(new ActionClickListener3(activity, poweredByClass, alertDialog));
                    alertDialog.show();
                }
            }break;

            case 1: {
                // Route the selected quality entry into the filename/save flow,
                // or surface an alert if nothing was picked.
                DialogShowListener3 holder = (DialogShowListener3) this.holder;
                QualityAdapter2 adapter = holder.adapterHolder;
                // NO_POSITION (-1) means nothing is selected, so the alert appears and the quality
                // picker stays open.
                if (adapter.selectedIndex == RecyclerView.NO_POSITION) {
                    AppHelper.showAlertDialog(holder.activity, "Alert",
                            "Select a quality to begin downloading.");
                } else {
                    DialogInterface dialog = (DialogInterface) data;
                    // Dismiss the quality picker — the next dialog (filename) is shown on top.
                    dialog.dismiss();
                    // The entry's owning AdConfig supplies the values: urlExtra becomes sourceId,
                    // sizeLong becomes the size string, and tabId is passed as null.
                    AdConfig selected = adapter.items[adapter.selectedIndex].owner;
                    DownloadFragment.showDownloadDialog(holder.activity,
                            selected.fileName,
                            selected.url,
                            null,
                            selected.urlExtra,
                            selected.sizeLong,
                            holder.config);
                }
            }
            break;

            case 2: {
                // The tapped view is hidden and the progress bar shown, so the load cannot be
                // started twice from the same view.
                view.setVisibility(View.GONE);
                Activity activity = (Activity) data;
                FileSizeViews itemHolder =(FileSizeViews) holder;
                itemHolder.progressBar.setVisibility(View.VISIBLE);
                // The DispatchTask runs on the executor's thread, not on the UI thread.
                ExecutorService executor = AppHelper.getPrimaryExecutor();
                ((ThreadPoolExecutor) executor).execute(new DispatchTask(7, itemHolder, activity));
            }
            break;

            case 3:{
                DialogShowListener settings = (DialogShowListener) holder;
                // settings.progress is the thread seek bar and settings.view the chunk seek bar; a
                // thread value of 0 is refused, and the dialog stays open.
                int threadCount = ((SeekBar) settings.progress).getProgress();
                if(threadCount < 1) {
                    AppHelper.showAlertDialog(settings.context, "Error", "Set the no. of threads greater than 0");
                }else {
                    ((DialogInterface) data).dismiss();
                    SlowSpeedConfig slowSpeedConfig = AppHelper.slowSpeedConfig;
                    // The cached config is dropped unless its forceSet flag is set, so new values are
                    // read on the next download.
                    if(slowSpeedConfig != null && !slowSpeedConfig.forceSet){
                        AppHelper.slowSpeedConfig = null;
                    }
                    int chunkCount  = ((SeekBar) settings.view).getProgress();
                    // Both values are saved only after the thread check passes, and the chunk
                    // count may be 0.
                    AppHelper.prefInt(settings.context, "sp_slow_speed_threads", threadCount);
                    AppHelper.prefInt(settings.context, "sp_slow_speed_chunks", chunkCount);
                    AppHelper.showSimpleDialog(settings.context, "\u2714 SETTINGS APPLIED", "Please re-start download for it to take effect.");
                }
            } break;
            case 4: {
                ViewUpdateTask h = (ViewUpdateTask) holder;
                // The clipboard comes from the host activity; an empty clipboard leaves the field
                // unchanged.
                ClipboardManager clipboard = (ClipboardManager) (h.host).activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null) {
                    // Only the first clip item is read.
                    ClipData.Item item = clipData.getItemAt(0);

                    CharSequence clipText = item.getText();
                    if (clipText == null) {
                        // An item without text falls back to its URI string, for example a content
                        // link.
                        Uri uri = item.getUri();
                        if (uri != null) {
                            clipText = uri.toString();
                        }
                    }
                    if (clipText != null) {
                        String textToCopy = clipText.toString().trim();
                        // Blank clips are ignored; a non-blank clip goes into the field untrimmed,
                        // surrounding spaces included.
                        if (!textToCopy.equals("")) {
                            ((EditText) data).setText(clipText);
                        }
                    }
                }
            } break;
            // Any mode above 4 also stores yes under SP_ZOOM_DISMISS in the NewExoAct's prefs.
            default:
                ((View) data).setVisibility(View.GONE);
                AppHelper.prefString((NewExoAct) holder, "SP_ZOOM_DISMISS", "yes");
                break;
        }
    }
}
