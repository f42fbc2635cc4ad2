/*
 * Holds one string value that is fixed at construction.
 */
package app.runnable;

public final class KeyHolder {

    public final String value;

    public KeyHolder(String value) {
        this.value = value;
    }
    
}
