// Stand-in for a library's ordered entry key (a Comparable merged into the app's OrderComparator
// kind 5), under the name that code uses. Plain: only compareTo is called.
package commits;

/** An ordered key. */
public final class TrimCommit implements Comparable<TrimCommit> {
    public final long order;

    public TrimCommit(long order) {
        this.order = order;
    }

    @Override
    public int compareTo(TrimCommit other) {
        return Long.compare(order, other.order);
    }
}
