// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: appcompat's window callback as ToolbarActionBar calls it.
package ui;

import android.view.Menu;
import android.view.View;

public interface WindowCallback {
    void onPanelClosed(int featureId, Menu menu);

    boolean onPreparePanel(int featureId, View view, Menu menu);

    boolean onMenuOpened(int featureId, Menu menu);
}
