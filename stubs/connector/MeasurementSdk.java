// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: the measurement SDK handle the connector holds.
package connector;

import com.google.android.gms.internal.measurement.zzff;

public class MeasurementSdk {
    public zzff a;
}
