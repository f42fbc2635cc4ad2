/*
 * Holds one media entry read from a JSON object: id, URL, thumbnail URL, frame time, flags and
 * optional request headers. Keys absent from the JSON get the defaults written in the constructor.
 * url, localPath, headers, cached and mediaInfo stay writable after construction.
 */
package brivelin.app.lee.dlqwert;

import java.util.HashMap;

import org.json.JSONObject;

import com.google.gson.Gson;

public final class MediaItem {
    public final String itemId, thumbnailUrl;
    public final boolean fetchMediaInfo, skipNonKey;
    public boolean removeNoVideo = true;
    public String url, localPath;
    public HashMap<String, String> headers;
    public boolean cached;
    public ComponentRequest mediaInfo;

    public MediaItem(JSONObject obj) {
        itemId = obj.optString("id");
        url = obj.optString("url");
        thumbnailUrl = obj.optString("img");
        frameAtSec = obj.optInt("frame_at_sec", 0);
        fetchMediaInfo = obj.optBoolean("get_media_info", false);
        skipNonKey = obj.optBoolean("skip_nonkey", false);
        removeNoVideo = obj.optBoolean("remove_nv", true);
        JSONObject headerObj = obj.optJSONObject("headers");
        if (headerObj != null) {
            // Gson needs the HeadersTypeToken subclass to keep the HashMap<String, String> type
            // argument. headers stays null when the JSON has no headers object.
            headers = (HashMap<String, String>) new Gson().fromJson(headerObj.toString(), new HeadersTypeToken().getType());
        }
        String.valueOf(headerObj);
    }

    public final int frameAtSec;

}
