/*
 * Single-method interface whose getValue returns an untyped Object.
 */
package app.runnable;

public interface ValueSupplier {
    Object getValue();
}
