/*
 * Mutable flags for one item tied to an AdConfig owner; in DispatchTask, loaded decides whether a
 * size result also feeds other items.
 */
package brivelin.app.media;

public final class AdFlags {
    public final AdConfig owner;
    public boolean enabled;
    public boolean loaded;
    public boolean pending;
    /** Picked by the user for download. */
    public boolean selected;

    public AdFlags(AdConfig owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }
}
