/*
 * Plain holder that other code fills with a button, title, progress bar, text and JSON data for
 * one row; loaded starts false.
 */
package brivelin.app.media;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

public final class FileSizeViews {
   public String text = null;
   public Button actionButton;
   public TextView titleView;
   public ProgressBar progressBar;
   public JSONObject data;
   public boolean loaded = false;
}
