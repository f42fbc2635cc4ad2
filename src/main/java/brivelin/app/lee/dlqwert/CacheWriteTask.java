/*
 * Writes one cached playlist entry into the app's external "m3" folder, with every file named
 * through M3u8Downloader.cacheFile from a key's hash. Up to three optional companion files are
 * written first and the manifest last. After the manifest is written, the key's hash is marked
 * true in M3u8Downloader.cacheStatus. Whether or not the writes succeed, an event holding the key
 * under "m3u8_download" is then handed to BrowserViewModel.eventLive. M3u8LoadTask reads these
 * files back using the same key.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import brivelin.app.media.BrowserViewModel;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public final class CacheWriteTask implements Runnable {
    public final WvqwertActivityQw activity;
    public final String altBody;
    public final String altExt;
    public final String body;
    public final String bodyExt;
    public final String key;
    public final String key2;
    public final String key2Body;
    public final String manifest;

    /**
     * The parameters come in a different order from the fields: key, key2, key2Body, body,
     * bodyExt, altBody, altExt, manifest. Callers must pass them in this order.
     */
    public CacheWriteTask(WvqwertActivityQw wvqwertActivityQw, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        this.activity = wvqwertActivityQw;
        this.key = str;
        this.key2 = str2;
        this.key2Body = str3;
        this.body = str4;
        this.bodyExt = str5;
        this.altBody = str6;
        this.altExt = str7;
        this.manifest = str8;
    }

    @Override
    public final void run() {
        Context context = this.activity;
        // getExternalFilesDir can return null when external storage is unavailable; cacheFile then
        // falls back to the save location.
        File externalFilesDir = context.getExternalFilesDir("m3");
        if (externalFilesDir != null && !externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        File manifestFile = M3u8Downloader.cacheFile(context, this.key, null);
        // An optional file is only produced when every value it needs is non-null. For example, a
        // body with a null bodyExt is skipped without error.
        File key2File = (this.key2 == null || this.key2Body == null) ? null : M3u8Downloader.cacheFile(context, this.key2, null);
        // The body shares the manifest's key hash but has bodyExt appended, so both sit side by
        // side under the same hash.
        File bodyFile = (this.body == null || this.bodyExt == null) ? null : M3u8Downloader.cacheFile(context, this.key, this.bodyExt);
        File altFile = (this.altBody == null || this.key2 == null || this.altExt == null) ? null : M3u8Downloader.cacheFile(context, this.key2, this.altExt);
        try {
            if (bodyFile != null) {
                try (FileWriter fileWriter = new FileWriter(bodyFile)) {
                    fileWriter.write(this.body);
                }
            }
            if (altFile != null) {
                try (FileWriter fileWriter2 = new FileWriter(altFile)) {
                    fileWriter2.write(this.altBody);
                }
            }
            if (key2File != null) {
                try (FileWriter fileWriter3 = new FileWriter(key2File)) {
                    fileWriter3.write(this.key2Body);
                }
            }
            // If any companion write throws, the manifest write and the status flag are both
            // skipped, and the exception is only printed.
            try (FileWriter fileWriter4 = new FileWriter(manifestFile)) {
                fileWriter4.write(this.manifest);
            }
            // The status key is the same String.valueOf(hashCode) form used in the file names.
            // M3u8LoadTask removes this key when the files are missing.
            M3u8Downloader.cacheStatus.put(String.valueOf(this.key.hashCode()), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject();
            json.put("m3u8_download", this.key);
            BrowserViewModel.eventLive.f(json);
        } catch (Exception ignored) {
        }
    }
}
