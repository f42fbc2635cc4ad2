package brivelin.app.lee.browser;

/**
 * Marks the listener that CustomEditText tells about key events it sees before the keyboard (the
 * browser's BrowserMenuHandler).
 */
public interface AppState {
}
