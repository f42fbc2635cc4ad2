package core;

import brivelin.app.media.ConsentDialogController;
import callbacks.ConsentInfoUpdateListener;
import consent.ConsentError;

/** Failure side of the consent-info update (kind 20): hands the error to the controller. */
public final class ConsentFailureListener implements ConsentInfoUpdateListener {
    public final int kind;
    public final ConsentDialogController listener;

    public ConsentFailureListener(int kind, ConsentDialogController listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onConsentInfoUpdated(ConsentError error) {
        listener.onConsentResult(error);
    }
}
