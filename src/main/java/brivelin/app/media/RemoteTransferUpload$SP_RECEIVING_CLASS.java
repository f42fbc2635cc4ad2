package brivelin.app.media;

import androidx.annotation.Keep;

import serial.JsonKey;

/**
 * Describes one incoming upload by name, byte size and id; created by reflection through the kept
 * constructor.
 */
public class RemoteTransferUpload$SP_RECEIVING_CLASS {
    @JsonKey("name")
    String name;
    @JsonKey("file_size")
    long fileSize;
    @JsonKey("id")
    String id;

    @Keep
    public RemoteTransferUpload$SP_RECEIVING_CLASS() {}

    public RemoteTransferUpload$SP_RECEIVING_CLASS(int i) {}
}
