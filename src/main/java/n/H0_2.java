package n;

import androidx.appcompat.widget.PopupMenu;

/**
 * Click listener of a popup menu's items (appcompat PopupMenu's listener under the app's name).
 */
public interface H0_2 extends PopupMenu.OnMenuItemClickListener {
}
