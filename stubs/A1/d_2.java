// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: the billing BillingFlowParams.
package A1;

import java.util.ArrayList;

public class d_2 {
    public boolean a;
    public boolean b;
    public Object c;
    public Object d;
    public ArrayList<Object> e;
}
