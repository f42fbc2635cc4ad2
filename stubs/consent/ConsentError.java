// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): its FormError under the name the app uses. Only the members the app calls.
package consent;

public class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
