/*
 * Declares a final subclass of the Material app bar class f that adds no members.
 */
package app.dialog.listeners;

public final class AppBarBehavior extends com.google.android.material.appbar.f {}
