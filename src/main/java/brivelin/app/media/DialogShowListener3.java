/*
 * Finishes setting up the quality list dialog once it is on screen: it makes the adapter show all
 * entries, attaches the adapter to the list with a vertical layout, replaces the positive button's
 * click handling and may start download tasks. The work happens in onShow because an AlertDialog
 * only creates its buttons when it is shown, so getButton would return null earlier.
 */
package brivelin.app.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final QualityAdapter2 adapterHolder;
    public final Activity activity;
    public final RecyclerView recyclerView;
    public final AlertDialog dialog;
    public final JSONObject config;
    public final boolean restored;

    public DialogShowListener3(QualityAdapter2 adapterHolder, Activity activity, RecyclerView recyclerView, AlertDialog dialog, String holder, JSONObject config, boolean restored) {
        this.adapterHolder = adapterHolder;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.dialog = dialog;
        this.config = config;
        this.restored = restored;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        var adapter = adapterHolder;
        adapter.showAll = true;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final DialogInterface dialogInterface2 = dialogInterface;
        // Setting the listener directly on the button replaces the dialog's default handler, so a
        // tap no longer dismisses the dialog on its own.
        btn.setOnClickListener(new MultiClickListener(1, this,dialogInterface2));
        Activity activity =this.activity;
        // Downloads start only when the ad check passes and the dialog is not a restored one, so a
        // restored dialog never starts them from here.
        if (AppUtils.shouldShowFullscreenAd(activity) && !restored) {
            AppUtils.startDownloadTasks(activity, adapter);
        }
    }

}
