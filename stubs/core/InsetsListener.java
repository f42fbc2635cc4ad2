// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.core's OnApplyWindowInsetsListener as material's AppBarLayout implements it.
package core;

import android.view.View;

public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
