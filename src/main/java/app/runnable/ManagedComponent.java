/*
 * Base component whose D() applies zzio.k to the measurement's scheduler j and then forwards the
 * call to D() on it.
 */
package app.runnable;

import com.google.android.gms.measurement.internal.zzil;
import com.google.android.gms.measurement.internal.zzio;

import com.google.android.gms.measurement.internal.MeasurementComponent;

public abstract class ManagedComponent extends MeasurementComponent {
    @Override
    public final void D() {
        zzio measurement = (zzio) this.a;
        zzil scheduler = measurement.j;
        zzio.k(scheduler);
        scheduler.D();
    }

    public ManagedComponent(zzio measurement) {
        super(measurement);
    }
}
