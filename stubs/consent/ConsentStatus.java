// Stand-in for the Google User Messaging Platform internals (UMP consent SDK, not served) that the app's merged
// SettingItem.handleResponse reads. Plain: only the members that code uses.
package consent;

/** The consent status, privacy options state and form of a consent update. */
public final class ConsentStatus {
    public final int status;
    public final int privacyOptions;
    public final Object form;

    public ConsentStatus(int status, int privacyOptions, Object form) {
        this.status = status;
        this.privacyOptions = privacyOptions;
        this.form = form;
    }
}
