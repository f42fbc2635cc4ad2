package com.google.android.gms.internal.ads;

/**
 * A pending document-tree request (Android 11+): b the volume id ("primary" or the card's id),
 * c the folder path asked for, d that folder relative to its volume ("DCIM/Camera").
 */
public final class b5 {
    public final Object b;
    public final Object c;
    public final Object d;

    public b5(Object b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
