// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): its ImmutableList.of.
package app.collect;

import com.google.android.gms.internal.play_billing.zzco;

import java.util.Collections;

public final class ListUtils {
    private ListUtils() {
    }

    public static zzco of(Object item) {
        return new zzco(Collections.singletonList(item));
    }
}
