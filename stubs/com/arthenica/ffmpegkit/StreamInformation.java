// Stand-in for ffmpeg-kit's StreamInformation (not served): one entry of ffprobe's "streams" array.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject jsonObject;

    public StreamInformation(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The stream's JSON object as ffprobe printed it (codec_type, codec_name, width, bit_rate ...). */
    public JSONObject getAllProperties() {
        return jsonObject;
    }
}
