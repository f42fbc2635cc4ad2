package brivelin.app.media;

/**
 * A plain data holder with no behaviour or invariants of its own.
 */
public final class ConnectedDevice {
    public int width;
    public double ratio;
    public int count;
    public String label;
    public String message;
    public boolean loaded;
}
