// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.webkit's feature switches (array-buffer messages unsupported here).
package app.dispatch;

public final class ConvertJob {
    public static final Feature arrayBufferFeature = new Feature();

    public static final class Feature {
        public boolean isSupported() {
            return false;
        }
    }
}
