// Stand-in for a Google Mobile Ads internal element type (the app's merged SettingItem makes arrays of
// it). Plain: no member is used.
package com.google.android.gms.internal.ads;

/** An ads SDK record. */
public final class zzaji {
}
