package com.google.android.material.appbar;

/**
 * The app's app-bar drag callback: the folder screens' app bar does not move when dragged
 * itself (only with the list).
 */
public class f extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
