// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: FirebaseApp.
package E4;

public class g_2 {
}
