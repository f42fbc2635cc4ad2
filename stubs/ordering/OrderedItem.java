// Stand-in for a library's item with a sort order (the app's OrderComparator kind 2 sorts them), under
// the name that code uses. Plain: only the field that comparator reads.
package ordering;

/** An item with its order. */
public final class OrderedItem {
    public int order;
}
