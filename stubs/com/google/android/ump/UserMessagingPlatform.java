// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served). Plain: only the members that the app's merged classes call.
package com.google.android.ump;

/** The UMP entry point: here only its listener types. */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    /** Told when a consent form has loaded. */
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    /** Told when no consent form could be loaded (here always: no form is ever required). */
    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(consent.ConsentError error);
    }
}
