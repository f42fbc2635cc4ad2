// Stand-in for two Play libraries' small helpers that the app names PlayServicesWrapper (not served):
// UMP's ConsentDebugSettings.Builder (new PlayServicesWrapper(context, flags).buildDebugSettings())
// and Play In-App Review's manager wrapper (new PlayServicesWrapper(manager), .delegate).
package services;

import android.content.Context;

import playcore.DebugSettings;

public class PlayServicesWrapper {
    public final Object delegate;
    private final int flags;

    public PlayServicesWrapper(Object delegate) {
        this.delegate = delegate;
        this.flags = 0;
    }

    public PlayServicesWrapper(Context context, int flags) {
        this.delegate = context;
        this.flags = flags;
    }

    public DebugSettings buildDebugSettings() {
        return new DebugSettings();
    }
}
