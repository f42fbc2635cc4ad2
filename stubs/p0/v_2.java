// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/DelegatingCallback names: media3's Util.SDK_INT.
package p0;

import android.os.Build;

public final class v_2 {
    public static final int a = Build.VERSION.SDK_INT;
}
