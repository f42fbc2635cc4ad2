/*
 * Holds one row's views: a button, a radio button, a progress bar and four text views. The
 * constructor only passes the row view up, so whoever creates the holder must assign these fields
 * before they are read.
 */
package brivelin.app.media;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class QualityViewHolder extends RecyclerView.ViewHolder {
    public Button actionButton;
    public TextView hintText;
    public RadioButton radioButton;
    public TextView primaryText;
    public TextView secondaryText;
    public ProgressBar progressBar;
    public TextView tertiaryText;

    public QualityViewHolder(View view) {
        super(view);
    }
}
