// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): its ConsentRequestParameters.Builder under the name the app uses.
package consentparams;

import playcore.DebugSettings;

public class ParamsBuilder {
    public final int flags;
    public final boolean underAgeOfConsent;
    public DebugSettings debugSettings;

    public ParamsBuilder(int flags, boolean underAgeOfConsent) {
        this.flags = flags;
        this.underAgeOfConsent = underAgeOfConsent;
    }
}
