/*
 * Reacts to MediaDialog's ratio checkbox. Checking it shows the fix panel and recomputes the
 * paired field from the start field through MediaInfo, and unchecking it hides the panel. The
 * shared SyncGuard's busy flag is raised so TrimTimeWatcher ignores the text set here.
 */
package app.allevex;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.dialog.listeners.ActionTask;
import media.MediaInfo;
import sync.SyncGuard;

public final class TrimCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SyncGuard state;
    public final MediaDialog dialog;
    public final EditText startInput;
    public final MediaInfo trimHelper;
    public final EditText endInput;

    public TrimCheckListener(SyncGuard guard, MediaDialog dialog, EditText posStartText, MediaInfo mediaInfo,
                             EditText posEndText) {
        this.state = guard;
        this.dialog = dialog;
        this.startInput = posStartText;
        this.trimHelper = mediaInfo;
        this.endInput = posEndText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        // Changes while the checkbox is not shown are ignored, leaving the panel untouched.
        if (!checkbox.isShown()) {
            return;
        }
        if (isChecked) {
            this.dialog.fixPanel.setVisibility(View.VISIBLE);
            this.state.busy = true;
            String timeStr = this.startInput.getText().toString();
            int timeVal = MediaUtils.parseIntOrDefault(timeStr);
            // With true, applyDimension fills width, which is copied into the other field.
            this.trimHelper.applyDimension(timeVal, true);
            String outputFile = String.valueOf(this.trimHelper.width);
            this.endInput.setText(outputFile);
            // The delayed task runs 500 ms later. The setText above reaches TrimTimeWatcher
            // synchronously, while busy is still true.
            checkbox.postDelayed(new ActionTask(22, this), 500L);
        } else {
            this.dialog.fixPanel.setVisibility(View.GONE);
        }
    }
}
