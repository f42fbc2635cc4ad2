package brivelin.app.lee.browser;

import android.webkit.JavascriptInterface;

import brivelin.app.media.JsBridge;

/**
 * The script interface of the hidden temporary WebView ("TEMPJS"): the temporary page leaves what
 * it found in the bridge's shared data, where the tab's page reads it through MYFBJS.getData.
 */
public final class JsInterface {
    public WvqwertActivityQw activity;

    @JavascriptInterface
    public void setData(String key, String value) {
        if (key != null && value != null) JsBridge.DATA_HOLDER.put(key, value);
    }

    @JavascriptInterface
    public String getData(String key, boolean remove) {
        String data = JsBridge.DATA_HOLDER.get(key);
        if (data != null && remove) JsBridge.DATA_HOLDER.remove(key);
        return data;
    }
}
