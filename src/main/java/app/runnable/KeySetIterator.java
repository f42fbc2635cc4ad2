/*
 * Read-only iterator over the keys of a zzbf's map a, returning each key as a String.
 */
package app.runnable;

import com.google.android.gms.measurement.internal.zzbf;

import java.util.Iterator;

public final class KeySetIterator implements Iterator {
    public final Iterator keys;

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override
    public final Object next() {
        // A key that is not a String fails here with ClassCastException.
        return (String) this.keys.next();
    }

    public KeySetIterator(zzbf params) {
        this.keys = params.a.keySet().iterator();
    }
}
