/*
 * Saves a switch's checked state as the fullscreen-ads setting through AppHelper each time it
 * changes.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.widget.CompoundButton;

import brivelin.app.media.AppHelper;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checkedState) {
    Context context = compoundButton.getContext();
    AppHelper.setFullscreenAdsEnabled(context, checkedState);
  }
}
