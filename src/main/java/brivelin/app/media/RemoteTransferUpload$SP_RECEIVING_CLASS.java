package brivelin.app.media;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Describes one incoming upload by name, byte size and id; created by reflection through the kept
 * constructor.
 */
public class RemoteTransferUpload$SP_RECEIVING_CLASS {
    @SerializedName("name")
    String name;
    @SerializedName("file_size")
    long fileSize;
    @SerializedName("id")
    String id;

    @Keep
    public RemoteTransferUpload$SP_RECEIVING_CLASS() {}

    public RemoteTransferUpload$SP_RECEIVING_CLASS(int i) {}
}
