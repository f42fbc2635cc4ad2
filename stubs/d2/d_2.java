// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: the billing ProductDetailsParams.
package d2;

import org.json.JSONObject;

public class d_2 {
    public final Details a;

    public static class Details {
        public JSONObject b = new JSONObject();
    }

    public d_2(Object builder) {
        this.a = new Details();
    }
}
