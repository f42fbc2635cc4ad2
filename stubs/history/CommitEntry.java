// Stand-in for a library's entry holding an ordered key (the app's OrderComparator kind 5 sorts them),
// under the name that code uses. Plain: only the field that comparator reads.
package history;

import commits.TrimCommit;

/** An entry with its key. */
public final class CommitEntry {
    public TrimCommit commit;
}
