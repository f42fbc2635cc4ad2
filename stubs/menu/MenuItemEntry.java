package menu;

import android.view.MenuItem;

/**
 * Stand-in for appcompat's MenuItemImpl as the merged app/runnable/DownloadStarter names it
 * (isEnabled, hasSubMenu: MenuItem's own members).
 */
public interface MenuItemEntry extends MenuItem {
}
