// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.activity's ActivityResultCallback.
package result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
