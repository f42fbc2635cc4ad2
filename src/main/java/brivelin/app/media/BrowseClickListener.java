package brivelin.app.media;

import android.app.Activity;
import android.view.View;

/**
 * mode 0 — opens the browser for a named site; whatsapp goes to
 *          MainActivity's own handler when {@code flag} is set.
 * other  — connects through the remote dialog.
 */
public final class BrowseClickListener implements View.OnClickListener {
    /**
     * In the default mode the activity must be a RemoteDia, because connect casts it.
     */
    public final String name;
    public final Activity activity;
    public final boolean flag;
    public final int mode;
    /** Mode 2 (app promotion banner): the promotion's id and the banner view. */
    public int promotionId;
    public View banner;

    public BrowseClickListener(Activity activity, String name, boolean flag, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.name = name;
        this.flag = flag;
    }

    /** Mode 2: the app promotion banner of the main screen (AppHelper.showAppPromotion). */
    public BrowseClickListener(String targetPackage, MainActivity activity, int promotionId, View banner) {
        this(activity, targetPackage, false, 2);
        this.promotionId = promotionId;
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {

            // ── mode 2: open the promoted app's store page, don't show the banner again ──
            case 2: {
                AppHelper.openUrl(activity, "https://play.google.com/store/apps/details?id=" + name);
                AppHelper.prefInt(activity, "promotion_sid", promotionId);
                banner.setVisibility(View.GONE);
                break;
            }

            // ── mode 0: browse to a site ────────────────────
            case 0: {
                Activity activity = this.activity;
                if (!MainActivity.checkReady(activity)) break;
                String name = this.name;
                // The whatsapp site uses MainActivity's own handler only when flag is set; the
                // cast assumes a MainActivity.
                if (name.equals("whatsapp") && this.flag) {
                    ((MainActivity) activity).browse_whatsapp(v);
                } else {
                    InstafbFbDlDia.openUrl(activity, name);
                }
                break;
            }

            // ── other modes: connect through the remote dialog ────────
            default: {
                AppHelper.handleIntentPermissions((RemoteDia) activity, name, flag);
                break;
            }
        }
    }
}
