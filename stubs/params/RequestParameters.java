// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): its ConsentRequestParameters under the name the app uses.
package params;

import consentparams.ParamsBuilder;
import playcore.DebugSettings;

public class RequestParameters {
    public final boolean underAgeOfConsent;
    public final DebugSettings debugSettings;

    public RequestParameters(ParamsBuilder builder) {
        this.underAgeOfConsent = builder.underAgeOfConsent;
        this.debugSettings = builder.debugSettings;
    }
}
