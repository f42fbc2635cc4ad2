/*
 * Keeps AppBarLayout's standard scroll behaviour, adding an AppBarBehavior drag callback; the
 * Context/AttributeSet constructor allows declaring it from layout XML.
 */
package brivelin.app.lee.fileqwert;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import app.dialog.listeners.AppBarBehavior;

public class FolderActivityBehavior extends AppBarLayout.Behavior {
    public FolderActivityBehavior(Context context, AttributeSet attrs){
        super(context,attrs);
        setDragCallback(new AppBarBehavior());
    }
}
