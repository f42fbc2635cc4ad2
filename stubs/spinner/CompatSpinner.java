// Stand-in (plain) for appcompat internals that the merged brivelin/app/media/MultiAction (AppCompatSpinner dialog popup) names: AppCompatSpinner.
package spinner;

import android.content.Context;
import android.widget.Spinner;

public class CompatSpinner extends Spinner {
    public CompatSpinner(Context context) {
        super(context);
    }

    public Context getPopupContext() {
        return getContext();
    }
}
