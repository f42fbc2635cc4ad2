/*
 * Checkbox that can tint its button with colors built from three theme color attributes.
 * setUseMaterialThemeColors stores the choice and applies or clears the tint. onAttachedToWindow
 * reapplies the tint when the choice is on but no button tint is set.
 */
package ui.checkbox;

import app.media2.ProgressNotifier;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import widget.CompatCheckBox;

public final class MaterialCheckBox extends CompatCheckBox {
    /**
     * Four rows, one per state combination: enabled checked, enabled unchecked, disabled checked,
     * disabled unchecked. They pair by index with the colors built below.
     */
    public static final int[][] CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later calls reuse the same list. Each color layers baseColor
        // with an alpha: 1.0 with checkedColor for enabled checked, 0.54 with uncheckedColor for
        // enabled unchecked, and 0.38 with uncheckedColor for both disabled rows.
        if (this.tintList == null) {
            int checkedColor = ProgressNotifier.resolveColor(this, 2130968840);
            int uncheckedColor = ProgressNotifier.resolveColor(this, 2130968859);
            int baseColor = ProgressNotifier.resolveColor(this, 2130968882);
            this.tintList = new ColorStateList(CHECKED_STATES, new int[]{ProgressNotifier.layerColor(baseColor, 1.0f, checkedColor), ProgressNotifier.layerColor(baseColor, 0.54f, uncheckedColor), ProgressNotifier.layerColor(baseColor, 0.38f, uncheckedColor), ProgressNotifier.layerColor(baseColor, 0.38f, uncheckedColor)});
        }
        return this.tintList;
    }

    @Override // widget.CompatCheckBox, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }
}
