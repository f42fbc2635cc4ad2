package progress;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress panel of the conversion result screen: shows a running conversion's percent, or
 * the saved file's actions, or the error.
 */
public final class AppAnalytics {
    public View container;
    public ProgressBar progressBar;
    public TextView percentText;
    public TextView messageText;
    public View actionButton;
    public View closeButton;
    public String filePath;

    /**
     * which is the broadcast's intent_which: "intent_progress" (percent 0..100), "intent_success"
     * or "intent_error" (error is the message). filePath keeps the output file for the actions.
     */
    public final void bind(String which, int percent, String error, String filePath) {
        if (filePath != null) {
            this.filePath = filePath;
        }
        if ("intent_success".equals(which)) {
            this.container.setVisibility(View.GONE);
            this.messageText.setText("Saved successfully");
            this.messageText.setVisibility(View.VISIBLE);
            this.actionButton.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.GONE);
        } else if ("intent_error".equals(which)) {
            this.container.setVisibility(View.GONE);
            this.messageText.setText(error != null ? error : "Saving failed");
            this.messageText.setVisibility(View.VISIBLE);
            this.actionButton.setVisibility(View.GONE);
            this.closeButton.setVisibility(View.GONE);
        } else {
            int value = Math.max(0, Math.min(100, percent));
            this.container.setVisibility(View.VISIBLE);
            this.progressBar.setMax(100);
            this.progressBar.setProgress(value);
            this.percentText.setText(value + "%");
            this.messageText.setText("Saving, please wait...");
            this.messageText.setVisibility(View.VISIBLE);
            this.actionButton.setVisibility(View.GONE);
            this.closeButton.setVisibility(View.VISIBLE);
        }
    }
}
