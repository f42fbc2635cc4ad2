package brivelin.app.media;

import androidx.annotation.Keep;

import serial.JsonKey;

/**
 * Transfer message with short JSON keys such as "sid" and "cid"; the key strings, not the field
 * names, define the wire format.
 */
public class RemoteTransfer$TRANSFER {
    @JsonKey("action")
    int action;
    @JsonKey("sid")
    double sessionId;
    @JsonKey("cache_key")
    String cacheKey;
    @JsonKey("file_path")
    String filePath;
    @JsonKey("cid")
    int clientId;
    @JsonKey("db")
    boolean useDatabase;
    @JsonKey("file_type")
    int fileType;

    @Keep
    public RemoteTransfer$TRANSFER() {}
}
