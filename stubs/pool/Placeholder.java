// Stand-in for a library's pooled-slot element type (the app's merged SettingItem makes arrays of it).
// Plain: no member is used.
package pool;

/** An empty pool slot. */
public final class Placeholder {
}
