// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a DataStore.
package Y;

public class g_2 {
}
