/*
 * Adds a one-time initialize step to ManagedComponent: construction increments the measurement's D
 * counter, and checkInitialized throws until initialization succeeds.
 */
package app.runnable;

import com.google.android.gms.measurement.internal.zzio;

public abstract class InitializableComponent extends ManagedComponent {
    public boolean initialized;

    public abstract boolean onInitialize();

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public InitializableComponent(zzio measurement) {
        super(measurement);
        ((zzio) this.a).D++;
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Only a false result from onInitialize increments F and sets initialized; a true result
        // leaves both unchanged, so initialize can be called again.
        if (!onInitialize()) {
            zzio measurement = (zzio) this.a;
            measurement.F.incrementAndGet();
            this.initialized = true;
        }
    }
}
