// Stand-in for Play services location's ActivityTransition (not served), as the app's merged
// OrderComparator kind 1 reads it: a = activity type, b = transition type. Plain: those fields only.
package com.google.android.gms.location;

/** An activity type and its transition. */
public final class ActivityTransition {
    public int a;
    public int b;
}
