package common;

/**
 * What a bookmark search keeps while it is open, to put back when it closes: the list shown before
 * it (items), that list's scroll state (layoutState) and the empty view's visibility.
 */
public final class SearchState {
    public final int kind;
    public final byte flags;
    public Object items;
    public Object layoutState;
    public int visibility;

    public SearchState(int kind, byte flags) {
        this.kind = kind;
        this.flags = flags;
    }
}
