package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of Google Mobile Ads (not served): the downloads screen only keeps
 * a static reference of this type (DlqwertActivityQw.adHandle) and clears it; no member is called.
 */
public class fb {
}
