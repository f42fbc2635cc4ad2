package progress;

import android.content.Context;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning placeholder shown while an image loads: swiperefreshlayout's
 * CircularProgressDrawable.
 */
public class SpinnerDrawable extends CircularProgressDrawable {
    public SpinnerDrawable(Context context) {
        super(context);
    }

    /** The radius the app's image placeholders use. */
    public void applyCenterRadius() {
        setCenterRadius(30f);
    }
}
