// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.browser's CustomTabsIntent.Builder.
package customtabs;

import android.os.Bundle;

public class TabIntentBuilder {
    public final ColorParams colorParams = new ColorParams();
    public Bundle colorBundle;

    public static class ColorParams {
        public Integer toolbarColor;
    }

    public TabIntent build() {
        TabIntent tabIntent = new TabIntent();
        if (colorBundle != null) {
            tabIntent.intent.putExtras(colorBundle);
        }
        return tabIntent;
    }
}
