/*
 * Gson model for a powered-by entry. It maps the JSON keys app_id, app_logo, desc, title and url
 * onto string fields.
 */
package brivelin.app.media;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RemoteBtns$POWERED_BY_CLASS {

    @SerializedName("app_id")
    String appId;

    @SerializedName("app_logo")
    String appLogo;

    @SerializedName("desc")
    String description;

    @SerializedName("title")
    String title;

    @SerializedName("url")
    String url;

    @Keep
    public RemoteBtns$POWERED_BY_CLASS() {}
}
