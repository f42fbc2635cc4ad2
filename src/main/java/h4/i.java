package h4;

import com.google.android.material.navigation.NavigationBarView;

/**
 * The bottom navigation's item listener (material's NavigationBarView listener under the app's
 * name).
 */
public interface i extends NavigationBarView.OnItemSelectedListener {
}
