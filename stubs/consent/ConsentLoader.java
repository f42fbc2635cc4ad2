// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): the consent-info loader (its executor and the consent storage).
package consent;

import com.google.android.gms.internal.consent_sdk.zzao;

public class ConsentLoader {
    public final Object executor = new ConsentExecutor();
    public final zzao storage;

    public ConsentLoader(zzao storage) {
        this.storage = storage;
    }
}
