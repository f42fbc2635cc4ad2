// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package app.runnable;

/** Persisted measurement state. */
public class PersistedConfig {
    /** A stored flag. */
    public static class Flag {
        private boolean active;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /** A stored string. */
    public static class StringPref {
        private String value;

        public String get() {
            return value;
        }

        public void set(String value) {
            this.value = value;
        }
    }

    public final Flag monitor = new Flag();
    public final StringPref instanceIdPref = new StringPref();
}
