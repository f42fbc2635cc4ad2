// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.webkit's WebMessageCompat.
package webmessage;

public class WebMessage {
    public final Object data;

    public WebMessage(String data) {
        this.data = data;
    }

    public WebMessage(byte[] data) {
        this.data = data;
    }
}
