package brivelin.app.media;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Transfer message with short JSON keys such as "sid" and "cid"; the key strings, not the field
 * names, define the wire format.
 */
public class RemoteTransfer$TRANSFER {
    @SerializedName("action")
    int a;
    @SerializedName("sid")
    double f;
    @SerializedName("cache_key")
    String b;
    @SerializedName("file_path")
    String c;
    @SerializedName("cid")
    int e;
    @SerializedName("db")
    boolean useDatabase;
    @SerializedName("file_type")
    int d;

    @Keep
    public RemoteTransfer$TRANSFER() {}
}
