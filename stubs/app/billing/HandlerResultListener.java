// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): the result receiver of an in-app-messages request (never sent here: the client reports no
// in-app message support).
package app.billing;

import android.os.Handler;

public class HandlerResultListener {
    public final Handler handler;
    public final Object listener;
    public final int kind;

    public HandlerResultListener(Handler handler, Object listener, int kind) {
        this.handler = handler;
        this.listener = listener;
        this.kind = kind;
    }
}
