// Stand-in for the Google User Messaging Platform (UMP consent SDK, com.google.android.ump:user-messaging-platform, not served). Plain: only the members that the app's merged classes call.
package com.google.android.ump;

/** A loaded consent form. */
public interface ConsentForm {
    /** Shows the form; onDismissed gets the error (null when the user made a choice). */
    void show(android.app.Activity activity, callbacks.ResultListener onDismissed);
}
