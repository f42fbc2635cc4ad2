package actions;

import android.content.Context;
import android.view.View;

import app.allevex.ConversionPanel;
import brivelin.app.lee.phed.FabEditActivity;
import brivelin.app.media.NewExoAct;

/**
 * Kind 8: the action button of the conversion panel, shown once its countdown ends: closes the
 * panel (the conversion goes on in the service) and lets its host drop it.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Context context;

    public ViewClickListener(int kind, Object target, Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ConversionPanel panel = (ConversionPanel) this.target;
        panel.rootView.removeCallbacks(panel.hideRunnable);
        panel.rootView.setVisibility(View.GONE);
        if (panel.dialog != null) {
            panel.dialog.dismiss();
        }
        if (this.context instanceof NewExoAct && ((NewExoAct) this.context).editMenu == panel) {
            ((NewExoAct) this.context).editMenu = null;
        } else if (this.context instanceof FabEditActivity && ((FabEditActivity) this.context).overlay == panel) {
            ((FabEditActivity) this.context).overlay = null;
        }
    }
}
