package brivelin.app.media;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Tutorial entry; the "orient" value "landscape" selects landscape playback in TutorialVideo.
 */
public class Tutorial$DATA {
    @SerializedName("video")
    public String video;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("orient")
    String orient;
    @SerializedName("url")
    public String url;

    @Keep
    public Tutorial$DATA() {}
}
