// Stand-in for Firebase measurement internals (not in the build as a jar: the code calls minified members). Plain: only the members that the app's merged classes call.
package com.google.android.gms.internal.measurement;

/** An error of the event-editing engine. */
public class zzd extends Exception {
    public zzd(String message) {
        super(message);
    }
}
