// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: appcompat's AppCompatDelegate window callback holder (e.a: the window callback).
package h;

import android.view.Window;

public class C_2 {
    public final Holder e = new Holder();

    public static class Holder {
        public Window.Callback a;
    }
}
