// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.runnable;

import com.google.android.gms.measurement.internal.zzjw;

import java.util.EnumSet;

/** Persisted measurement state with the stored consent. */
public class ConsentStore extends PersistedConfig {
    /** The consent types granted. */
    public static class Settings {
        public final EnumSet<zzjw> granted = EnumSet.noneOf(zzjw.class);

        public boolean k(zzjw type) {
            return granted.contains(type);
        }
    }

    private final Settings settings = new Settings();

    public Settings getConsentSettings() {
        return settings;
    }
}
