// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.webkit's message port wrapper.
package webkit;

public class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind, boolean flag) {
        this.kind = kind;
    }
}
