// Stand-in (plain) for appcompat internals that the merged brivelin/app/media/MultiAction (AppCompatSpinner dialog popup) names: AppCompatSpinner.DropDownAdapter.
package spinner;

import android.widget.ArrayAdapter;
import android.content.Context;

public class SpinnerItemAdapter extends ArrayAdapter<Object> {
    public SpinnerItemAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
