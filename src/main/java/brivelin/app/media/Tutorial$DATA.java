package brivelin.app.media;

import androidx.annotation.Keep;

import serial.JsonKey;

/**
 * Tutorial entry; the "orient" value "landscape" selects landscape playback in TutorialVideo.
 */
public class Tutorial$DATA {
    @JsonKey("video")
    public String video;
    @JsonKey("title")
    public String title;
    @JsonKey("desc")
    public String desc;
    @JsonKey("orient")
    String orient;
    @JsonKey("url")
    String url;

    @Keep
    public Tutorial$DATA() {}
}
