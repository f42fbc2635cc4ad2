package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Stand-in for CascadingMenuPopup.CascadingMenuInfo (library-private) as the merged
 * app/runnable/DownloadStarter names it: the menu shown by one level of a cascading popup.
 */
public class PopupMenuInfo {
    public MenuBuilder menu;
}
