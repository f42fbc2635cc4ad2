package brivelin.app.media;

/**
 * Forwards a loaded consent form to {@link #controller}.
 */
public final class ForwardingListener implements x4.a_2 {
    /**
     * Forwards the loaded form to the controller, which shows it.
     */
    public final ConsentDialogController controller;

    public ForwardingListener(ConsentDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(U4.a_2 consentForm) {
        controller.showConsentDialog(consentForm);
    }
}
