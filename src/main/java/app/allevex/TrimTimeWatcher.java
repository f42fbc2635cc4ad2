/*
 * Keeps two number fields of MediaDialog in step through MediaInfo.applyDimension. Mode 0 takes
 * the typed value and writes MediaInfo's height into the other field; any other mode writes its
 * width. Updates happen only while autoCheck is checked, busy on the shared SyncGuard is false,
 * and the user is typing in startInput. Because of that focus check, text set in an unfocused
 * field does not trigger a reverse update.
 */
package app.allevex;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import media.MediaInfo;
import sync.SyncGuard;

public final class TrimTimeWatcher implements TextWatcher {
    public final int mode;
    public final SyncGuard state;
    public final MediaDialog dialog;
    public final EditText startInput;
    public final EditText endInput;
    public final MediaInfo trimHelper;

    public TrimTimeWatcher(SyncGuard guard, MediaDialog dialog, EditText posStartText, EditText posEndText, MediaInfo mediaInfo, int mode) {
        this.mode = mode;
        this.state = guard;
        this.dialog = dialog;
        this.startInput = posStartText;
        this.endInput = posEndText;
        this.trimHelper = mediaInfo;
    }

    private void skipFirstEdit(int start, int before, int count, CharSequence text) {
    }

    private void skipSecondEdit(int start, int before, int count, CharSequence text) {
    }

    private void skipThirdEdit(int start, int before, int count, CharSequence text) {
    }

    private void skipFourthEdit(int start, int before, int count, CharSequence text) {
    }

    // While the ratio box is checked, typing in one field updates the other one
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                if (this.dialog.autoCheck.isChecked() && !this.state.busy && this.startInput.hasFocus() && !this.endInput.hasFocus()) {
                    String timeStr = this.startInput.getText().toString();
                    int timeVal = MediaUtils.parseIntOrDefault(timeStr);
                    // A result of -1 from parseIntOrDefault leaves the other field unchanged.
                    if (timeVal != -1) {
                        this.trimHelper.applyDimension(timeVal, false);
                        this.endInput.setText(String.valueOf(this.trimHelper.height));
                    }
                }
                return;
            default:
                // Same guard as mode 0, written as an early return.
                if (!this.dialog.autoCheck.isChecked() || this.state.busy || !this.startInput.hasFocus() || this.endInput.hasFocus()) {
                    return;
                }
                String timeStr = this.startInput.getText().toString();
                int timeVal = MediaUtils.parseIntOrDefault(timeStr);
                if (timeVal != -1) {
                    // Here applyDimension gets true and the width is copied, the reverse of mode
                    // 0.
                    this.trimHelper.applyDimension(timeVal, true);
                    this.endInput.setText(String.valueOf(this.trimHelper.width));
                    return;
                }
                return;
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Reads the mode but acts on nothing. Only afterTextChanged updates fields.
        int current = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Also acts on nothing. Updates wait until the edit is complete in afterTextChanged.
        int current = this.mode;
    }
}
