/*
 * Forwards checkbox changes to the settings activity's applyCheckChange. Modes 0, 1 and 2 forward
 * every change, including ones made by code. Any other mode forwards a change only while the
 * button is pressed, so setChecked calls from code are ignored.
 */
package app.dialog.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import brivelin.app.lee.fileqwert.FileqwertFolderActivitySettingsQw;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final int checkboxMode;
  public final FileqwertFolderActivitySettingsQw settingsActivity;

  public CheckedChangeListener(FileqwertFolderActivitySettingsQw settingsActivity, int checkboxMode) {
    this.checkboxMode = checkboxMode;
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (this.checkboxMode) {
      default:
        if (buttonView.isPressed()) {
          this.settingsActivity.applyCheckChange((CheckBox) buttonView, isChecked);
        }
        break;
      case 0:
      case 1:
      case 2:
        this.settingsActivity.applyCheckChange((CheckBox) buttonView, isChecked);
        break;
    }
  }
}
