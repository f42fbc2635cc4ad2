/*
 * Orders pairs of elements for sorting. The kind fixed at construction picks one of fourteen
 * orderings, each for a different element type. compare casts both arguments to the type that kind
 * expects, so elements of another type raise ClassCastException. Any kind outside 0 to 13 falls
 * back to natural ordering.
 */
package app.sort;

import androidx.core.view.ViewCompat;
import insets.ViewRegistry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import commits.TrimCommit;

import history.CommitEntry;

import ordering.OrderedItem;

import slots.Slot;

import app.dialog.listeners.FileEntry;

import brivelin.app.lee.dlqwert.DownloadInfo2;

import java.io.File;
import java.util.Comparator;
import java.util.WeakHashMap;

public final class OrderComparator implements Comparator {
    /**
     * Selects the branch of compare; it is final, so one instance applies a single ordering for
     * every comparison.
     */
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object leftRaw, Object rightRaw) {
        int result = 1;
        // Each kind selects the ordering used for a different element type.
        switch (this.kind) {
            case 0: {
                View leftView = (View) leftRaw;
                View rightView = (View) rightRaw;
                WeakHashMap weakHashMap = ViewRegistry.views;
                // Higher elevation sorts first: elevations 8 and 2 give -1, so the raised view
                // comes first; equal elevations tie.
                float leftElevation = ViewCompat.getElevation(leftView);
                float rightElevation = ViewCompat.getElevation(rightView);
                if (leftElevation > rightElevation) {
                    return -1;
                }
                return leftElevation < rightElevation ? 1 : 0;
            }
            case 1: {
                ActivityTransition leftTransition = (ActivityTransition) leftRaw;
                ActivityTransition rightTransition = (ActivityTransition) rightRaw;
                // A null transition fails here with an exception rather than being ordered.
                Preconditions.checkNotNull(leftTransition);
                Preconditions.checkNotNull(rightTransition);
                // Ascending by a, then by b when a ties: (a=1, b=0) against (a=1, b=1) gives -1.
                int leftActivity = leftTransition.a;
                int rightActivity = rightTransition.a;
                if (leftActivity == rightActivity) {
                    int leftType = leftTransition.b;
                    int rightType = rightTransition.b;
                    if (leftType == rightType) {
                        return 0;
                    }
                    return leftType < rightType ? -1 : 1;
                }
                if (leftActivity < rightActivity) {
                    return -1;
                }
                return 1;
            }
            case 2: {
                OrderedItem leftItem = (OrderedItem) leftRaw;
                OrderedItem rightItem = (OrderedItem) rightRaw;
                // Ascending by order; the difference itself is the result, so 3 and 7 give -4.
                return leftItem.order - rightItem.order;
            }
            case 3:
                // Lexicographic String order by UTF-16 code units, so uppercase letters sort
                // before lowercase.
                return ((String) leftRaw).compareTo((String) rightRaw);
            case 4: {
                n_2 leftInfo = (n_2) leftRaw;
                n_2 rightInfo = (n_2) rightRaw;
                RecyclerView leftView = leftInfo.d;
                // Entries whose d is non-null sort before entries whose d is null.
                if ((leftView == null) != (rightInfo.d == null)) {
                    return leftView == null ? 1 : -1;
                }
                // Among those, entries with a set come first, then larger b, then smaller c: b
                // values 5 and 3 give 3 - 5 = -2, so the b=5 entry comes first.
                boolean leftPreAllocated = leftInfo.a;
                if (leftPreAllocated == rightInfo.a) {
                    int compare = rightInfo.b - leftInfo.b;
                    if (compare != 0) {
                        return compare;
                    }
                    int compare2 = leftInfo.c - rightInfo.c;
                    if (compare2 != 0) {
                        return compare2;
                    }
                    return 0;
                }
                return leftPreAllocated ? -1 : 1;
            }
            case 5: {
                TrimCommit leftCommit = ((CommitEntry) leftRaw).commit;
                TrimCommit rightCommit = ((CommitEntry) rightRaw).commit;
                // The same reference, including both null, ties; a null commit sorts before any
                // non-null one, otherwise TrimCommit's own compareTo decides.
                if (leftCommit == rightCommit) {
                    return 0;
                }
                if (leftCommit == null) {
                    return -1;
                }
                if (rightCommit != null) {
                    return leftCommit.compareTo(rightCommit);
                }
                return 1;
            }
            case 6:
                // Ascending by top edge, so the view with the smaller top coordinate sorts first.
                return ((View) leftRaw).getTop() - ((View) rightRaw).getTop();
            case 7: {
                File leftPath = (File) leftRaw;
                File rightPath = (File) rightRaw;
                // Longer absolute path first: lengths 20 and 12 give -1; equal lengths tie
                // whatever the characters.
                int leftLength = leftPath.getAbsolutePath().length();
                int rightLength = rightPath.getAbsolutePath().length();
                if (leftLength == rightLength) {
                    return 0;
                }
                if (leftLength < rightLength) {
                    return 1;
                }
                return -1;
            }
            case 8: {
                FileEntry leftEntry = (FileEntry) leftRaw;
                FileEntry rightEntry = (FileEntry) rightRaw;
                // Ascending by modified, so the smaller value sorts first.
                long leftDate = leftEntry.modified;
                long rightDate = rightEntry.modified;
                if (leftDate == rightDate) {
                    return 0;
                }
                if (leftDate < rightDate) {
                    return -1;
                }
                return 1;
            }
            case 9: {
                File leftFile = (File) leftRaw;
                File rightFile = (File) rightRaw;
                // Shorter file name first; equal lengths tie, so a stable sort such as List.sort
                // keeps their input order.
                int leftLength = leftFile.getName().length();
                int rightLength = rightFile.getName().length();
                if (leftLength == rightLength) {
                    return 0;
                }
                if (leftLength >= rightLength) {
                    return 1;
                }
                return -1;
            }
            case 10: {
                File leftFile = (File) leftRaw;
                File rightFile = (File) rightRaw;
                // Same ordering as kind 9: ascending by name length.
                int leftLength = leftFile.getName().length();
                int rightLength = rightFile.getName().length();
                if (leftLength == rightLength) {
                    return 0;
                }
                if (leftLength >= rightLength) {
                    return 1;
                }
                return -1;
            }
            // The larger id (the later start) sorts first, so the newest download is on top.
            case 11: {
                DownloadInfo2 leftInfo = (DownloadInfo2) leftRaw;
                DownloadInfo2 rightInfo = (DownloadInfo2) rightRaw;
                // Compared without subtraction, so any two long ids give a correctly signed
                // result: ids 9 and 4 give -1.
                long leftId = leftInfo.id;
                long rightId = rightInfo.id;
                if (leftId == rightId) {
                    return 0;
                }
                if (leftId > rightId) {
                    return -1;
                }
                return 1;
            }
            case 12: {
                brivelin.app.lee.dlqwert.DownloadInfo leftInfo = (brivelin.app.lee.dlqwert.DownloadInfo) leftRaw;
                brivelin.app.lee.dlqwert.DownloadInfo rightInfo = (brivelin.app.lee.dlqwert.DownloadInfo) rightRaw;
                // Ascending by startTime, the opposite direction to kind 11's id order.
                long leftTime = leftInfo.startTime;
                long rightTime = rightInfo.startTime;
                if (leftTime == rightTime) {
                    return 0;
                }
                if (leftTime < rightTime) {
                    return -1;
                }
                return 1;
            }
            case 13: {
                Slot leftInfo = (Slot) leftRaw;
                Slot rightInfo = (Slot) rightRaw;
                // Ascending by index through the difference: indexes 2 and 5 give -3.
                return leftInfo.index - rightInfo.index;
            }
            default:
                // Natural ordering; elements that are not Comparable throw ClassCastException.
                return ((Comparable) leftRaw).compareTo((Comparable) rightRaw);
        }
    }
}
