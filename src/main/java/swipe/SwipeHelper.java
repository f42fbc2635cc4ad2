package swipe;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The bar shown over the browser page (in_swipe_view) with its two text buttons, and the page
 * WebView under it. The page script labels the buttons, gives the address both buttons load
 * (payload) and shows the bar; the WebView then moves below the bar, and goes back to topMargin
 * when the bar is hidden.
 */
public final class SwipeHelper {
    public WebView webView;
    public View container;
    public int dragLimit;
    public TextView leftButton;
    public TextView rightButton;
    public int topMargin;
    public Object payload;
}
