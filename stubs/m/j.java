// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: appcompat's MenuBuilder.Callback (c: item selected, j: mode change).
package m;

import android.view.MenuItem;

public interface j {
    boolean c(l_2 menu, MenuItem item);

    void j(l_2 menu);
}
