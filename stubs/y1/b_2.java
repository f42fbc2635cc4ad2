// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: ProfileInstaller.DiagnosticsCallback.
package y1;

import java.io.Serializable;

public interface b_2 {
    void a(int resultCode, Serializable diagnostic);
}
