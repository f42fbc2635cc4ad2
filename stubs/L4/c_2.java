// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: the billing SubscriptionUpdateParams.
package L4;

public class c_2 {
}
