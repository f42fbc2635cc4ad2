package brivelin.app.media;

import androidx.annotation.Keep;

import serial.JsonKey;

/**
 * JSON request body; the field names come from the JsonKey values, not the Java names. The
 * no-argument constructor is kept for reflective creation.
 */
public class RemoteHttp$CRONET_REQUEST_DATA {
    @JsonKey("action")
    int action;
    @JsonKey("priority")
    String priority;
    @JsonKey("file_path")
    String filePath;
    @JsonKey("file_type")
    int fileType;
    @JsonKey("preset_type")
    int presetType;
    @JsonKey("remote_ip")
    String remoteIp;
    @JsonKey("remote_id")
    int remoteId;
    @JsonKey("file_cache_key")
    public String fileCacheKey;
    @JsonKey("text")
    String text;
    @JsonKey("session_id")
    double sessionId;

    @Keep
    public RemoteHttp$CRONET_REQUEST_DATA() {}

    public RemoteHttp$CRONET_REQUEST_DATA(int i) {}
}
