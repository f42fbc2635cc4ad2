// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: Crashlytics' file store.
package persistence;

public class FileStore {
    public Object filesDir;
}
