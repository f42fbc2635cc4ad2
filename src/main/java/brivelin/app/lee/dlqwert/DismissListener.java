/*
 * Clears state linked to a dialog when that dialog is dismissed. The mode passed at construction
 * decides how the target is cast and what gets reset.
 */
package brivelin.app.lee.dlqwert;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import brivelin.app.media.FileSizeViews;

public final class DismissListener implements DialogInterface.OnDismissListener {
  public final int mode;
  public final KeyEvent.Callback target;

  public DismissListener(KeyEvent.Callback target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    switch (mode) {
      // Mode 0 treats the target as the activity and drops its pending popup reference.
      case 0: {
        ((DlqwertActivityQw) target).pendingPopup = null;
        break;
      }
      // Any other mode treats the target as a view whose tag, when set, is a FileSizeViews, and
      // marks that tag as not loaded.
      default: {
        View contentView = (View) target;
        Object tag = contentView.getTag();
        if (tag != null) {
          ((FileSizeViews) tag).loaded = false;
        }
        break;
      }
    }
  }
}
