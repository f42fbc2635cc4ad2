package transfer;

/**
 * Shared state of one copy, move or delete run: the cancel flag the progress dialog sets, and
 * what the run worked out (direct file access, move mode, per-root access, the counts).
 */
public final class TransferResult {
    public volatile boolean cancelled;
    /** True when the files can be written by path. */
    public boolean success;
    /** Move mode: "yes" same volume (rename), "no" copy and delete, "check" per item. */
    public Object mode;
    /** Per storage root: "normal", a document tree uri, or "no_write" (a HashMap). */
    public Object uriMap;
    /** The FileItemState with the totals and the progress. */
    public Object stats;
}
