// Stand-in for appcompat's package-private TooltipCompatHandler (the tooltip of API < 26) as
// app/files/BitmapSaver.kt's setTooltipText uses it: the pending and active handler of an anchor view.
// Plain: it keeps the anchor and text; nothing is drawn.
package widget;

import android.view.View;

public class TooltipHelper {
    public static TooltipHelper pendingHandler;
    public static TooltipHelper activeHandler;

    public final View anchor;
    public final CharSequence text;

    public TooltipHelper(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
    }

    public static void setPendingHandler(TooltipHelper handler) {
        pendingHandler = handler;
    }

    public void hide() {
        if (activeHandler == this) {
            activeHandler = null;
        }
    }
}
