/*
 * Immutable name, timestamp and enabled flag; note that the constructor takes timestamp before
 * enabled.
 */
package app.runnable;

public final class ValueStamp {

    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public ValueStamp(String name, long timestamp, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
