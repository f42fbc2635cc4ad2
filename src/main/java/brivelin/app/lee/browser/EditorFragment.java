package brivelin.app.lee.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the tabs list (TabsAdapter): the tab's icon, title, address and close button.
 */
public final class EditorFragment extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView icon;
    public View closeButton;
    public TextView titleText;
    public TextView urlText;

    public EditorFragment(View itemView) {
        super(itemView);
    }
}
