package sync;

/**
 * Shared by the size fields' watchers and the ratio check box: busy is set while one of them writes
 * into the other field, so that write does not set off the other watcher again.
 */
public final class SyncGuard {
    public final int kind;
    public boolean busy;

    public SyncGuard(int kind) {
        this.kind = kind;
    }
}
