// Stand-in for the Google User Messaging Platform (UMP consent SDK, not served): its
// ConsentForm.OnConsentFormDismissedListener under the name the app uses (error null when none).
package callbacks;

import consent.ConsentError;

public interface ResultListener {
    void onResult(ConsentError error);
}
