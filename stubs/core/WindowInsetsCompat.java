// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: the insets value material's AppBarLayout keeps (androidx.core's WindowInsetsCompat).
package core;

public class WindowInsetsCompat {
}
