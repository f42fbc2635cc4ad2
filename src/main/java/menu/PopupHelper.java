package menu;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * Shows a popup menu at its anchor: appcompat's MenuPopupHelper, keeping the anchor view callers
 * check before showing.
 */
public class PopupHelper extends MenuPopupHelper {
    public View anchorView;

    public PopupHelper(Context context, MenuBuilder menu, View anchorView) {
        super(context, menu, anchorView);
        this.anchorView = anchorView;
    }
}
