// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: the analytics connector's event filters (empty: nothing is filtered).
package analytics;

import java.util.HashSet;
import java.util.Set;

import lists.KeyList;

public final class EventFilters {
    public static final Set deniedOrigins = new HashSet();
    public static final Set deniedEvents = new HashSet();
    public static final KeyList deniedParams = new KeyList();
}
