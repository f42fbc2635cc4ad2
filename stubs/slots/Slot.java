// Stand-in for a library's indexed slot (the app's OrderComparator kind 13 sorts them), under the name
// that code uses. Plain: only the field that comparator reads.
package slots;

/** A slot with its index. */
public final class Slot {
    public int index;
}
