// Stand-in (plain) for appcompat internals that the merged brivelin/app/media/MultiAction (AppCompatSpinner dialog popup) names: AlertDialog.Builder with its AlertParams.
package appdialog;

import android.content.Context;

public class AlertDialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialog2 create() {
        AlertDialog2 dialog = new AlertDialog2(context);
        dialog.setTitle(params.title);
        return dialog;
    }
}
