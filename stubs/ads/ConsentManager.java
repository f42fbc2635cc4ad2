// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): the app-wide holder of its ConsentInformation (UserMessagingPlatform.getConsentInformation).
package ads;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzj;

public class ConsentManager {
    public static ConsentManager instance;
    public final Object consentInformation;

    public ConsentManager(Context context) {
        this.consentInformation = new zzj(context);
    }
}
