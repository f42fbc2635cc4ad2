// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): its ConsentDebugSettings (no debug geography or test devices here).
package playcore;

public class DebugSettings {
    public int debugGeography;
}
