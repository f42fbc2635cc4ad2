// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package app.media;

/** What a consent update works with: the store, the value provider and the executor holder. */
public final class ConsentContext {
    public Object store;
    public Object provider;
    public Object executorHolder;
}
