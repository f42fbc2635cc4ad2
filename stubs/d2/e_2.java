// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: the billing BillingResult (a: response code).
package d2;

public class e_2 {
    public int a;
}
