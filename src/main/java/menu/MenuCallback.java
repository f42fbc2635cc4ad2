package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** The app's name for appcompat's MenuBuilder.Callback. */
public interface MenuCallback extends MenuBuilder.Callback {
}
