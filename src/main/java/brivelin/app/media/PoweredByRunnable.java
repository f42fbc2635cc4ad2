/*
 * Runnable with two modes on the main activity. Mode 0 parses a JSON string into a powered-by
 * record and, if that succeeds, shows the record's HTML description in a clickable text view. Any
 * other mode builds a new AppOpenAdManager from the JSON and stores it as the shared static
 * instance.
 */
package brivelin.app.media;

import android.text.Html;
import android.widget.TextView;

import com.google.gson.JsonParseException;

import com.google.gson.Gson;
import compat.HostActivity;

public final class PoweredByRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String json;

    public PoweredByRunnable(MainActivity mainActivity, String json, int mode) {
        this.mode = mode;
        activity = mainActivity;
        this.json = json;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                String json = this.json;
                RemoteBtns$POWERED_BY_CLASS poweredBy = null;
                try {
                    // Malformed JSON is caught and leaves poweredBy null. Gson also returns null
                    // for null or empty input, so in either case the text view stays as it was.
                    poweredBy = (RemoteBtns$POWERED_BY_CLASS) new Gson()
                            .fromJson(json, RemoteBtns$POWERED_BY_CLASS.class);
                } catch (JsonParseException unused) {
                }
                if (poweredBy != null) {
                    HostActivity baseActivity = this.activity;
                    TextView view = (TextView) baseActivity.findViewById(2131362767);
                    view.setText(Html.fromHtml(poweredBy.description, 63));
                    view.setVisibility(0);
                    view.setOnClickListener(new MultiClickListener(poweredBy, baseActivity, 0));
                }
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                // Assigning the static instance replaces any manager created before.
                AppOpenAdManager.instance = new AppOpenAdManager(mainActivity, this.json, mainActivity);
                return;
            }
        }
    }
}
