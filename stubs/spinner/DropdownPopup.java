// Stand-in (plain) for appcompat internals that the merged brivelin/app/media/MultiAction (AppCompatSpinner dialog popup) names: AppCompatSpinner.SpinnerPopup.
package spinner;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface DropdownPopup {
    boolean isShowing();

    void dismiss();

    void show(int textDirection, int textAlignment);

    void setAdapter(ListAdapter adapter);

    void setPromptText(CharSequence prompt);

    CharSequence getHintText();

    void setBackgroundDrawable(Drawable background);

    void setVerticalOffset(int offset);

    void setHorizontalOffset(int offset);

    void setHorizontalOriginalOffset(int offset);

    Drawable getBackground();

    int getVerticalOffset();

    int getHorizontalOffset();
}
