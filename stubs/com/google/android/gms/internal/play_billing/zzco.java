// Stand-in for the Google Play Billing Library (not served in a fitting form; see app/billing): its immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class zzco<E> extends AbstractList<E> {
    private final List<E> items;

    public zzco(List<? extends E> items) {
        this.items = new ArrayList<>(items);
    }

    /** An unmodifiable copy of the given elements (the billing flow's product list). */
    public static <E> zzco<E> q(Collection<? extends E> items) {
        return new zzco<>(new ArrayList<>(items));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
