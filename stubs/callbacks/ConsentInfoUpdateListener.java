// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served): its OnConsentInfoUpdateSuccess/FailureListener as one callback (error null on success).
package callbacks;

import consent.ConsentError;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentError error);
}
