/*
 * Implements only the success callback of the User Messaging Platform and hands each loaded form
 * straight to controller.showConsentDialog.
 */
package brivelin.app.media;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Forwards a loaded consent form to {@link #controller}.
 */
public final class ForwardingListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ConsentDialogController controller;

    public ForwardingListener(ConsentDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        controller.showConsentDialog(consentForm);
    }
}
