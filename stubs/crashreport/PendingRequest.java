// Stand-in for Firebase Crashlytics internals (not served), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package crashreport;

/** A crash report waiting to be sent. */
public class PendingRequest {
    public final String id;

    public PendingRequest(String id) {
        this.id = id;
    }
}
