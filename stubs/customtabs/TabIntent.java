// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.browser's CustomTabsIntent.
package customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TabIntent {
    public final Intent intent = new Intent(Intent.ACTION_VIEW);

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }
}
