// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: the DialogFragment view observer.
package bridge;

public interface BridgeCallback {
    void setDialogView(Object obj);
}
