/*
 * Handles a choice from the aspect-ratio popup, using the menu item id as the index into
 * RatioOption.OPTIONS, so ids must equal list positions. A custom entry opens the ratio dialog and
 * defers the change to CustomRatioTask; any other entry is applied at once.
 */
package app.allevex;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class RatioMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final MediaDialog owner;

    public RatioMenuListener(MediaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();
        final RatioOption data = RatioOption.OPTIONS.get(itemId);
        final String label = data.label;
        if (label.endsWith("Custom Ratio")) {
            ChainedCallable ratioHolder = new ChainedCallable();
            CustomRatioTask confirmAction = new CustomRatioTask(this, ratioHolder, itemId);
            ratioHolder.wrappedTask = confirmAction;
            AspectCropper.showCustomRatioDialog(owner.context, ratioHolder);
        } else {
            owner.ratioLabel.setText(label);
            owner.aspectRatio = data.ratioValues;
        }
        return true;
    }

}
