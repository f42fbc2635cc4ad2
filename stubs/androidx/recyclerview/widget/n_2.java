// Stand-in for recyclerview's GapWorker.Task (package-private in the library), under the name the
// app's merged comparator (OrderComparator kind 4) uses. Plain: only the fields that comparator reads.
package androidx.recyclerview.widget;

/** A prefetch task: a = immediate, b = view velocity, c = distance to the item, d = its list. */
public final class n_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
}
