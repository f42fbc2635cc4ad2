package brivelin.app.media;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RemoteHttp$CRONET_REQUEST_DATA {
    @SerializedName("action")
    int action;
    @SerializedName("priority")
    String priority;
    @SerializedName("file_path")
    String h;
    @SerializedName("file_type")
    int i;
    @SerializedName("preset_type")
    int d;
    @SerializedName("remote_ip")
    String remoteIp;
    @SerializedName("remote_id")
    int remoteId;
    @SerializedName("file_cache_key")
    public String g;
    @SerializedName("text")
    String text;
    @SerializedName("session_id")
    double sessionId;

    @Keep
    public RemoteHttp$CRONET_REQUEST_DATA() {}

    /**
     * Ignores its argument and leaves every field at its default value.
     */
    public RemoteHttp$CRONET_REQUEST_DATA(int i) {}
}
