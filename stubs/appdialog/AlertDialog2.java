// Stand-in (plain) for appcompat internals that the merged brivelin/app/media/MultiAction (AppCompatSpinner dialog popup) names: the AlertDialog with its AlertController.
package appdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

public class AlertDialog2 extends Dialog {
    public final Controller controller;

    public AlertDialog2(Context context) {
        super(context);
        controller = new Controller(new ListView(context));
    }

    public static class Controller {
        public final ListView listView;

        public Controller(ListView listView) {
            this.listView = listView;
        }
    }
}
