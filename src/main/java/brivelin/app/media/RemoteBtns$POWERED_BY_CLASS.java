package brivelin.app.media;

import androidx.annotation.Keep;

import json.JsonField;

public class RemoteBtns$POWERED_BY_CLASS {

    @JsonField("app_id")
    String appId;

    @JsonField("app_logo")
    String appLogo;

    @JsonField("desc")
    String description;

    @JsonField("title")
    String title;

    @JsonField("url")
    String url;

    @Keep
    public RemoteBtns$POWERED_BY_CLASS() {}
}
