package inflater;

import android.content.Context;

import androidx.appcompat.view.SupportMenuInflater;

/**
 * Inflates menu XML into the app's popup menus: appcompat's SupportMenuInflater.
 */
public class MenuXmlInflater extends SupportMenuInflater {
    public MenuXmlInflater(Context context) {
        super(context);
    }
}
