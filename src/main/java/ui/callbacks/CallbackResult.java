package ui.callbacks;

/** The result a ResultCallback receives: a status code and its message. */
public class CallbackResult {
    public final int code;
    public final String message;

    public CallbackResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
