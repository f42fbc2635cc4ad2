// Stand-in for the Play code scanner's optional module handle (not served).
package scanner;

import com.google.android.gms.common.api.OptionalModuleApi;

public final class ScannerModule {
    public static final OptionalModuleApi api = new OptionalModuleApi() {
    };
}
