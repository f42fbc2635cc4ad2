// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a one-element list helper.
package z4;

import java.util.Collections;
import java.util.List;

public final class C_2 {
    public static List s(Object value) {
        return Collections.singletonList(value);
    }
}
