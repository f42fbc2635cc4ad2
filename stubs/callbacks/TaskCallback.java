// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: Crashlytics' cached-settings reader (no member is called through it).
package callbacks;

public interface TaskCallback {
}
