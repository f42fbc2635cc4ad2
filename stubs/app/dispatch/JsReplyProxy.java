// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.webkit's JavaScriptReplyProxy.
package app.dispatch;

public abstract class JsReplyProxy {
}
