// Stand-in for ffmpeg-kit's MediaInformation (not served): ffprobe's JSON (-show_format
// -show_streams) with the format properties and the streams.
package com.arthenica.ffmpegkit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {
    private final JSONObject jsonObject;
    private final List<StreamInformation> streams;

    public MediaInformation(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        this.streams = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("streams");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject stream = array.optJSONObject(i);
                if (stream != null) {
                    streams.add(new StreamInformation(stream));
                }
            }
        }
    }

    /** A value of the "format" object, e.g. "duration" in seconds ("12.500000") or "size" in bytes. */
    public String getStringFormatProperty(String key) {
        JSONObject format = jsonObject.optJSONObject("format");
        if (format == null || !format.has(key)) {
            return null;
        }
        return format.optString(key);
    }

    /** An ArrayList of the streams in ffprobe's order. */
    public List<StreamInformation> getStreams() {
        return streams;
    }
}
