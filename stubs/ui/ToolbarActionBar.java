// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: appcompat's ToolbarActionBar.
package ui;

import androidx.appcompat.widget.Toolbar;

public class ToolbarActionBar {
    public final DecorToolbar decorToolbar = new DecorToolbar();
    public WindowCallback windowCallback;

    public static class DecorToolbar {
        public Toolbar toolbar;
    }
}
