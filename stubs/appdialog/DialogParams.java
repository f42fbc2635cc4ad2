// Stand-in (plain) for appcompat internals that the merged brivelin/app/media/MultiAction (AppCompatSpinner dialog popup) names: AlertController.AlertParams.
package appdialog;

import android.content.DialogInterface;
import android.widget.ListAdapter;

public class DialogParams {
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public int checkedItem = -1;
    public boolean isSingleChoice;
    public CharSequence title;
}
