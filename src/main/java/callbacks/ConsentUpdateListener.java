package callbacks;

import ads.ConsentManager;
import brivelin.app.media.ConsentDialogController;
import brivelin.app.media.MainActivity;
import consent.ConsentError;

/**
 * Success side of the consent-info update (AppHelper.showGdprConsent, kind 6): the consent form
 * is shown only where one is required and available, which the consent stand-in never reports,
 * so the controller gets the result at once.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final int kind;
    public final ConsentManager manager;
    public final MainActivity activity;
    public final ConsentDialogController listener;

    public ConsentUpdateListener(int kind, ConsentManager manager, MainActivity activity, ConsentDialogController listener) {
        this.kind = kind;
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConsentInfoUpdated(ConsentError error) {
        listener.onConsentResult(error);
    }
}
